/*
 * Shows a province wheel and a city wheel above cancel and confirm buttons, all drawn on a
 * transparent layer. The constructor reads a '#'- and '%'-separated asset into provinces, cities
 * and districts. It fills the left wheel with province names and the right wheel with the
 * districts named by the first cities range, and CityChangeListener refills the right wheel when
 * the province changes. A tap on confirm passes the chosen names and an index string to the
 * PersonInfoView callback, and setPosition can take that string back to restore both wheels.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import app.valnera.lunar.TextScale;
import hf.valnera.MAt;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器<br>
 */
public class CityPicker extends BaseTouchLayout{
	ShapeDrawable cancelShape;
	ShapeDrawable okShape;
	ShapeDrawable topShape;
	/**选择区域高度*/
	int wheelAreaHeight;
	/**按钮位置*/
	int buttonTop; 
	/**按钮高度*/
	int buttonHeight;
	/**按钮按下*/
	int pressedButton = -1;
	
	/**控件上边距*/
	int topMargin;
	/**取消文本*/
	String cancelText;
	/**确认文本*/
	String okText;
	MAt activity;
	/**省份滚动选择器*/
	WheelView provinceWheel;
	/**城市滚动选择器*/
	WheelView cityWheel;
	/**城市选择器高度*/
	int wheelHeight;
	
	String[] provinces;
	String[] cities;
	String[] districts;
	
	/**半宽*/
	int halfWidth2;//半宽
	/**
	 * Sizes come from the panel's height scaling, so proportions hold on any screen; the city data
	 * must load before either wheel is filled.
	 */
	public CityPicker(MAt activity,MainPanel panel,PersonInfoView callback,int width,int height){
		super(activity,width,height);
		this.callback = callback;
		this.activity = activity;
		setBackgroundColor(Color.TRANSPARENT);//透明背景
		
		cancelText = "取消";
		if(activity.bIsTraditional){
			okText = "確定";
		}else{
			okText = "确定";
		}
		halfWidth2 = width / 2;
		
		topMargin = panel.adjustHeight(0);
		wheelAreaHeight = panel.adjustHeight(320);
		buttonTop = panel.adjustHeight(330);
		buttonHeight = panel.adjustHeight(80);
		// RoundRectShape takes radius pairs for top-left, top-right, bottom-right and bottom-left,
		// so this rounds only the top corners, cancel only the bottom-left and ok only the
		// bottom-right.
		topShape = new ShapeDrawable(new RoundRectShape(new float[]{panel.getAngle(),panel.getAngle(),panel.getAngle(),panel.getAngle(),0,0,0,0}, null, null));
		topShape.setBounds(0, topMargin, width, topMargin + wheelAreaHeight);
		topShape.getPaint().setColor(Color.WHITE);
		
		cancelShape = new ShapeDrawable(new RoundRectShape(new float[]{0, 0,0,0,0,0,panel.getAngle(),panel.getAngle()}, null, null));
		cancelShape.getPaint().setColor(Color.WHITE);
		
		okShape = new ShapeDrawable(new RoundRectShape(new float[]{0,0,0,0,panel.getAngle(),panel.getAngle(),0,0}, null, null));
		okShape.getPaint().setColor(Color.WHITE);
		
		loadCityData();
		
		//生成省份滚动组件
		provinceWheel = new WheelView(activity,halfWidth2,wheelHeight);
		provinceWheel.setOnWheelViewListener(new CityChangeListener(this));
		List<String> items = new ArrayList<String>();
		// Blank province names are skipped, and if loading failed the wheel gets an empty list.
		if(!EmptyChecks.isEmpty(provinces)){
			for(int i = 0;i < provinces.length;i ++){
				if(!EmptyChecks.isEmpty(provinces[i])){
					items.add(provinces[i]);
				}
			}
		}
		provinceWheel.setOffset(2);
		provinceWheel.setItems(items,halfWidth2,wheelHeight);
		provinceWheel.setSeletion(0);
		addView(provinceWheel);
		
		//生成城市滚动组件
		cityWheel = new WheelView(activity,halfWidth2,wheelHeight);
		items = new ArrayList<String>();
		if(!EmptyChecks.isEmpty(cities) && !EmptyChecks.isEmpty(districts)){
			// The first cities entry matches province selection 0, which is set just above; a
			// range whose end is below its start or past districts leaves the city wheel empty.
			String[] content = cities[0].split(",");
			if(!EmptyChecks.isEmpty(content) && content.length > 1){
				int startPos = Integer.parseInt(content[0]);
				int endPos = Integer.parseInt(content[1]);
				if(endPos >= startPos && endPos <= districts.length){
					for(int i = startPos;i < endPos;i ++){
						items.add(districts[i]);
					}
				}
			}
		}
		cityWheel.setOffset(2);
		cityWheel.setItems(items,halfWidth2,wheelHeight);
		cityWheel.setSeletion(0);
		addView(cityWheel);
	}
	
	/**
	 * Joins the asset's lines with no separator, splits the result on '#' into three sections and
	 * each section on '%'. With fewer than three sections, or with any exception while reading or
	 * parsing, the arrays stay null and the constructor builds empty wheels.
	 */
	private void loadCityData(){
		InputStream stream = null;
		try{
			if(activity.bIsTraditional){
				stream = getResources().getAssets().open("citysft");
			}else{
				stream = getResources().getAssets().open("citys");
			}
			if(stream.available() > 0){
				InputStreamReader reader = new InputStreamReader(stream);
				BufferedReader buffer = new BufferedReader(reader);
				String line;
				StringBuffer content = new StringBuffer();
				while((line = buffer.readLine()) != null){
					content.append(line);
				}
				
				String list = content.toString().trim();
				String[] items = list.split("#");
				if(!EmptyChecks.isEmpty(items) && items.length > 2){
					provinces = items[0].split("%");
					cities = items[1].split("%");
					districts = items[2].split("%");
				}
			}
		}catch(Exception e){
		}finally{
			try{
				if(stream != null){
					stream.close();
				}
			}catch(IOException e){
			}
		}
	}
	
	/**
	 * Joins the two selected item texts with no separator; the callback uses this as the place
	 * text.
	 */
	private String getCurSelect(){
		String result = "";
		if(provinceWheel != null){
			result = result + provinceWheel.getSeletedItem();
		}
		if(cityWheel != null){
			result = result + cityWheel.getSeletedItem();
		}
		return result;
	}
	
	/**
	 * Builds "province&city" indexes, for example "3&5", the format that setPosition parses.
	 */
	private String getCurSelectIndex(){
		String result = "";
		if(provinceWheel != null){
			result = result + provinceWheel.getSeletedIndex() + "&";
		}
		if(cityWheel != null){
			result = result + cityWheel.getSeletedIndex();
		}
		return result;
	}
	
	@Override
	protected void onCancelTouch() {
		pressedButton = -1;
		refresh();
	}
	
	/**
	 * A press inside the button strip picks cancel (0) on the left half or confirm (1) on the
	 * right half. An x exactly at the middle counts as cancel because that branch is tested first.
	 */
	@Override
	protected void onTouchDown(float x,float y){
		//判断按下的是确定还是取消按钮
		if(y >= buttonTop && y <= buttonTop + buttonHeight){
			if(x >= 0 && x <= viewWidth / 2){
				pressedButton = 0;
			}else if(x >= viewWidth / 2 && x<= viewWidth){
				pressedButton = 1;
			}
		}
		refresh();
	}
	
	@Override
	protected void onTouchUp(boolean moved,float x,float y){
		// A touch that moved never triggers a button, and pressedButton is cleared either way so
		// the next frame draws both buttons in their normal state.
		if(!moved){
			if(pressedButton == 0){
				//取消
				callback.hidePlacePicker();
			}else if(pressedButton == 1){
				//确定
				callback.hidePlacePicker();
				
				//设置文本内容
				callback.setPlaceAndNote(getCurSelect(), getCurSelectIndex());
			}
		}
		pressedButton = -1;
		refresh();
	}
	
	@Override
	public void refresh() {
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(TextScale.drawFilter);
		paint.setTextSize(TextScale.textSize5);
		//绘制背景
		topShape.draw(canvas);
		
		//绘制取消按钮
		if(pressedButton == 0){
			//被按下状态
			cancelShape.getPaint().setColor(0xff7c003f);
			cancelShape.setBounds(0,buttonTop, viewWidth / 2, buttonTop + buttonHeight);
			paint.setColor(Color.WHITE);
		}else{
			//正常状态
			cancelShape.getPaint().setColor(Color.WHITE);
			// The normal state is inset one pixel at the top and bottom, so it draws slightly
			// smaller than the pressed fill.
			cancelShape.setBounds(0 , buttonTop + 1, viewWidth / 2, buttonTop + buttonHeight - 1);
			paint.setColor(Color.BLACK);
		}
		cancelShape.draw(canvas);
		// Text is centred by half its measured width, and its baseline y is the box centre plus
		// TextScale.textOffset5.
		canvas.drawText(cancelText, cancelShape.getBounds().centerX() - paint.measureText(cancelText) / 2, cancelShape.getBounds().centerY() + TextScale.textOffset5, paint);
		
		//绘制确认按钮
		if(pressedButton == 1){
			//被按下状态
			okShape.getPaint().setColor(0xff7c003f);
			okShape.setBounds(viewWidth / 2, buttonTop, viewWidth, buttonTop + buttonHeight);
			paint.setColor(Color.WHITE);
		}else{
			//正常状态
			okShape.getPaint().setColor(Color.WHITE);
			okShape.setBounds(viewWidth / 2 + 1, buttonTop + 1, viewWidth, buttonTop + buttonHeight - 1);
            paint.setColor(Color.BLACK);
		}
		okShape.draw(canvas);
		canvas.drawText(okText, okShape.getBounds().centerX() - paint.measureText(okText) / 2, okShape.getBounds().centerY() + TextScale.textOffset5, paint);
		
		paint.setColor(0xffa0a0a0);
		// The divider follows the cancel shape's right edge using whichever bounds that shape got
		// this frame.
		canvas.drawLine(cancelShape.getBounds().right, cancelShape.getBounds().top, cancelShape.getBounds().right, cancelShape.getBounds().bottom, paint);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//省份滚动选择器
		if(provinceWheel != null){
			// Both wheels are centred in the wheel area, so with topMargin 0, wheelAreaHeight 320
			// and wheelHeight 250 they span 35 to 285.
			provinceWheel.layout(0,topMargin + wheelAreaHeight / 2 - wheelHeight / 2,halfWidth2,topMargin + wheelAreaHeight / 2 + wheelHeight / 2);
		}
		if(cityWheel != null){
			cityWheel.layout(halfWidth2, topMargin + wheelAreaHeight / 2 - wheelHeight / 2, halfWidth2 * 2, topMargin + wheelAreaHeight / 2 + wheelHeight / 2);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Five item rows tall; onLayout reads this value, so the wheels get their height only
		// after measuring.
		wheelHeight = provinceWheel.getItemHeight() * 5;
	}
	
	PersonInfoView callback;
	/**
	 * Expects the "p&c" string from getCurSelectIndex. A missing part or a non-number is caught
	 * and ignored, though the province selection is already applied if only the city part fails.
	 */
	public void setPosition(String pos){
		if(!EmptyChecks.isEmpty(pos)){
			try{
				String[] result = pos.split("&");
				if(provinceWheel != null){
					provinceWheel.setSeletion(Integer.parseInt(result[0]));
				}
				if(cityWheel != null){
					cityWheel.setSeletion(Integer.parseInt(result[1]));
				}
			}catch(Exception e){
			}
		}
	}
}
