/*
 * Shows a lunar birth-date picker with four wheels for year, lunar month, lunar day and two-hour
 * period, a yes/no leap-month toggle and a cancel/confirm button pair, all over a white panel with
 * rounded top corners. The constructor fills the wheels. onMeasure then sets pickerHeight from the
 * year wheel's row height, and onLayout places the wheels side by side in fifths of the width.
 * setSelectedDate fills the wheels either from the current date or from an index string in the
 * form getCurSelectIndex writes. On confirm, the picker is hidden through the PersonInfoView
 * callback and the selection is passed to its setBirthInfo.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import hf.valnera.MAt;
import app.valnera.lunar.CalendarTables;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerView extends BaseTouchLayout {
	String cancelLabel, confirmLabel;
	MAt context;	
	PersonInfoView callback;
	int pickerHeight, wheelHeight,
	columnWidth, buttonHeight,
	buttonTop, yesButtonLeft, buttonWidth,
	topOffset, wheelTop,rowOffset, titleLabelX, leapLabelX, buttonInset;
	ShapeDrawable yesDrawable,noDrawable,backgroundDrawable, cancelDrawable, confirmDrawable;
	WheelView yearWheel, monthWheel, dayWheel, timeWheel;
	
	public DatePickerView(MAt context, MainPanel panel, PersonInfoView callback,
			int viewWidth, int viewHeight) {
		super(context, viewWidth, viewHeight);
		this.callback = callback;
		this.context = context;
		this.setBackgroundColor(Color.TRANSPARENT);
		
		cancelLabel = "取消";
		if( context.bIsTraditional )
			confirmLabel = "確定";
		else
			confirmLabel = "确定";
		
		// Five equal columns: year, month and day take one each and the time wheel takes two, e.g.
		// 144 px columns and a 288 px time wheel on a 720 px view.
		columnWidth = viewWidth / 5;
    	topOffset = panel.adjustHeight(0);
    	wheelHeight = panel.adjustHeight(320);
    	buttonTop = panel.adjustHeight(330);
    	buttonHeight = panel.adjustHeight(80);
    	yesButtonLeft = panel.adjustWidth(440);
    	buttonWidth = panel.adjustWidth(100);
    	rowOffset = panel.adjustHeight(50);
    	buttonInset = panel.adjustWidth(60);
    	wheelTop = panel.adjustHeight(110);
    	titleLabelX = panel.adjustWidth(50);
		leapLabelX = panel.adjustWidth(280);
		// RoundRectShape radii come in corner pairs starting top-left and going clockwise. So the
		// background rounds only its top corners, cancel only bottom-left, confirm only
		// bottom-right, the leap "yes" box its left corners and "no" its right corners.
		backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
				panel.getAngle(), panel.getAngle(), panel.getAngle(), panel.getAngle(),
				0, 0,
				0, 0 }, null, null));
		backgroundDrawable.setBounds(0, topOffset, viewWidth, topOffset + wheelHeight);
		backgroundDrawable.getPaint().setColor(Color.WHITE);

		cancelDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
				0, 0, 0, 0,
				0, 0,
				panel.getAngle(), panel.getAngle() }, null, null));
		cancelDrawable.getPaint().setColor(Color.WHITE);
		
		confirmDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
				0, 0, 0, 0,
				panel.getAngle(), panel.getAngle(),
				0, 0 }, null, null));
		confirmDrawable.getPaint().setColor(Color.WHITE);
		
		yesDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
				panel.getAngle(), panel.getAngle(),
				0, 0,0, 0,
				panel.getAngle(), panel.getAngle()}, null, null));
		yesDrawable.getPaint().setColor(0xFF7C003F);
		
		noDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
				0, 0,
				panel.getAngle(), panel.getAngle(),
				panel.getAngle(),	panel.getAngle(),
				0, 0}, null, null));
		noDrawable.getPaint().setColor(0xFF7C003F);
		
		// year
        yearWheel = new WheelView(context, columnWidth, pickerHeight);        
        List<String> wl = new ArrayList<String>();
        // 300 year labels, from 1901年 through 2200年; selection 115 is the default that
        // resetSelection also restores.
        for(int i=0; i < 300; i++)
        {
        	wl.add( (1901+i)+"年");
        }
		yearWheel.setOffset(1);
		yearWheel.setItems(wl, columnWidth, pickerHeight);
		yearWheel.setSeletion(115);
		addView(yearWheel);
		
		// month
		monthWheel = new WheelView(context, columnWidth, pickerHeight);
		wl = new ArrayList<String>();
		if( context.bIsTraditional )
			wl.add("壹月");
		else
			wl.add("一月");
		wl.add("二月");
		wl.add("三月");
		wl.add("四月");
		wl.add("五月");
		wl.add("六月");
		wl.add("七月");
		wl.add("八月");
		wl.add("九月");
		wl.add("十月");
		wl.add("冬月");
		if( context.bIsTraditional )
			wl.add("臘月");
		else
			wl.add("腊月");
		monthWheel.setOffset(1);
		monthWheel.setItems(wl, columnWidth, pickerHeight);
		monthWheel.setSeletion(0);
		addView(monthWheel);

		// day
		dayWheel = new WheelView(context, columnWidth, pickerHeight);
		wl = new ArrayList<String>();
		if( context.bIsTraditional )
			wl.add("初壹");
		else
			wl.add("初一");
		wl.add("初二");
		wl.add("初三");
		wl.add("初四");
		wl.add("初五");
		wl.add("初六");
		wl.add("初七");
		wl.add("初八");
		wl.add("初九");
		wl.add("初十");
		if( context.bIsTraditional )
			wl.add("十壹");
		else
			wl.add("十一");
		wl.add("十二");
		wl.add("十三");
		wl.add("十四");
		wl.add("十五");
		wl.add("十六");
		wl.add("十七");
		wl.add("十八");
		wl.add("十九");
		wl.add("二十");
		if( context.bIsTraditional )
			wl.add("廿壹");
		else
			wl.add("廿一");
		wl.add("廿二");
		wl.add("廿三");
		wl.add("廿四");
		wl.add("廿五");
		wl.add("廿六");
		wl.add("廿七");
		wl.add("廿八");
		wl.add("廿九");
		wl.add("三十");
		dayWheel.setOffset(1);
		dayWheel.setItems(wl, columnWidth, pickerHeight);
		dayWheel.setSeletion(0);
		addView(dayWheel);

		timeWheel = new WheelView(context, columnWidth * 2, pickerHeight);
		wl = new ArrayList<String>();
		String start, end;
		// Each period label adds a clock range to its hourNames entry. The first gets 00~01 and
		// the last 23~00. Entry i in between gets 1+(i-1)*2 to 3+(i-1)*2, zero-padded, so i = 4
		// gives 07~09 and i = 6 gives 11~13.
		for(int i=0; i < CalendarTables.hourNames.length; i++)
		{
			if( i == 0)
				wl.add(CalendarTables.hourNames[i]+"（00~01）");
			else if( i == CalendarTables.hourNames.length-1 )
				wl.add(CalendarTables.hourNames[i]+"（23~00）");
			else
			{
				start = (1+( i -1)*2)+"";
				end = (3+( i -1)*2)+"";
				if( start.length() < 2 )
					start = "0"+start;
				if( end.length() < 2 )
					end = "0"+end;
				wl.add(CalendarTables.hourNames[i]+"（"+start+"~"+end+"）");
			}
		}
		timeWheel.setOffset(1);
		timeWheel.setItems(wl, columnWidth * 2, pickerHeight);
		timeWheel.setSeletion(0);
		addView(timeWheel);
	}
	/**
	 * Joins the selected labels into one display string. The time label loses its last seven
	 * characters, the full-width parenthesized range such as （00~01）, so only the period name is
	 * kept.
	 */
	private String getCurSelect()
	{
		String ret = "";
		if( yearWheel != null )
			ret += yearWheel.getSeletedItem();
		if( monthWheel != null )
			ret += monthWheel.getSeletedItem();
		if( dayWheel != null )
			ret += dayWheel.getSeletedItem();
		if( timeWheel != null )
			ret += timeWheel.getSeletedItem().substring(0, timeWheel.getSeletedItem().length()-7);

		return ret;
	}
	/**
	 * Writes the four selected indexes joined by "&", e.g. 115&0&0&0 after the constructor's
	 * defaults; setSelectedDate's non-empty branch splits this same form back into selections.
	 */
	private String getCurSelectIndex()
	{
		String ret = "";
		if( yearWheel != null )
			ret += yearWheel.getSeletedIndex()+"&";
		if( monthWheel != null )
			ret += monthWheel.getSeletedIndex()+"&";
		if( dayWheel != null )
			ret += dayWheel.getSeletedIndex()+"&";
		if( timeWheel != null )
			ret += timeWheel.getSeletedIndex();

		return ret;
	}
	/**
	 * Which bottom button is held: -1 none, 0 cancel (left half), 1 confirm (right half); it is
	 * reset after every touch-up and cancel.
	 */
	int pressedButton = -1;
	/**
	 * Leap-month choice, 1 for yes and 0 for no; it is passed on as the leap argument of
	 * setBirthInfo.
	 */
	int leapSelected = 0;
	@Override
	protected void onCancelTouch() {
		pressedButton = -1;
		refresh();
	}
	
	@Override
	protected void onTouchDown(float x, float y) {
		// Only touches inside the button band mark a button. At exactly viewWidth/2 the left test
		// wins, so the midpoint counts as cancel. Other touches leave pressedButton as it was.
		if( y >= buttonTop && y <= buttonTop + buttonHeight )
		{
			if( x >= 0 && x <= viewWidth/2 )
			{
				pressedButton = 0;
			}
			else if( x >= viewWidth/2 && x <= viewWidth )
			{
				pressedButton = 1;
			}
		}
		refresh();
	}
	
	public void setSelectedDate(String dateString, int leap)
	{
		// An empty string selects the current date and time; otherwise the string is taken as four
		// "&"-separated wheel indexes.
		if( EmptyChecks.isEmpty(dateString))
		{
			Calendar rightNow = Calendar.getInstance();
			List<String> wl = yearWheel.getItems();
	    	if( !EmptyChecks.isEmpty(wl) )
	    	{
	    		int i=0;
	    		// If no label matches the current year, the loop ends with i equal to wl.size(),
	    		// and that value minus the offset is passed to setSeletion.
	    		for( ; i<wl.size(); i++)
	    		{			
	    			if( wl.get(i).equals((rightNow.get(Calendar.YEAR)+"年")) )
	    			{
	    				break;
	    			}
	    		}
				yearWheel.setSeletion(i - yearWheel.getOffset());
	    	}
							
			wl = monthWheel.getItems();
	    	if( !EmptyChecks.isEmpty(wl) )
	    	{
	    		int i=0;
	    		for( ; i<wl.size(); i++)
	    		{			
	    			// Calendar.MONTH is zero-based like the wheel's month index (一月 is 0); the
	    			// wheel's labels differ from monthNames (一月, not 正月), so the index is compared.
	    			if( i - monthWheel.getOffset() == rightNow.get(Calendar.MONTH) )
	    			{
	    				break;
	    			}
	    		}
				// For March, Calendar.MONTH is 2, so the loop stops at i = 3 with offset 1 and
				// selection 2 is set; onTouchUp later turns that index back into lunarMonth 3.
				monthWheel.setSeletion(i - monthWheel.getOffset());
	    	}
			
			wl = dayWheel.getItems();
	    	if( !EmptyChecks.isEmpty(wl) )
	    	{
	    		int i=0;
	    		for( ; i<wl.size(); i++)
	    		{			
	    			// DAY_OF_MONTH is one-based; dayNames holds 30 entries, so the 31st takes the
	    			// last one, 三十.
	    			if( wl.get(i).equals((CalendarTables.dayNames[Math.min(rightNow.get(Calendar.DAY_OF_MONTH), 30)-1])) )
	    			{
	    				break;
	    			}
	    		}
				dayWheel.setSeletion(i - dayWheel.getOffset());
	    	}
	    	
	    	// pick the two-hour period that contains the current time
	    	int hour = rightNow.get(Calendar.HOUR_OF_DAY);
    		int minute = rightNow.get(Calendar.MINUTE);
    		// Because && binds tighter than ||, each test reads "hour a or hour b, or exactly hour
    		// c on the hour", so an exact odd hour closes the earlier period. 14:30 gives 7
    		// (13~15), 15:00 still gives 7, 15:01 gives 8, and both 00:00 and 23:30 give 12.
    		if( hour == 0 && minute > 0 || hour == 1 && minute == 0)
    			timeWheel.setSeletion(0);
    		else if(hour == 1 || hour == 2 || hour == 3 && minute == 0)
    			timeWheel.setSeletion(1);
    		else if(hour == 3 || hour == 4 || hour == 5 && minute == 0)
    			timeWheel.setSeletion(2);
    		else if(hour == 5 || hour == 6 || hour == 7 && minute == 0)  
    			timeWheel.setSeletion(3);
    		else if(hour == 7 || hour == 8 || hour == 9 && minute == 0)  
    			timeWheel.setSeletion(4);
    		else if(hour == 9 || hour == 10 || hour == 11 && minute == 0)  
    			timeWheel.setSeletion(5);
    		else if(hour == 11 || hour == 12 || hour == 13 && minute == 0)  
    			timeWheel.setSeletion(6);
    		else if(hour == 13 || hour == 14 || hour == 15 && minute == 0)  
    			timeWheel.setSeletion(7);
    		else if(hour == 15 || hour == 16 || hour == 17 && minute == 0)  
    			timeWheel.setSeletion(8);
    		else if(hour == 17 || hour == 18 || hour == 19 && minute == 0)
    			timeWheel.setSeletion(9);
    		else if(hour == 19 || hour == 20 || hour == 21 && minute == 0)  
    			timeWheel.setSeletion(10);
    		else if(hour == 21 || hour == 22 || hour == 23 && minute == 0)  
    			timeWheel.setSeletion(11);
    		else if(hour == 23 || hour == 0 && minute == 0)  
    			timeWheel.setSeletion(12);
		}
		else
		{
			// Only this branch takes the leap argument; the current-date branch keeps the earlier
			// leapSelected and does not call refresh.
			leapSelected = leap;
			try
			{
				// A missing part or a non-number throws and is ignored by the empty catch; wheels
				// already set before the failing part keep their new selection.
				String params[] = dateString.split("&");
				if( yearWheel != null )
					yearWheel.setSeletion(Integer.parseInt(params[0]));
				if( monthWheel != null )
					monthWheel.setSeletion(Integer.parseInt(params[1]));
				if( dayWheel != null )
					dayWheel.setSeletion(Integer.parseInt(params[2]));
				if( timeWheel != null )
					timeWheel.setSeletion(Integer.parseInt(params[3]));
			}
			catch(Exception e){}
			refresh();
		}
	}
	
	@Override
	protected void onTouchUp(boolean isCancel, float x, float y) {
		if( !isCancel )
		{
			// The leap row is checked before the buttons. It is a band buttonInset tall, centered
			// rowOffset below topOffset. A touch-up there picks yes over yesButtonLeft to
			// yesButtonLeft+buttonWidth and no over the next buttonWidth; elsewhere on that row
			// nothing changes.
			if( y >= topOffset + rowOffset - buttonInset/2 && y <= topOffset + rowOffset + buttonInset/2)
			{
				if( x >= yesButtonLeft &&  x <= yesButtonLeft + buttonWidth)
				{
					leapSelected = 1;
				}
				else if( x >= yesButtonLeft + buttonWidth &&  x <= yesButtonLeft + buttonWidth * 2)
				{
					leapSelected = 0;
				}
			}
			else if( pressedButton == 0) // cancel button selected
			{
				callback.hideLunarPicker();
			}
			else if( pressedButton == 1)
			{
				callback.hideLunarPicker();
				// The year comes from the first four characters of the year label, so 2016年 gives
				// 2016. Month and day are one-based from their wheel indexes, while the hour
				// period stays the zero-based wheel index.
				int lunarYear = Integer.parseInt(yearWheel.getSeletedItem().substring( 0, 4));
				int lunarMonth = 1 + monthWheel.getSeletedIndex();
				int lunarDay = 1 + dayWheel.getSeletedIndex();
				int lunarHour = timeWheel.getSeletedIndex();
				callback.setBirthInfo( 	getCurSelect(),
										getCurSelectIndex(),
										true,
										leapSelected,
										lunarYear,
										lunarMonth,
										lunarDay,
										lunarHour,
										0
										);
			}
		}
		// Reached on every touch-up, including cancelled ones and leap-row taps, so no button
		// stays highlighted.
		pressedButton = -1;
		refresh();
	}

	@Override
	public void refresh() {
		// postInvalidate queues a redraw and may be called from a thread other than the UI thread.
		this.postInvalidate();
	}
	
    /**
     * Restores the constructor's default selections; leapSelected is not touched and no redraw is
     * requested.
     */
    public void resetSelection()
    {    	
 		// year
 		if( yearWheel != null )
 			yearWheel.setSeletion(115);

 		// month
 		if( monthWheel != null )
 			monthWheel.setSeletion(0);

 		// day
 		if( dayWheel != null )
 			dayWheel.setSeletion(0);

 		if( timeWheel != null )
 			timeWheel.setSeletion(0); 		
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(TextScale.drawFilter);
		backgroundDrawable.draw(canvas);

		paint.setTextSize(TextScale.textSize5);
		// A pressed button is filled with the accent color and labelled in white. Unpressed, it is
		// white with black text, and its bounds are pulled in one pixel at top and bottom (confirm
		// also one at the left).
		if( pressedButton == 0 )
		{
			cancelDrawable.getPaint().setColor(0xFF7C003F);
			cancelDrawable.setBounds(0, buttonTop, viewWidth/2, buttonTop + buttonHeight);
			paint.setColor(Color.WHITE);
		}
		else
		{
			cancelDrawable.getPaint().setColor(Color.WHITE);
			cancelDrawable.setBounds(0, buttonTop + 1, viewWidth/2, buttonTop + buttonHeight-1);
			paint.setColor(Color.BLACK);
		}
		cancelDrawable.draw(canvas);
		// Labels are centered horizontally by half their measured width and placed vertically at
		// the bounds' center plus TextScale.textOffset5.
		canvas.drawText(cancelLabel, cancelDrawable.getBounds().centerX() - paint.measureText(cancelLabel)/2,
				cancelDrawable.getBounds().centerY()+TextScale.textOffset5, paint);

		if( pressedButton == 1 )
		{
			confirmDrawable.getPaint().setColor(0xFF7C003F);
			confirmDrawable.setBounds(viewWidth/2, buttonTop, viewWidth, buttonTop + buttonHeight);
			paint.setColor(Color.WHITE);
		}
		else
		{
			confirmDrawable.getPaint().setColor(Color.WHITE);
			confirmDrawable.setBounds(viewWidth/2 + 1, buttonTop + 1, viewWidth, buttonTop + buttonHeight-1);
			paint.setColor(Color.BLACK);
		}
		confirmDrawable.draw(canvas);
		canvas.drawText(confirmLabel, confirmDrawable.getBounds().centerX() - paint.measureText(confirmLabel)/2,
				confirmDrawable.getBounds().centerY()+TextScale.textOffset5, paint);

		paint.setColor(0xFFA0A0A0);
		// The divider sits on the cancel button's right edge, so it follows that button's current
		// pressed or unpressed bounds.
		canvas.drawLine(cancelDrawable.getBounds().right, cancelDrawable.getBounds().top, 
				cancelDrawable.getBounds().right, cancelDrawable.getBounds().bottom, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TextScale.textSize4);
		if( !context.bIsTraditional )
		{
			canvas.drawText("农历", titleLabelX, topOffset + rowOffset + TextScale.textOffset4, paint);
			canvas.drawText("是否闰月：", leapLabelX, topOffset + rowOffset + TextScale.textOffset4, paint);
		}
		else
		{
			canvas.drawText("農曆", titleLabelX, topOffset + rowOffset + TextScale.textOffset4, paint);
			canvas.drawText("是否閏月：", leapLabelX, topOffset + rowOffset + TextScale.textOffset4, paint);
		}

		// The chosen leap option is filled in the accent color with white text; the other is only
		// outlined in black, inset one pixel on three sides.
		if( leapSelected == 1 )
		{
			yesDrawable.getPaint().setStyle(Style.FILL);
			yesDrawable.getPaint().setColor(0xFF7C003F);
			yesDrawable.setBounds(yesButtonLeft, topOffset + rowOffset - buttonInset/2, 
														yesButtonLeft + buttonWidth, topOffset + rowOffset + buttonInset/2);
			paint.setColor(Color.WHITE);
		}
		else
		{
			yesDrawable.getPaint().setStyle(Style.STROKE);
			yesDrawable.getPaint().setColor(Color.BLACK);
			yesDrawable.setBounds(yesButtonLeft +1, topOffset + rowOffset - buttonInset/2 + 1, yesButtonLeft + buttonWidth, topOffset + rowOffset + buttonInset/2 - 1);
			paint.setColor(Color.BLACK);
		}
		yesDrawable.draw(canvas);
		canvas.drawText("是", yesDrawable.getBounds().centerX() - paint.measureText("是")/2,
				yesDrawable.getBounds().centerY()+TextScale.textOffset4, paint);
		
		if( leapSelected == 0 )
		{
			noDrawable.getPaint().setStyle(Style.FILL);
			noDrawable.getPaint().setColor(0xFF7C003F);
			noDrawable.setBounds(yesButtonLeft + buttonWidth, topOffset + rowOffset - buttonInset/2, yesButtonLeft + buttonWidth*2, topOffset + rowOffset + buttonInset/2);
			paint.setColor(Color.WHITE);
		}
		else
		{
			noDrawable.getPaint().setStyle(Style.STROKE);
			noDrawable.getPaint().setColor(Color.BLACK);
			noDrawable.setBounds(yesButtonLeft + buttonWidth + 1, topOffset + rowOffset - buttonInset/2 + 1, yesButtonLeft + buttonWidth*2, topOffset + rowOffset + buttonInset/2-1);
			paint.setColor(Color.BLACK);
		}
		noDrawable.draw(canvas);
		canvas.drawText("否",noDrawable.getBounds().centerX() - paint.measureText("否")/2,
				noDrawable.getBounds().centerY()+TextScale.textOffset4, paint);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wheels start wheelTop below topOffset and are pickerHeight tall, so their size depends
		// on onMeasure having set pickerHeight first.
		if (yearWheel !=null)
			yearWheel.layout(0, topOffset + wheelTop,
						columnWidth, topOffset + wheelTop + pickerHeight);
    	
		if (monthWheel != null)
			monthWheel.layout(columnWidth, topOffset + wheelTop,
					columnWidth * 2, topOffset + wheelTop + pickerHeight);

		if (dayWheel != null) 
			dayWheel.layout(columnWidth * 2, topOffset + wheelTop,
						 	columnWidth * 3, topOffset + wheelTop + pickerHeight);

		if (timeWheel != null)
			timeWheel.layout(columnWidth * 3, topOffset + wheelTop,
							columnWidth * 5, topOffset + wheelTop + pickerHeight);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// pickerHeight is only set here, after the wheels are built with its default 0; it shows
		// three rows of the year wheel and is used by onLayout.
		pickerHeight = yearWheel.getItemHeight() * 3;
	}
}
