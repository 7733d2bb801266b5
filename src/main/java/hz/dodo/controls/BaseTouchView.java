/*
 * Plain View counterpart of the touch layout, turning raw touch events into press, drag-start,
 * release and cancel hooks for subclasses. Each press resets the accumulated per-axis distance and
 * the hasMoved flag. Every MOVE adds the absolute step on each axis. When either total first
 * exceeds TouchConfig.touchSlop, hasMoved becomes true and onDragStart fires, once per gesture.
 * The release hook receives that flag together with the lift point.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import hz.dodo.AppHelper;
import hz.dodo.TouchConfig;
import hz.dodo.UiMetrics;

public class BaseTouchView extends View {
	protected AppHelper helper;
	
	protected float downX, downY;//按下原点
	protected float moveX, moveY;//后一原点
	protected float upX, upY;//抬起原点
	protected float lastX, lastY;//前一原点

	protected int viewWidth;//界面宽度
	protected int viewHeight;//界面高度
	protected int halfWidth;//界面宽度的一半
	protected int halfHeight;//界面高度的一半
	protected Paint paint;//画笔
	
	protected int accumulatedX;//累积移动
	protected int accumulatedY;
	protected boolean hasMoved;//是否已经拖动

	public BaseTouchView(Activity owner, int viewWidth, int viewHeight) {
		super(owner);
		this.setWillNotDraw(false);
		this.setBackgroundColor(0xfffdfdfd);
		UiMetrics.init(owner.getWindowManager());
		paint = UiMetrics.paint;
		helper = AppHelper.getInstance(owner);
		
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		halfWidth = viewWidth / 2;
		// A height of 1845 gives a half of 922, because integer division rounds down.
		halfHeight = viewHeight / 2;
	}
	
	/**
	 * 按下动作
	 */
	protected void onTouchDown(float x, float y) { }
	
	/**
	 * 抬起动作
	 */
	protected void onTouchUp(boolean moved, float x, float y) { }
	
	/**
	 * 取消动作
	 */
	protected void onCancelTouch() { }
	
	/**
	 * 刷新视图
	 */
	public void refresh() {
		postInvalidate();
	}
	
	/**
	 * 开始拖动
	 */
	protected void onDragStart() { }
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			lastX = downX;
			lastY = downY;
			
			accumulatedX = accumulatedY = 0;
			hasMoved = false;
			
			onTouchDown(downX, downY);
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			// Here moveX and moveY hold the latest position, and the summed distance goes into
			// accumulatedX and accumulatedY. Steps of 3.6 and 4.7 px sum to 3.6, truncated to 3,
			// and then 3 + 4.7 truncated to 7.
			accumulatedX = (int)(accumulatedX + Math.abs(moveX - lastX));
			accumulatedY = (int)(accumulatedY + Math.abs(moveY - lastY));
			
			if(!hasMoved && (accumulatedX > TouchConfig.touchSlop || accumulatedY > TouchConfig.touchSlop)) {
				hasMoved = true;
				onDragStart();
			}
			
			// The previous point must advance after every MOVE, or the next step would be measured
			// from an older point and counted twice.
			lastX = moveX;
			lastY = moveY;
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			
			onTouchUp(hasMoved, upX, upY);
			break;
		case MotionEvent.ACTION_CANCEL:
			onCancelTouch();
			break;
		}
		
		// Consuming every action keeps the MOVE and UP events of the gesture arriving here.
		return true;
	}
}
