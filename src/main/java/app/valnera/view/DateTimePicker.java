/*
 * Five-column scroll-wheel picker for year, month, day, hour and minute, drawn over a white
 * rounded panel with a cancel and a confirm button beneath. The constructor fills each WheelView
 * with labelled items and default selections, onMeasure derives the wheel height from five item
 * heights, and onLayout centres the wheels in the wheel area. Touch callbacks record which button
 * is held in pressedButton, and onDraw uses it to highlight that button. Releasing confirm clamps
 * the day to the month's length and reports the chosen values to the listener. getCurSelectIndex
 * and setPosition share one '&'-separated index format for saving and restoring a choice.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import hf.valnera.MAt;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**日期和时间选择控件
 * 年、月、日、时、分
 */
public class DateTimePicker extends BaseTouchLayout{	
	/**
	 * Receives hideSolarPicker and setBirthInfo when the buttons are released.
	 */
	PersonInfoView listener; 
	MAt context;
	ShapeDrawable background; //整个时间控件的背景
	int wheelAreaHeight,topMargin,columnWidth,buttonTop,buttonHeight; //滚轴区域的高度;topMargin-滚轴顶部和整个控件顶部的间隔;列的宽度;按钮顶部到控件顶部的距离;按钮的高度
	ShapeDrawable cancelDrawable,confirmDrawable; //取消及确定按钮的绘制对象
	String cancelText,confirmText;
	int pressedButton=-1; //-1未按下0取消按钮1确定按钮
	//滚轮
	WheelView yearWheel,monthWheel,dayWheel,hourWheel,minuteWheel;
	int pickerHeight; //最后根据字体大小决定的滚轮高度
	public DateTimePicker(MAt context,MainPanel panel,PersonInfoView listener,int width,int height){
		super(context,width,height);
		this.listener=listener;
		this.context=context;
		this.setBackgroundColor(Color.TRANSPARENT);
		cancelText="取消";
		if(context.bIsTraditional){
			confirmText="確定";
		}else{
			confirmText="确定";
		}
		
		// The width is split into six columns: year takes two, and month, day, hour and minute
		// take one each, matching the bounds in onLayout.
		columnWidth=width/6;
		topMargin=panel.adjustHeight(0);
		wheelAreaHeight=panel.adjustHeight(320);
		// Buttons start at 330, leaving a gap of 10 scaled units below the wheel area, which ends
		// at 320.
		buttonTop=panel.adjustHeight(330);
		buttonHeight=panel.adjustHeight(80);
		
		//整个控件的背景及其属性
		background=new ShapeDrawable(new RoundRectShape(new float[]{panel.getAngle(),panel.getAngle(),panel.getAngle(),panel.getAngle(),0,0,0,0},null,null));
		// RoundRectShape takes outer radii as corner pairs starting top-left and going clockwise,
		// so the background rounds only its top corners, the cancel button its bottom-left and the
		// confirm button its bottom-right.
		background.setBounds(0, topMargin, width, topMargin+wheelAreaHeight);
		background.getPaint().setColor(Color.WHITE);
		//按钮背景
		cancelDrawable=new ShapeDrawable(new RoundRectShape(new float[]{0,0,0,0,0,0,panel.getAngle(),panel.getAngle()},null,null));
		cancelDrawable.getPaint().setColor(Color.WHITE);
		confirmDrawable=new ShapeDrawable(new RoundRectShape(new float[]{0,0,0,0,panel.getAngle(),panel.getAngle(),0,0},null,null));
		confirmDrawable.getPaint().setColor(Color.WHITE);
		
		//滚轮的建立====================================================================
		//年 1901-2200
		yearWheel=new WheelView(context,columnWidth*2,pickerHeight);
		List<String> items=new ArrayList<String>();
		// Item i is year 1901+i, which is why index 115 selects 2016 and why onTouchUp can read
		// the year from the first four characters of a label.
		for(int i=0;i<300;i++){
			items.add((1901+i)+"年");
		}
		yearWheel.setOffset(2);
		yearWheel.setItems(items,columnWidth*2,pickerHeight); //pickerHeight需要等待onMeasure后才会有正确值
		yearWheel.setSeletion(115); //默认2016年
		addView(yearWheel);
		//月1-12
		monthWheel=new WheelView(context,columnWidth,pickerHeight);
		items=new ArrayList<String>();
		// Index 0 is January, matching Calendar's zero-based months as used in onTouchUp.
		for(int i=1;i<13;i++){
			items.add(i+"月");
		}
		monthWheel.setOffset(2);
		monthWheel.setItems(items,columnWidth,pickerHeight);
		monthWheel.setSeletion(0); //默认1月
		addView(monthWheel);
		//日1-31
		dayWheel=new WheelView(context,columnWidth,pickerHeight);
		items=new ArrayList<String>();
		// All 31 days are listed for every month; an impossible date is corrected only when
		// confirm is released.
		for(int i=1;i<32;i++){
			items.add(i+"日");
		}
		dayWheel.setOffset(2);
		dayWheel.setItems(items,columnWidth,pickerHeight);
		dayWheel.setSeletion(0); //默认1日
		addView(dayWheel);
		//时0-23
		hourWheel=new WheelView(context,columnWidth,pickerHeight);
		items=new ArrayList<String>();
		for(int i=0;i<24;i++){
			// The hour suffix depends on bIsTraditional, and setPosition must search with the same
			// suffix to find the current hour.
			if(context.bIsTraditional){
				items.add(i+"點");
			}else{
				items.add(i+"点");
			}
		}
		hourWheel.setOffset(2);
		hourWheel.setItems(items,columnWidth,pickerHeight);
		hourWheel.setSeletion(0); //默认0点
		addView(hourWheel);
		//分0-59
		minuteWheel=new WheelView(context,columnWidth,pickerHeight);
		items=new ArrayList<String>();
		for(int i=0;i<60;i++){
			items.add(i+"分");
		}
		minuteWheel.setOffset(2);
		minuteWheel.setItems(items,columnWidth,pickerHeight);
		minuteWheel.setSeletion(0); //默认0分
		addView(minuteWheel);
		
	}
	
	/**控件提供服务========================================================================================*/
	//获取当前选择的日期时间字符串
	private String getCurSelect(){
		// Concatenates the displayed labels, e.g. "2016年1月1日0点0分" for the defaults; a null wheel
		// adds nothing.
		String selectString="";
		if(yearWheel!=null){
			selectString+=yearWheel.getSeletedItem();
		}
		if(monthWheel!=null){
			selectString+=monthWheel.getSeletedItem();
		}
		if(dayWheel!=null){
			selectString+=dayWheel.getSeletedItem();
		}
		if(hourWheel!=null){
			selectString+=hourWheel.getSeletedItem();			
		}
		if(minuteWheel!=null){
			selectString+=minuteWheel.getSeletedItem();			
		}
		return selectString;
	}
	//获取当前选择项的索引位置字符串，以&分隔
	private String getCurSelectIndex(){
		// Produces the format that setPosition parses, e.g. "115&0&0&0&0"; no '&' follows the
		// minute index.
		String selectString="";
		if(yearWheel!=null){
			selectString+=yearWheel.getSeletedIndex()+"&";
		}
		if(monthWheel!=null){
			selectString+=monthWheel.getSeletedIndex()+"&";			
		}
		if(dayWheel!=null){
			selectString+=dayWheel.getSeletedIndex()+"&";			
		}
		if(hourWheel!=null){
			selectString+=hourWheel.getSeletedIndex()+"&";			
		}
		if(minuteWheel!=null){
			selectString+=minuteWheel.getSeletedIndex();
		}
		return selectString;
	}
	@Override
	protected void onCancelTouch(){
		pressedButton=-1;
		refresh();
	}
	@Override
	protected void onTouchDown(float x, float y) {
		// Only a press inside the button band picks a button; elsewhere pressedButton keeps its
		// value. An x of exactly viewWidth/2 picks cancel because that test comes first.
		if(y>=buttonTop&&y<=buttonTop+buttonHeight){
			if(x>=0&&x<=viewWidth/2){
				pressedButton=0;
			}else if(x>=viewWidth/2&&x<=viewWidth){
				pressedButton=1;
			}
		}
		refresh();
	}
	@Override
	protected void onTouchUp(boolean cancel, float x, float y) {
		// A cancelled gesture fires neither button but still clears the highlight below.
		if(!cancel){
			if(pressedButton==0){
				listener.hideSolarPicker();
			}else if(pressedButton==1){
				listener.hideSolarPicker();	
				// Labels look like "2016年", and every listed year has four digits, so the first
				// four characters are the year.
				int year=Integer.parseInt(yearWheel.getSeletedItem().substring(0,4));
				// A day past the month's end, such as 2月31日, is taken back to the month's last day.
				Calendar c=Calendar.getInstance();
				// Setting day 1 keeps set() from rolling into the next month before
				// getActualMaximum reads the month's length.
				c.set(year,monthWheel.getSeletedIndex(),1);
				int lastDay=c.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Example: 2017, 2月 with 31日 selected gives index 30 ≥ 28, so the wheel moves to
				// index 27 (28日) before the day and the label strings are read.
				if(dayWheel.getSeletedIndex()>=lastDay){
					dayWheel.setSeletion(lastDay-1);
				}
				// Indexes become values here: month and day are one-based, while hour and minute
				// equal their index.
				int month=monthWheel.getSeletedIndex()+1;
				int day=dayWheel.getSeletedIndex()+1;
				int hour=hourWheel.getSeletedIndex();
				int minute=minuteWheel.getSeletedIndex();
				// Both strings are built after the clamp, so they agree with the year-to-minute
				// values passed alongside them.
				listener.setBirthInfo(getCurSelect(), getCurSelectIndex(), false, 0, year, month, day, hour, minute);
			}
		}
		// Cleared after every release so that the next draw shows both buttons unpressed.
		pressedButton=-1;
		refresh();
	}
	@Override
	public void refresh() {
		// postInvalidate queues a redraw and may be called from any thread.
		this.postInvalidate();
	}
	//重置时间控件
	public void reset(){
		if(yearWheel!=null){
			// Index 115 is 1901+115 = 2016, the same default the constructor uses.
			yearWheel.setSeletion(115); 			
		}
		if(monthWheel!=null){
			monthWheel.setSeletion(0); //默认1月
		}
		if(dayWheel!=null){
			dayWheel.setSeletion(0); //默认1日
		}
		if(hourWheel!=null){
			hourWheel.setSeletion(0); //默认0点			
		}
		if(minuteWheel!=null){
			minuteWheel.setSeletion(0); //默认0分			
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(TextScale.drawFilter);
		background.draw(canvas);
		paint.setTextSize(TextScale.textSize5);
		//取消按钮
		if(pressedButton==0){
			// Pressed: full bounds, a 0xFF7C003F fill and white text. Unpressed: bounds inset by
			// one pixel, a white fill and black text.
			cancelDrawable.getPaint().setColor(0xFF7C003F);
			cancelDrawable.setBounds(0, buttonTop, viewWidth/2, buttonTop+buttonHeight);
			paint.setColor(Color.WHITE);
		}else{
			cancelDrawable.getPaint().setColor(Color.WHITE);
			cancelDrawable.setBounds(0, buttonTop+1, viewWidth/2, buttonTop+buttonHeight-1);
			paint.setColor(Color.BLACK);
		}
		cancelDrawable.draw(canvas);
		// The text is centred horizontally on the drawable's bounds, and
		// TextScale.textOffset5 moves the baseline down to centre it vertically.
		canvas.drawText(cancelText, cancelDrawable.getBounds().centerX()-paint.measureText(cancelText)/2, cancelDrawable.getBounds().centerY()+TextScale.textOffset5, paint);
		//确定按钮
		if(pressedButton==1){
			confirmDrawable.getPaint().setColor(0xFF7C003F);
			confirmDrawable.setBounds(viewWidth/2, buttonTop, viewWidth, buttonTop+buttonHeight);
			paint.setColor(Color.WHITE);
		}else{
			confirmDrawable.getPaint().setColor(Color.WHITE);
			// The unpressed confirm button starts one pixel right of viewWidth/2, where the
			// divider line is drawn.
			confirmDrawable.setBounds(viewWidth/2+1, buttonTop+1, viewWidth, buttonTop+buttonHeight-1);
			paint.setColor(Color.BLACK);
		}
		confirmDrawable.draw(canvas);
		canvas.drawText(confirmText, confirmDrawable.getBounds().centerX()-paint.measureText(confirmText)/2, confirmDrawable.getBounds().centerY()+TextScale.textOffset5, paint);
		
		//取消和确定按钮之间的分隔线
		paint.setColor(0xFFA0A0A0);
		// Drawn last so it sits on top of both buttons; cancel's right edge is viewWidth/2 whether
		// it is pressed or not.
		canvas.drawLine(cancelDrawable.getBounds().right, cancelDrawable.getBounds().top, cancelDrawable.getBounds().right, cancelDrawable.getBounds().bottom, paint);
		
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		//年
		if(yearWheel!=null){
			// Each wheel is pickerHeight tall and centred in the wheel area: with topMargin 0,
			// wheelAreaHeight 320 and pickerHeight 200, it spans 60 to 260.
			yearWheel.layout(0, topMargin+wheelAreaHeight/2-pickerHeight/2, columnWidth*2, topMargin+wheelAreaHeight/2+pickerHeight/2);
		}
		//月
		if(monthWheel!=null){
			monthWheel.layout(columnWidth*2, topMargin+wheelAreaHeight/2-pickerHeight/2, columnWidth*3, topMargin+wheelAreaHeight/2+pickerHeight/2);
		}
		//日
		if(dayWheel!=null){
			dayWheel.layout(columnWidth*3, topMargin+wheelAreaHeight/2-pickerHeight/2, columnWidth*4, topMargin+wheelAreaHeight/2+pickerHeight/2);
		}
		//时
		if(hourWheel!=null){
			hourWheel.layout(columnWidth*4, topMargin+wheelAreaHeight/2-pickerHeight/2, columnWidth*5, topMargin+wheelAreaHeight/2+pickerHeight/2);
		}
		//分
		if(minuteWheel!=null){
			minuteWheel.layout(columnWidth*5, topMargin+wheelAreaHeight/2-pickerHeight/2, columnWidth*6, topMargin+wheelAreaHeight/2+pickerHeight/2);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The wheels show five rows. Android measures before it lays out, so onLayout sees this
		// value instead of the 0 that was used at construction.
		pickerHeight=yearWheel.getItemHeight()*5;
	}
	/*设置描述字符串（各项索引以&分隔），当描述字符串为空时设置当前时间*/
	public void setPosition(String p){
		// Empty input selects the current date and time by searching each wheel's items for the
		// label that matches it.
		if(EmptyChecks.isEmpty(p)){
			Calendar c=Calendar.getInstance();
			//年
			List<String> items=yearWheel.getItems();
			if(!EmptyChecks.isEmpty(items)){
				int index=0;
				while(index<items.size()&&!items.get(index).equals(c.get(Calendar.YEAR)+"年")){
					index++;
				}
				// If no label matches, index ends at items.size(). The list position minus the
				// wheel's offset is passed to setSeletion.
				yearWheel.setSeletion(index-yearWheel.getOffset());
			}
			//月
			items=monthWheel.getItems();
			if(!EmptyChecks.isEmpty(items)){
				int index=0;
				while(index<items.size()&&!items.get(index).equals((c.get(Calendar.MONTH)+1)+"月")){
					index++;
				}
				monthWheel.setSeletion(index-monthWheel.getOffset());
			}
			//日
			items=dayWheel.getItems();
			if(!EmptyChecks.isEmpty(items)){
				int index=0;
				while(index<items.size()&&!items.get(index).equals(c.get(Calendar.DATE)+"日")){
					index++;
				}
				dayWheel.setSeletion(index-dayWheel.getOffset());
			}
			//时
			items=hourWheel.getItems();
			if(!EmptyChecks.isEmpty(items)){
				int index=0;
				if(context.bIsTraditional){
					while(index<items.size()&&!items.get(index).equals(c.get(Calendar.HOUR_OF_DAY)+"點")){
						index++;
					}
				}else{
					while(index<items.size()&&!items.get(index).equals(c.get(Calendar.HOUR_OF_DAY)+"点")){
						index++;
					}
				}
				hourWheel.setSeletion(index-hourWheel.getOffset());
			}
			//分
			items=minuteWheel.getItems();
			if(!EmptyChecks.isEmpty(items)){
				int index=0;
				while(index<items.size()&&!items.get(index).equals(c.get(Calendar.MINUTE)+"分")){
					index++;
				}
				minuteWheel.setSeletion(index-minuteWheel.getOffset());
			}
		}else{
			try{
				// Indexes are applied in order. A short or malformed string throws, and the empty
				// catch leaves earlier wheels set and later ones unchanged, so "115&0" sets only
				// year and month.
				String[] indexs=p.split("&");
				if(yearWheel!=null){
					yearWheel.setSeletion(Integer.parseInt(indexs[0]));			
				}
				if(monthWheel!=null){
					monthWheel.setSeletion(Integer.parseInt(indexs[1]));			
				}
				if(dayWheel!=null){
					dayWheel.setSeletion(Integer.parseInt(indexs[2]));			
				}
				if(hourWheel!=null){
					hourWheel.setSeletion(Integer.parseInt(indexs[3]));			
				}
				if(minuteWheel!=null){
					minuteWheel.setSeletion(Integer.parseInt(indexs[4]));			
				}
			}catch(Exception e){
			}
		}
	}
}
