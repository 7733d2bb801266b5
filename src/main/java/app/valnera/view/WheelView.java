/*
 * A vertical list of single-line text rows in which the row itemOffset rows below the top of the
 * view counts as selected. setItems builds one TextView per padded item, each scroll recolours the
 * row nearest that band, and a released touch schedules scrollerTask. Indexes move between padded
 * and unpadded form by adding or subtracting itemOffset.
 */
package app.valnera.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valnera.lunar.TextScale;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的文字行，第itemOffset行（从可见区顶部数起）为选中项。
 * Lists are padded with itemOffset blank rows at both ends; indexes given out exclude them.
 */
public class WheelView extends ScrollView{
	LinearLayout rows;
	List<String> items;
	OnValueChangeListener listener;
	WheelSnapRunnable scrollerTask;
	Paint paint;
	int itemOffset = 1;
	/**
	 * A padded index, so the default 1 is the first real item.
	 */
	int selectedIndex = 1;
	/**
	 * Zero until setItems runs, and refreshItemView divides by it.
	 */
	int itemHeight;
	int initialY;
	int checkDelay = 50;
	int viewWidth;
	
	public WheelView(Context context,int w,int h){
		super(context);
		viewWidth = w;
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
		scrollerTask = new WheelSnapRunnable(this);
		paint = new Paint();
		paint.setColor(0xFFA0A0A0);
		paint.setStrokeWidth(2);
		setBackground(new DividerDrawable(this));
	}
	
	public void setOffset(int offset){
		// Call before setItems, since padding and selectedIndex both use the offset in force at
		// that time.
		itemOffset = offset;
	}
	
	public int getOffset(){
		return itemOffset;
	}
	
	public List<String> getItems(){
		return items;
	}
	
	/**设置选项，并在两端各补itemOffset个空行；行高由第一行测得*/
	public void setItems(List<String> list,int w,int h){
		viewWidth = w;
		items = new ArrayList<String>(list);
		for(int i = 0;i < itemOffset;i ++){
			items.add(0,"");
			items.add("");
		}
		rows.removeAllViews();
		for(int i = 0;i < items.size();i ++){
			TextView tv = new TextView(getContext());
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextScale.textSize5);
			tv.setPadding(0,TextScale.textSize5 / 3,0,TextScale.textSize5 / 3);
			tv.setText(items.get(i));
			if(i == 0){
				tv.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
				// Only the first row is measured, an empty padding row when itemOffset is above
				// zero, and every row then gets that height.
				itemHeight = tv.getMeasuredHeight();
			}
			rows.addView(tv,new LinearLayout.LayoutParams(w,itemHeight));
		}
		refreshItemView(getScrollY());
	}
	
	public int getItemHeight(){
		return itemHeight;
	}
	
	/**选中第position项（不含补白），滚动到该项*/
	public void setSeletion(int position){
		// Set at once, so getSeletedIndex reflects position before the posted scroll runs.
		selectedIndex = position + itemOffset;
		post(new ScrollToItemRunnable(this,position));
	}
	
	public String getSeletedItem(){
		return items.get(selectedIndex);
	}
	
	public int getSeletedIndex(){
		return selectedIndex - itemOffset;
	}
	
	public void setOnWheelViewListener(OnValueChangeListener listener){
		this.listener = listener;
	}
	
	/**The listener gets the padded index and its text.*/
	public void notifySelected(){
		if(listener != null){
			listener.onValueChange(selectedIndex,items.get(selectedIndex));
		}
	}
	
	/**选中区域的上下边界（本控件内的y）*/
	int[] selectedAreaBorder(){
		// With itemHeight 60 and offset 1 this gives {60, 120}.
		return new int[]{itemHeight * itemOffset,itemHeight * (itemOffset + 1)};
	}
	
	/**高亮滚动位置y时处于选中区域的行*/
	void refreshItemView(int y){
		// Rounds to the nearest row: with itemHeight 60 and offset 1, y = 130 gives 2 + 1 = 3
		// because the remainder 10 is not over 30, while y = 150 gives 4.
		int position = y / itemHeight + itemOffset;
		if(y % itemHeight > itemHeight / 2){
			position ++;
		}
		for(int i = 0;i < rows.getChildCount();i ++){
			((TextView)rows.getChildAt(i)).setTextColor(i == position ? 0xFF7C003F : 0xFFA0A0A0);
		}
	}
	
	@Override
	protected void onScrollChanged(int l,int t,int oldl,int oldt){
		super.onScrollChanged(l,t,oldl,oldt);
		refreshItemView(t);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if(ev.getAction() == MotionEvent.ACTION_UP){
			// The scroll position at release is kept in initialY, and scrollerTask, built with
			// this view, runs checkDelay ms later.
			initialY = getScrollY();
			postDelayed(scrollerTask,checkDelay);
		}
		// The event still reaches ScrollView, so normal dragging and flinging go on.
		return super.onTouchEvent(ev);
	}
}
