/*
 * Draws a four-tab bottom bar and turns taps into tab indexes. From left to right the tabs are
 * home, user, chart and settings, each in a quarter of the width. onTouchUp maps a tap to an
 * index, swaps the icons through setSelect and passes the index to the MainPanel's setSelect.
 * onDraw then paints the current icons and labels. selectedIndex is shared by both paths and
 * decides whether a tap changes anything.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;
import hz.dodo.AppHelper;
import hz.dodo.controls.BaseTouchView;

public class BottomTabBar extends BaseTouchView {
	String userLabel, chartLabel, settingsLabel, homeLabel;
	MainPanel listener;	
	int iconSize, selectedIndex, iconTop, textY;
	AppHelper imageLoader;
	Bitmap iconLeft, iconChart, iconUser, iconRight;

	public BottomTabBar(MAt context, MainPanel listener, int viewWidth, int viewHeight) {
		super(context, viewWidth, viewHeight);
		this.listener = listener;
		if( context.bIsTraditional )
		{
			userLabel = "用戶";
			chartLabel = "命盤";
			settingsLabel = "設置";
			homeLabel = "主頁";
		}
		else
		{
			userLabel = "用户";
			chartLabel = "命盘";
			settingsLabel = "设置";
			homeLabel = "主页";
		}
		iconSize = listener.adjustWidth(50);
		iconTop = listener.adjustHeight(10);
		textY = listener.adjustHeight(86);
		imageLoader = AppHelper.getInstance(context);

		// All four icons start unselected although selectedIndex starts at 0, so a first tap on
		// home changes nothing until setSelect has been called.
		iconChart = imageLoader.getBitmap(R.drawable.destinychart_icon_unselect, iconSize);		
		iconUser = imageLoader.getBitmap(R.drawable.user_icon_unselect, iconSize);
		iconRight = imageLoader.getBitmap(R.drawable.settings_icon_unselect, iconSize);

		iconLeft = imageLoader.getBitmap(R.drawable.home_icon_unselect, iconSize);
	}

	@Override
	protected void onTouchUp(boolean isCancel, float x, float y) {
		if( isCancel == false )
		{
			if( listener != null )
			{
				// Integer division splits the width into four equal slots: with viewWidth 720 each
				// slot is 180 px, so a tap at x = 400 gives index 2, the chart tab.
				int index = (int)(x/(viewWidth/4));
				// A tap on the tab that is already selected skips both setSelect calls but still
				// refreshes.
				if( selectedIndex != index )
				{
					selectedIndex = index;
					setSelect(selectedIndex);
					listener.setSelect(selectedIndex);
				}
			}
			refresh();
		}		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(TextScale.drawFilter);
		canvas.drawColor(0xFFEEEEEE);
		// Icons are centered on column centers at odd eighths of the width: home 1/8, user 3/8,
		// chart 5/8 and settings 7/8, that is 90, 270, 450 and 630 px on a 720 px bar.
		if(iconLeft != null)
			canvas.drawBitmap(iconLeft, viewWidth/8 - iconLeft.getWidth()/2, iconTop, null);
		if(iconChart != null)
			canvas.drawBitmap(iconChart, viewWidth*5/8 - iconChart.getWidth()/2, iconTop, null);
		if( iconUser != null )
			canvas.drawBitmap(iconUser, viewWidth*3/8 - iconUser.getWidth()/2, iconTop, null);
		if( iconRight != null )
			canvas.drawBitmap(iconRight, viewWidth*7/8 - iconRight.getWidth()/2, iconTop, null);

		paint.setColor(0xFFA0A0A0);
		paint.setTextSize(TextScale.textSize5);
		// Labels use the same column centers, shifted left by half a measured label width, with
		// textY as the baseline.
		canvas.drawText(homeLabel, viewWidth/8 - paint.measureText(userLabel)/2, textY, paint);
		canvas.drawText(userLabel, viewWidth*3/8 - paint.measureText(userLabel)/2, textY, paint);
		canvas.drawText(chartLabel, viewWidth*5/8 - paint.measureText(chartLabel)/2, textY, paint);
		canvas.drawText(settingsLabel, viewWidth*7/8 - paint.measureText(settingsLabel)/2, textY, paint);
	}

	/**
	 * Swaps each tab's icon between its selected and unselected form: 1 the user tab (second),
	 * 2 the chart tab (third); any other value leaves the icons as they are.
	 */
	public void setSelect(int index) {
		// Each handled index reloads all four icons, so the previously selected icon is replaced:
		// 0 is home, 1 user, 2 chart and 3 settings, the same order onTouchUp uses.
		if( index == 0 )
		{
			iconLeft = imageLoader.getBitmap(R.drawable.home_icon_select, iconSize);
			// Tabs other than index 2 use the "notop" chart icon in place of the plain unselected
			// one.
			iconChart = imageLoader.getBitmap(R.drawable.destinychart_icon_notop, iconSize);		
			iconUser = imageLoader.getBitmap(R.drawable.user_icon_unselect, iconSize);
			iconRight = imageLoader.getBitmap(R.drawable.settings_icon_unselect, iconSize);
		}
		else if( index == 2 )
		{
			iconLeft = imageLoader.getBitmap(R.drawable.home_icon_unselect, iconSize);
			iconChart = imageLoader.getBitmap(R.drawable.destinychart_icon_unselect, iconSize);		
			iconUser = imageLoader.getBitmap(R.drawable.user_icon_unselect, iconSize);
			iconRight = imageLoader.getBitmap(R.drawable.settings_icon_unselect, iconSize);
		}
		else if( index == 1 )
		{
			iconLeft = imageLoader.getBitmap(R.drawable.home_icon_unselect, iconSize);
			iconChart = imageLoader.getBitmap(R.drawable.destinychart_icon_notop, iconSize);		
			iconUser = imageLoader.getBitmap(R.drawable.user_icon_select, iconSize);
			iconRight = imageLoader.getBitmap(R.drawable.settings_icon_unselect, iconSize);
		}
		else if( index == 3 )
		{
			iconLeft = imageLoader.getBitmap(R.drawable.home_icon_unselect, iconSize);
			iconChart = imageLoader.getBitmap(R.drawable.destinychart_icon_notop, iconSize);		
			iconUser = imageLoader.getBitmap(R.drawable.user_icon_unselect, iconSize);
			iconRight = imageLoader.getBitmap(R.drawable.settings_icon_select, iconSize);
		}		
		// selectedIndex is stored even when no branch matched, so later taps compare against this
		// value.
		selectedIndex = index;
		refresh();
	}
}
