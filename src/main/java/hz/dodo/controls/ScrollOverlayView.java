/*
 * View that hands drawing and touch handling to its owning DScrollView. onDraw shifts the canvas
 * by the owner's offsetY before calling drawContent, and every touch event goes to handleTouch.
 * The constructor's size arguments are not stored.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主要事件处理与绘图
 */
class ScrollOverlayView extends View {
	final DScrollView scrollView;
	
	public ScrollOverlayView(DScrollView owner, Context context, int viewWidth, int viewHeight) {
		super(context);
		
		this.scrollView = owner;
	}
	
	/**
	 * 刷新视图
	 */
	final void refresh() {
		postInvalidate();
	}
	
	/**
	 * 布局高度
	 */
	public int getLayoutHeight() {
		// Reports the height requested in the layout params, not the measured height, and 0 when
		// no params are set yet.
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		if(layoutParams != null) return layoutParams.height;
		
		return 0;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
	
	/**
	 * 绘制图形
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Content is drawn in content coordinates, moved by the owner's scroll offset.
		canvas.translate(0, scrollView.offsetY);
		scrollView.drawContent(canvas);
	}
	
	/**
	 * 事件处理
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scrollView.handleTouch(event);
		// Consuming every event keeps the whole gesture arriving here after the owner has seen the
		// DOWN.
		return true;
	}

}
