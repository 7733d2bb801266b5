/*
 * Shows five stacked single-choice groups of rows in a scrolling view and keeps them in step with
 * the controller's setting string, one digit per group. The constructor reads the digits into five
 * selection fields. onRelease maps a tap's y coordinate to a group and row, then writes all five
 * digits back through setSetting. drawContent paints every group with a check-mark bitmap on the
 * selected row. Both methods use the same layout offsets (top, then each group's rows of
 * rowHeight, with sectionGap between groups), so changing a group's row count means changing both
 * methods and the content height.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.controls.DScrollView;

public class SettingsView extends DScrollView {
	/**
	 * Besides being passed to the superclass, context supplies bIsTraditional, which drawContent
	 * checks to choose between two sets of label strings.
	 */
	MAt          context;
	/**
	 * Source of screen scaling, the setting string, the featureLimited flag and toasts.
	 */
	MainPanel    controller;
	
	/**
	 * Row index chosen in each of the five groups, top to bottom. Each is one digit of the setting
	 * string, and drawContent places the indicator only for values it has a branch for: 0 to 5 for
	 * the first group, 0 to 2 for the next three, and 0 or 1 for the last.
	 */
	int firstSelection;
	int secondSelection;
	int thirdSelection;
	int fourthSelection;
	int fifthSelection;
	
	hz.dodo.AppHelper imageProvider;
	Bitmap indicator;
	
	/**
	 * Shared paint object from TextScale. drawContent changes its color, style and text size, so
	 * each drawing step sets what it needs before use.
	 */
	Paint paint;
	/**
	 * Reused for each group's box in turn; drawContent resets it with set before drawing every
	 * group.
	 */
	Rect  bounds;
	
	/**
	 * labelOffset lifts a group's heading above its box. margin insets boxes from the view edges
	 * and text and indicator from the box edges. top is where the first box starts, sectionGap
	 * separates boxes, and rowHeight is one row's height.
	 */
	int labelOffset;
	int margin;
	int top;
	int sectionGap;
	int rowHeight;
	
	public SettingsView(MAt context, MainPanel controller, int x, int y) {
		super(context, x, y);
		this.controller = controller;
		this.context = context;
		
		// Vertical sizes go through adjustHeight and horizontal ones through adjustWidth, so the
		// layout follows the controller's screen scaling.
		labelOffset = controller.adjustHeight(15);
		rowHeight = controller.adjustHeight(80);
		top = controller.adjustHeight(80);
		margin = controller.adjustWidth(25);
		sectionGap = controller.adjustWidth(80);
		
		// Bitmap source obtained once per view; the check mark below is requested with a size
		// scaled by adjustWidth like the other horizontal sizes.
		imageProvider = hz.dodo.AppHelper.getInstance(context);
		paint         = TextScale.paint;
		bounds        = new Rect();
		
		// drawContent tests this for null and then draws no indicators at all.
		indicator = imageProvider.getBitmap(R.drawable.check_mark, controller.adjustWidth(30));
		
		// Five digits, one selected row per section
		String currentSettings = controller.getSetting();
		
		// The setting string must be at least five characters long, and its first five must each
		// be a decimal digit. Otherwise substring or parseInt throws here and the view is never
		// built. The digit order here must match the order of the concatenation in onRelease.
		firstSelection  = Integer.parseInt(currentSettings.substring(0, 1));
		secondSelection = Integer.parseInt(currentSettings.substring(1, 2));
		thirdSelection  = Integer.parseInt(currentSettings.substring(2, 3));
		fourthSelection = Integer.parseInt(currentSettings.substring(3, 4));
		fifthSelection  = Integer.parseInt(currentSettings.substring(4, 5));
		
		// 16 rows in total (6+3+2+3+2) plus five gaps: four between groups and one more below the
		// last box. With top, rowHeight and sectionGap all 80, the height is 80 + 1280 + 400 =
		// 1760.
		setContentHeight(top + rowHeight * 16 + sectionGap * 5);
	}
	
	/**
	 * Handles the end of a touch. A tap between the side margins is matched to a group by its y
	 * range, and the row is the integer quotient of the distance from that group's top by
	 * rowHeight. With top, rowHeight and sectionGap at 80, y = 300 falls in the first group (80 to
	 * 560) and gives row (300 - 80) / 80 = 2.
	 */
	@Override
	protected void onRelease(int x, int y, boolean canceled) {
		// A canceled gesture changes nothing and does not refresh.
		if(!canceled) {
			// Taps outside the margins skip selection and saving but still refresh below.
			if((x >= margin) && (x <= viewWidth - margin)) {
				if((y >= top) && (y < top + rowHeight * 6)) {
					int row = ((y - top) / rowHeight);
					
					// When featureLimited is set, the last row of the first group only shows a
					// toast and the earlier selection is kept; the second group does the same for
					// its row 2.
					if(controller != null && controller.featureLimited) {
						if(row == 5) {
							controller.showToast("安卓暂不支持该功能！");
						}
						else {
							firstSelection = row;
						}
					}
					else {
						firstSelection = row;
					}
				}
				else if((y >= top + rowHeight * 6 + sectionGap) && (y < top + rowHeight * 9 + sectionGap)) {
					int row = ((y - (top + rowHeight * 6 + sectionGap) ) / rowHeight);
					
					if(controller != null && controller.featureLimited) {
						if(row == 2) {
							controller.showToast("安卓暂不支持该功能！");
						}
						else {
							secondSelection = row;
						}
					}
					else {
						secondSelection = row;
					}
				}
				else if((y >= top + rowHeight * 9 + sectionGap * 2) && (y < top + rowHeight * 11 + sectionGap * 2)) {
					// The hit range covers two rows, so a tap here sets only 0 or 1.
					thirdSelection = ((y - (top + rowHeight * 9 + sectionGap * 2) ) / rowHeight);
				}
				else if((y >= top + rowHeight * 11 + sectionGap * 3) && (y < top + rowHeight * 14 + sectionGap * 3)) {
					fourthSelection = ((y - (top + rowHeight * 11 + sectionGap * 3) ) / rowHeight);
				}
				else if((y >= top + rowHeight * 14 + sectionGap * 4) && (y < top + rowHeight * 16 + sectionGap * 4)) {
					fifthSelection = ((y - (top + rowHeight * 14 + sectionGap * 4) ) / rowHeight);
				}
				
				// Runs for any tap between the margins, including taps in a gap between groups,
				// where the five fields are unchanged and the same string is written back. Digits
				// are concatenated in field order to match the substring positions read in the
				// constructor.
				controller.setSetting("" + firstSelection + secondSelection + thirdSelection + fourthSelection + fifthSelection);
			}
			
			// Repaints so that a moved indicator shows.
			refreshContent();
		}
	}
	
	/**
	 * Paints the five groups in order, each the same way: white filled box, black outline, a
	 * separator at each inner row boundary, a heading above the box, one label per row, then the
	 * indicator on the selected row. The text baseline of row k is the row's middle, rowHeight *
	 * (2k+1) / 2, plus TextScale.textOffset5; with rowHeight 80, row 1 gives 120 plus the offset.
	 */
	@Override
	protected void drawContent(Canvas canvas) {
		// The draw filter applies to everything drawn on this canvas after this call.
		canvas.setDrawFilter(TextScale.drawFilter);
		
		canvas.drawColor(0xFFF5F5F5);
		
		// Fill, then stroke over the same rect, so the outline lies on top of the white
		// background.
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		bounds.set(margin, top, viewWidth - margin, top + rowHeight * 6);
		canvas.drawRect(bounds, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(bounds, paint);
		
		// Five lines split the six-row box; each box gets one separator fewer than its row count.
		canvas.drawLine(bounds.left, bounds.top + rowHeight, bounds.right, bounds.top + rowHeight, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 2, bounds.right, bounds.top + rowHeight * 2, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 3, bounds.right, bounds.top + rowHeight * 3, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 4, bounds.right, bounds.top + rowHeight * 4, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 5, bounds.right, bounds.top + rowHeight * 5, paint);
		
		// Set once here, this text size holds for every label in all five groups, since later
		// steps change only color and style.
		paint.setTextSize(TextScale.textSize5);
		
		// bIsTraditional picks between two label sets drawn at identical positions, so a layout
		// change must be made in both branches of every group.
		if(context.bIsTraditional) {
			// The heading is inset by margin from the view edge, sitting labelOffset above the box
			// top. Row labels are inset by margin from the box's left edge, which itself is margin
			// from the view edge.
			canvas.drawText("\u6CB3\u6D1B\u76E4", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u6B3D\u5929\u9580 \u4E5D\u5343\u98DB\u661F", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u95A9\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4E2D\u5DDE\u6D3E(\u738B\u4EAD\u4E4B)", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u5317\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 7 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4ED9\u5B97\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 9 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u6CB3\u6D1B\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 11 / 2 + TextScale.textOffset5,
				paint);
		}
		else {
			canvas.drawText("\u6CB3\u6D1B\u76D8", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u94A6\u5929\u95E8 \u4E5D\u5343\u98DE\u661F", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u95FD\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4E2D\u5DDE\u6D3E(\u738B\u4EAD\u4E4B)", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u5317\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 7 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4ED9\u5B97\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 9 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u6CB3\u6D1B\u6D3E", bounds.left + margin,
				bounds.top + rowHeight * 11 / 2 + TextScale.textOffset5,
				paint);
		}
		
		// The indicator is right-aligned margin inside the box and centered on the row's middle.
		// For a 30-pixel-tall bitmap on row 0 with rowHeight 80, its top is bounds.top + 40 - 15 =
		// bounds.top + 25. A selection with no matching branch draws no indicator.
		if(indicator != null) {
			if(firstSelection == 0) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight / 2 - indicator.getHeight() / 2, null);
			}
			else if(firstSelection == 1) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 3 / 2 - indicator.getHeight() / 2, null);
			}
			else if(firstSelection == 2) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 5 / 2 - indicator.getHeight() / 2, null);
			}
			else if(firstSelection == 3) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 7 / 2 - indicator.getHeight() / 2, null);
			}
			else if(firstSelection == 4) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 9 / 2 - indicator.getHeight() / 2, null);
			}
			else if(firstSelection == 5) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 11 / 2 - indicator.getHeight() / 2, null);
			}
		}
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The second box begins after the first six rows and one gap, matching the hit range in
		// onRelease.
		bounds.set(margin, top + rowHeight * 6 + sectionGap, viewWidth - margin, top + rowHeight * 9 + sectionGap);
		canvas.drawRect(bounds, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(bounds, paint);
		
		canvas.drawLine(bounds.left, bounds.top + rowHeight, bounds.right, bounds.top + rowHeight, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 2, bounds.right, bounds.top + rowHeight * 2, paint);
		
		if(context.bIsTraditional) {
			canvas.drawText("\u6D41\u5E74\u6D41\u6D3E", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u5C0F\u9650\u6CD5", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u58F9\u822C\u6D41\u5E74\u6CD5", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u592A\u6B72\u6CD5", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
		}
		else {
			canvas.drawText("\u6D41\u5E74\u6D41\u6D3E", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u5C0F\u9650\u6CD5", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4E00\u822C\u6D41\u5E74\u6CD5", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u592A\u5C81\u6CD5", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
		}
		
		// Same placement rule as the first group, with bounds now holding the second box.
		if(indicator != null) {
			if(secondSelection == 0) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight / 2 - indicator.getHeight() / 2, null);
			}
			else if(secondSelection == 1) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 3 / 2 - indicator.getHeight() / 2, null);
			}
			else if(secondSelection == 2) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 5 / 2 - indicator.getHeight() / 2, null);
			}
		}
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The third box begins after nine rows and two gaps and holds two rows.
		bounds.set(margin, top + rowHeight * 9 + sectionGap * 2, viewWidth - margin, top + rowHeight * 11 + sectionGap * 2);
		canvas.drawRect(bounds, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(bounds, paint);
		
		canvas.drawLine(bounds.left, bounds.top + rowHeight, bounds.right, bounds.top + rowHeight, paint);
		
		if(context.bIsTraditional) {
			canvas.drawText("\u986F\u793A\u81EA\u5316", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u986F\u793A", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4E0D\u986F\u793A", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
		}
		else {
			canvas.drawText("\u663E\u793A\u81EA\u5316", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u663E\u793A", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u4E0D\u663E\u793A", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
		}
		
		if(indicator != null) {
			if(thirdSelection == 0) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight / 2 - indicator.getHeight() / 2, null);
			}
			else if(thirdSelection == 1) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 3 / 2 - indicator.getHeight() / 2, null);
			}
			else if(thirdSelection == 2) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 5 / 2 - indicator.getHeight() / 2, null);
			}
		}
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The fourth box begins after eleven rows and three gaps and holds three rows.
		bounds.set(margin, top + rowHeight * 11 + sectionGap * 3, viewWidth - margin, top + rowHeight * 14 + sectionGap * 3);
		canvas.drawRect(bounds, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(bounds, paint);
		
		canvas.drawLine(bounds.left, bounds.top + rowHeight, bounds.right, bounds.top + rowHeight, paint);
		canvas.drawLine(bounds.left, bounds.top + rowHeight * 2, bounds.right, bounds.top + rowHeight * 2, paint);
		
		if(context.bIsTraditional) {
			canvas.drawText("\u958F\u6708", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u6708\u4E2D\u5206\u754C\uFF08\u9ED8\u8A8D\uFF09", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u8996\u70BA\u672C\u6708", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u8996\u70BA\u4E0B\u6708", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
		}
		else {
			canvas.drawText("\u95F0\u6708", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u6708\u4E2D\u5206\u754C\uFF08\u9ED8\u8BA4\uFF09", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u89C6\u4E3A\u672C\u6708", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u89C6\u4E3A\u4E0B\u6708", bounds.left + margin,
				bounds.top + rowHeight * 5 / 2 + TextScale.textOffset5,
				paint);
		}
		
		if(indicator != null) {
			if(fourthSelection == 0) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight / 2 - indicator.getHeight() / 2, null);
			}
			else if(fourthSelection == 1) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 3 / 2 - indicator.getHeight() / 2, null);
			}
			else if(fourthSelection == 2) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 5 / 2 - indicator.getHeight() / 2, null);
			}
		}
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The fifth box begins after fourteen rows and four gaps; its bottom is one sectionGap
		// above the content height set in the constructor.
		bounds.set(margin, top + rowHeight * 14 + sectionGap * 4, viewWidth - margin, top + rowHeight * 16 + sectionGap * 4);
		canvas.drawRect(bounds, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(bounds, paint);
		
		canvas.drawLine(bounds.left, bounds.top + rowHeight, bounds.right, bounds.top + rowHeight, paint);
		
		if(context.bIsTraditional) {
			canvas.drawText("\u665A\u5B50\u6642\uFF0823:00~00:00\uFF09", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u8996\u70BA\u7576\u65E5", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u8996\u70BA\u6B21\u65E5", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
		}
		else {
			canvas.drawText("\u665A\u5B50\u65F6\uFF0823:00~00:00\uFF09", margin,
				bounds.top - labelOffset,
				paint);
			
			canvas.drawText("\u89C6\u4E3A\u5F53\u65E5", bounds.left + margin,
				bounds.top + rowHeight / 2 + TextScale.textOffset5,
				paint);
			canvas.drawText("\u89C6\u4E3A\u6B21\u65E5", bounds.left + margin,
				bounds.top + rowHeight * 3 / 2 + TextScale.textOffset5,
				paint);
		}
		
		// Only 0 and 1 place the indicator here, one for each of the two rows.
		if(indicator != null) {
			if(fifthSelection == 0) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight / 2 - indicator.getHeight() / 2, null);
			}
			else if(fifthSelection == 1) {
				canvas.drawBitmap(indicator,
					bounds.right - margin - indicator.getWidth(),
					bounds.top + rowHeight * 3 / 2 - indicator.getHeight() / 2, null);
			}
		}
	}

	/**
	 * Called from onRelease after every non-canceled tap. postInvalidate, per the Android View
	 * API, schedules a redraw and may be called from off the UI thread.
	 */
	@Override
	public void refreshContent() {
		super.refreshContent();
		postInvalidate();
	}
}
