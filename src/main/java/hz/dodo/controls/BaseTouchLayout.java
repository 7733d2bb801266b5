/*
 * Base layout that turns raw touch events into press, drag-start, release and cancel hooks for
 * subclasses to override. It shares the view size, the UiMetrics paint and an AppHelper with those
 * subclasses. onTouchEvent records positions in the protected fields and sums each axis's absolute
 * movement since the press. Once either sum passes TouchConfig.touchSlop, it sets hasMoved and
 * calls onDragStart once per gesture. onTouchUp then gets hasMoved as its moved argument, so a
 * subclass can tell a tap from a drag.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import hz.dodo.AppHelper;
import hz.dodo.TouchConfig;
import hz.dodo.UiMetrics;

public class BaseTouchLayout extends RelativeLayout {
	protected AppHelper helper;
	
	protected float downX, downY;//按下原点
	protected int moveX, moveY;//累积移动距离
	protected float upX, upY;//抬起原点
	protected float curX, curY;//当前原点
	protected float lastX, lastY;//前一原点

	public int viewWidth;//界面宽度
	protected int viewHeight;//界面高度
	protected int halfWidth;//界面宽度的一半
	protected int halfHeight;//界面高度的一半
	protected Paint paint;//画笔
	
	protected boolean hasMoved;//是否已经拖动

	public BaseTouchLayout(Activity owner, int viewWidth, int viewHeight) {
		super(owner);
		// ViewGroups skip onDraw by default, so without this a subclass's drawing code would not
		// run.
		this.setWillNotDraw(false);
		this.setBackgroundColor(0xfffdfdfd);
		UiMetrics.init(owner.getWindowManager());
		paint = UiMetrics.paint;
		helper = AppHelper.getInstance(owner);
		
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		// Integer halves round down: a width of 1081 gives 540.
		halfWidth = viewWidth / 2;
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
			
			moveX = moveY = 0;
			hasMoved = false;
			
			onTouchDown(downX, downY);
			break;
		case MotionEvent.ACTION_MOVE:
			curX = event.getX();
			curY = event.getY();
			// This sums path length, not displacement: 10 px right then 10 px back adds 20, so a
			// wobbling finger can still become a drag. The int cast drops the fraction of each
			// running total.
			moveX = (int)(moveX + Math.abs(curX - lastX));
			moveY = (int)(moveY + Math.abs(curY - lastY));
			
			if(!hasMoved && (moveX > TouchConfig.touchSlop || moveY > TouchConfig.touchSlop)) {
				hasMoved = true;
				onDragStart();
			}
			
			lastX = curX;
			lastY = curY;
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
		
		// Returning true for every action, DOWN included, keeps the rest of the gesture's MOVE and
		// UP events coming to this view.
		return true;
	}
}
