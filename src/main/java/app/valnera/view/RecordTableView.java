/*
 * Screen section with four category tabs, a column header, the scrolling RecordListView for the
 * chosen category, and four action buttons. Touch down records which button is under the finger.
 * Touch up either switches the tab, which reloads the list through setData, or runs the pressed
 * button's action on MainPanel. The list reports taps back through setSelect, the edit button
 * passes that stored record on, and outside edit and delete requests are forwarded to the list.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.SparseArray;

import hf.valnera.MAt;
import app.valnera.lunar.PersonRecord;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

public class RecordTableView extends BaseTouchLayout {
	MainPanel panel;
	
	/**
	 * Layout sizes, each obtained by passing a fixed design number through panel.adjustWidth or
	 * panel.adjustHeight.
	 */
	int tabWidth;
	int tabTop;
	int listHeight;
	int headerBottom;
	int buttonLeft;
	int buttonHeight;
	int buttonTop;
	int buttonWidth;
	int buttonGap;
	int tabHeight;
	
	int headerHeight;
	
	RecordListView listView;
	
	String nameTitle;
	String genderTitle;
	String birthTitle;
	
	/**
	 * Labels keyed 0 to 3; a tab's key is also the category number held in currentType and
	 * compared with PersonRecord.category.
	 */
	SparseArray<String> tabLabels; 
	SparseArray<String> buttonLabels;
	
	PersonRecord selectedRecord;
	
	int tabLeft;
	Rect rect;
	RectF buttonRect;
	
	ShapeDrawable leftTabShape;
	ShapeDrawable rightTabShape;
	
	/**
	 * Index of the button pressed at touch down, or -1 for none; it is reset on every touch up and
	 * on cancel.
	 */
	int pressedButton = -1;
	
	/**
	 * Selected tab, starting at 0; it is also the dataType passed to the list.
	 */
	int currentType;
	
	public RecordTableView(MAt activity, MainPanel panel, int viewWidth, int viewHeight) {
		super(activity, viewWidth, viewHeight);
		
		this.panel = panel;
		
		nameTitle = "姓名";
		genderTitle = "性别";
		birthTitle = "生辰";
		
		tabWidth = panel.adjustWidth(175);
		tabTop = panel.adjustHeight(65);
		
		tabHeight = panel.adjustHeight(60);
		
		listHeight = panel.adjustHeight(908);
		
		headerBottom = panel.adjustHeight(218);
		
		buttonLeft = panel.adjustWidth(25);
		buttonHeight = panel.adjustHeight(60);
		buttonTop = panel.adjustHeight(1151);
		
		buttonWidth = panel.adjustWidth(110);
		buttonGap = panel.adjustWidth(87);
		
		headerHeight = panel.adjustHeight(68);
		
		tabLabels = new SparseArray<>(); 
		
		if (activity.bIsTraditional) {
			tabLabels.put(0, "家人");
			tabLabels.put(1, "好友");
			tabLabels.put(2, "客戶");
			tabLabels.put(3, "其他");
		} else {
			tabLabels.put(0, "家人");
			tabLabels.put(1, "好友");
			tabLabels.put(2, "客户");
			tabLabels.put(3, "其他");
		}
		
		buttonLabels = new SparseArray<>();
		
		if (activity.bIsTraditional) {
			buttonLabels.put(0, "添加");
			buttonLabels.put(1, "編輯");
			buttonLabels.put(2, "刪除");
			buttonLabels.put(3, "排盤");
		} else {
			buttonLabels.put(0, "添加");
			buttonLabels.put(1, "编辑");
			buttonLabels.put(2, "删除");
			buttonLabels.put(3, "排盘");
		}
		
		// Centers the tab strip: with viewWidth 1080 and tabWidth 175, four tabs take 700, so
		// tabLeft is 190. The list, header and outline share this inset.
		tabLeft = (viewWidth - tabWidth * tabLabels.size()) / 2;
		
		rect = new Rect(tabLeft, headerBottom - headerHeight, viewWidth - tabLeft, headerBottom);
		buttonRect = new RectF();

		// RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so the first tab is rounded on its left corners and the last on its right.
		leftTabShape = new ShapeDrawable(new RoundRectShape(new float[] {panel.getAngle(), panel.getAngle(), 0, 0, 0, 0, panel.getAngle(), panel.getAngle()}, null, null));
		rightTabShape = new ShapeDrawable(new RoundRectShape(new float[] {0, 0, panel.getAngle(), panel.getAngle(), panel.getAngle(), panel.getAngle(), 0, 0}, null, null));
		
		// The list is as wide as the tab strip, and setData(0) starts loading the first category
		// at once.
		listView = new RecordListView(activity, panel, this, viewWidth - tabLeft*2, listHeight);
		
		addView(listView);
		
		if (listView != null) {
			listView.setData(currentType);
		}
	}
	
	@Override
	protected void onCancelTouch() {
		pressedButton = -1;
		refresh();
	}

	@Override
	protected void onTouchDown(float x, float y) {
		// Button i spans buttonLeft + i*(buttonWidth + buttonGap) to that plus buttonWidth, edges
		// included; with 25, 110 and 87, button 1 covers 222 to 332. A press in a gap leaves
		// pressedButton unchanged.
		if (y >= buttonTop && y <= buttonTop + buttonHeight) {
			if (x >= buttonLeft && x <= buttonLeft + buttonWidth) {
				pressedButton = 0;
			} else if (x >= buttonLeft + buttonWidth + buttonGap && x <= buttonLeft + buttonWidth*2 + buttonGap) {
				pressedButton = 1;
			} else if (x >= buttonLeft + buttonWidth*2 + buttonGap*2 && x <= buttonLeft + buttonWidth*3 + buttonGap*2) {
				pressedButton = 2;
			} else if (x >= buttonLeft + buttonWidth*3 + buttonGap*3 && x <= buttonLeft + buttonWidth*4 + buttonGap*3) {
				pressedButton = 3;
			}
		}
		
		refresh();
	}
	
	public void addRecord(PersonRecord record) {
		// Only records of the shown category go into the list; record must not be null, since its
		// category is read.
		if (listView != null && record.category == currentType) {
			listView.addRecord(record);
		}
	}
	
	@Override
	protected void onTouchUp(boolean touchCanceled, float x, float y) {
		if (!touchCanceled) {
			// Tab index is (x - tabLeft)/tabWidth truncated; with x 400, tabLeft 190 and tabWidth
			// 175 it is 1. Tapping the current tab or past the last one does nothing.
			if (y >= tabTop && y <= tabTop + tabHeight) {
				if (x >= tabLeft) {
					final int index = (int)((x - tabLeft)/tabWidth);
					
					if (index != currentType && index < tabLabels.size()) {
						currentType = index;
						// The old tab's record is no longer selected in the new list.
						selectedRecord = null;
						
						if (listView != null) {
							listView.setData(currentType);
						}
					}
				}
			}
			
			// The action follows the button pressed at touch down; the lift position is not
			// checked again.
			if (pressedButton == 0) {
				if (panel != null) {
					// Add calls showInput with empty strings, zeros and currentType among its
					// arguments.
					panel.showInput("", "", "", true, true, "", "", 0, currentType, false, 0, 0, 0, 0, 0);
				}
			} else if (pressedButton == 1) {
				if (panel != null) {
					// selectedRecord is only set by a tap in the list and cleared on a tab switch, so
					// it may be null.
					panel.showRecordEditor(selectedRecord);
				}
			} else if (pressedButton == 2) {
				if (panel != null) {
					panel.deleteSelected();
				}
			} else if (pressedButton == 3) {
				if (panel != null) {
					panel.showTodayRecord();
				}
			}
		}
		
		pressedButton = -1;
		
		refresh();
	}
	
	public void updateRecord(PersonRecord record) {
		if (listView != null) {
			listView.updateRecord(record);
		}
	}
	
	public void deleteSelected() {
		if (listView != null) {
			listView.confirmDelete();
		}
	}
	
	@Override
	protected void onDraw(Canvas g) {
		g.setDrawFilter(TextScale.drawFilter);
		g.drawColor(Color.WHITE);
		
		if (tabLabels != null && tabLabels.size() > 0) {
			paint.setTextSize(TextScale.textSize6);
			
			// The first and last tabs use the rounded shapes and the middle ones plain rectangles;
			// the current tab is filled and one pixel taller at top and bottom, while the others
			// are outlined.
			for (int i = 0; i < tabLabels.size(); i++) {
				if (i == 0) {
					if (currentType == i) {
						leftTabShape.setBounds(tabLeft, tabTop - 1, tabLeft + tabWidth, tabTop + tabHeight + 1);
						leftTabShape.getPaint().setColor(-8650689);
						leftTabShape.getPaint().setStyle(Paint.Style.FILL);
					} else {
						leftTabShape.setBounds(tabLeft, tabTop, tabLeft + tabWidth, tabTop + tabHeight);
						leftTabShape.getPaint().setColor(-6250336);
						leftTabShape.getPaint().setStyle(Paint.Style.STROKE);
					}
					
					leftTabShape.draw(g);
				} else if (i == tabLabels.size() - 1) {
					if (currentType == i) {
						// Bounds use fixed multiples 3 and 4 of tabWidth, which match the last tab
						// only while there are four labels.
						rightTabShape.setBounds(tabLeft + tabWidth*3, tabTop - 1, tabLeft + tabWidth*4, tabTop + tabHeight + 1);
						rightTabShape.getPaint().setColor(-8650689);
						rightTabShape.getPaint().setStyle(Paint.Style.FILL);
					} else {
						rightTabShape.setBounds(tabLeft + tabWidth*3, tabTop, tabLeft + tabWidth*4, tabTop + tabHeight);
						rightTabShape.getPaint().setColor(-6250336);
						rightTabShape.getPaint().setStyle(Paint.Style.STROKE);
					}
					
					rightTabShape.draw(g);
				} else {
					if (currentType == i) {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(-8650689);
						rect.set(tabLeft + tabWidth*i, tabTop - 1, tabLeft + tabWidth*(i+1), tabTop + tabHeight + 1);
					} else {
						paint.setStyle(Paint.Style.STROKE);
						paint.setColor(-6250336);
						rect.set(tabLeft + tabWidth*i, tabTop, tabLeft + tabWidth*(i+1), tabTop + tabHeight);
					}
					
					g.drawRect(rect, paint);
				}
				
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(TextScale.textSize6);
				
				if (currentType == i) {
					paint.setColor(Color.WHITE);
				} else {
					paint.setColor(Color.BLACK);
				}
				
				g.drawText(tabLabels.get(i), tabLeft + tabWidth*i + tabWidth/2 - paint.measureText(tabLabels.get(i))/2, tabTop + tabHeight/2 + TextScale.textOffset6, paint);
			}
			
			paint.setStyle(Paint.Style.FILL);
		}
		
		if (buttonLabels != null && buttonLabels.size() > 0) {
			for (int i = 0; i < buttonLabels.size(); i++) {
				if (pressedButton == i) {
					paint.setColor(-8650689);
				} else {
					paint.setColor(-8650689);
				}
				
				// Buttons use the same spacing as the hit test in onTouchDown, so drawing and
				// touch areas stay aligned.
				buttonRect.set(buttonLeft + (buttonWidth + buttonGap)*i, buttonTop, buttonLeft + buttonWidth + (buttonWidth + buttonGap)*i, buttonTop + buttonHeight);
				
				g.drawRoundRect(buttonRect, panel.getAngle(), panel.getAngle(), paint);
				
				if (!EmptyChecks.isEmpty(buttonLabels.get(i))) {	
					paint.setColor(Color.WHITE);
					g.drawText(buttonLabels.get(i), buttonRect.centerX() - paint.measureText(buttonLabels.get(i))/2, buttonRect.centerY() + TextScale.textOffset6, paint);
				}
			}
		}
		
		// rect is shared: it is reset here to the header band after serving the middle tabs, then
		// reused for the outer outline.
		rect.set(tabLeft, headerBottom - headerHeight, viewWidth - tabLeft, headerBottom);
		
		paint.setColor(-657931);
		
		g.drawRect(rect, paint);
		
		paint.setColor(-6250336);

		g.drawLine(tabLeft, headerBottom, viewWidth - tabLeft, headerBottom, paint);

		// Column dividers sit at the first and second tab boundaries, splitting the header into
		// name, gender and birth columns.
		g.drawLine(tabLeft + tabWidth, headerBottom - headerHeight, tabLeft + tabWidth, headerBottom, paint);
		g.drawLine(tabLeft + tabWidth*2, headerBottom - headerHeight, tabLeft + tabWidth*2, headerBottom, paint);

		paint.setTextSize(TextScale.textSize5);
		paint.setFakeBoldText(true);
		paint.setColor(Color.BLACK);

		if (!EmptyChecks.isEmpty(nameTitle)) {
			g.drawText(nameTitle, tabLeft + tabWidth/2 - paint.measureText(nameTitle)/2, rect.centerY() + TextScale.textOffset5, paint);
		}
		
		if (!EmptyChecks.isEmpty(genderTitle)) {
			g.drawText(genderTitle, tabLeft + tabWidth*3/2 - paint.measureText(nameTitle)/2, rect.centerY() + TextScale.textOffset5, paint);
		}
		
		if (!EmptyChecks.isEmpty(birthTitle)) {
			g.drawText(birthTitle, tabLeft + tabWidth*3 - paint.measureText(nameTitle)/2, rect.centerY() + TextScale.textOffset5, paint);
		}
		
		paint.setFakeBoldText(false);

		paint.setStyle(Paint.Style.STROKE);
		
		// The outline spans the header and the list area below it, drawn as a stroke, and the
		// paint goes back to FILL afterwards.
		rect.set(tabLeft, headerBottom - headerHeight, viewWidth - tabLeft, headerBottom + listHeight);
		
		paint.setColor(-6250336);

		g.drawRect(rect, paint);

		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (listView != null) {
			// Places the list right under the header, inset by tabLeft on both sides and
			// listHeight tall, matching the outline drawn in onDraw.
			listView.layout(tabLeft, headerBottom, viewWidth - tabLeft, headerBottom + listHeight);
		}
	}
	
	/**
	 * Stores the reference only; the edit button later passes it to showRecordEditor, and null
	 * clears the selection.
	 */
	public void setSelect(PersonRecord selectedRecord) {
		this.selectedRecord = selectedRecord;
	}
}
