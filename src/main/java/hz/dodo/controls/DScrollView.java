package hz.dodo.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import hz.dodo.TouchConfig;

/**
 * 竖直拖动滚动的视图
 * <p>Subclasses draw all their content in drawContent, in content coordinates, and the view shows
 * it moved by offsetY (0 at the top, negative when scrolled down). The content y of a touch is
 * touchY - offsetY; onPress and onRelease get content coordinates. Drawing and touches go through
 * a ScrollOverlayView child that fills the view.
 */
public class DScrollView extends ViewGroup {
	ScrollOverlayView overlay;//绘图与事件视图
	
	public int viewWidth;//界面宽度
	public int viewHeight;//界面高度
	protected int touchY;//当前触点y（视图坐标）
	protected int offsetY;//内容偏移
	
	int contentHeight;//内容高度
	int lastX, lastY;//前一触点
	int moveX, moveY;//累积移动距离
	boolean hasMoved;//是否已经拖动
	
	public DScrollView(Context context, int viewWidth, int viewHeight) {
		super(context);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		
		overlay = new ScrollOverlayView(this, context, viewWidth, viewHeight);
		addView(overlay, new LayoutParams(viewWidth, viewHeight));
	}
	
	/**
	 * 设置内容高度（可在任意线程调用）
	 */
	public void setContentHeight(int height) {
		contentHeight = height;
		// Clamped again because shorter content can leave the old offset below the new minimum.
		offsetY = limitOffset(offsetY);
		overlay.refresh();
	}
	
	/**
	 * 刷新内容（可在任意线程调用）
	 */
	public void refreshContent() {
		overlay.refresh();
	}
	
	/**
	 * 绘制内容（内容坐标）
	 */
	protected void drawContent(Canvas canvas) { }
	
	/**
	 * 按下动作（内容坐标）
	 */
	protected void onPress(int x, int y) { }
	
	/**
	 * 抬起动作（内容坐标），moved为是否已经拖动
	 */
	protected void onRelease(int x, int y, boolean moved) { }
	
	/**
	 * 取消动作
	 */
	protected void onCancel() { }
	
	/**
	 * Keeps the offset between 0 and the visible height minus the content height. Before layout the
	 * visible height is taken as viewHeight.
	 */
	int limitOffset(int offset) {
		// Before layout, getHeight() is 0, which would allow no scrolling, so viewHeight stands
		// in.
		int height = getHeight() > 0 ? getHeight() : viewHeight;
		// Visible height 800 with content 1200 gives a minimum of -400. If the content is no
		// taller than the view, the minimum is 0 and nothing scrolls.
		int min = Math.min(0, height - contentHeight);
		if(offset < min) return min;
		if(offset > 0) return 0;
		return offset;
	}
	
	/**
	 * 事件处理：拖动超过touchSlop后随手指滚动
	 */
	void handleTouch(MotionEvent event) {
		int x = (int)event.getX();
		touchY = (int)event.getY();
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = touchY;
			moveX = moveY = 0;
			hasMoved = false;
			// Converted to content coordinates with the offset at press time.
			onPress(x, touchY - offsetY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Same rule as BaseTouchView: absolute steps add up, either axis past touchSlop is a drag.
			moveX += Math.abs(x - lastX);
			moveY += Math.abs(touchY - lastY);
			if(!hasMoved && (moveX > TouchConfig.touchSlop || moveY > TouchConfig.touchSlop)) {
				hasMoved = true;
			}
			if(hasMoved) {
				// The offset follows the finger: moving down by 30 px raises offsetY by 30, up to
				// 0.
				offsetY = limitOffset(offsetY + touchY - lastY);
				overlay.refresh();
			}
			lastX = x;
			lastY = touchY;
			break;
		case MotionEvent.ACTION_UP:
			// Sent even after a drag. moved tells subclasses to treat it as an end of drag, not a
			// tap.
			onRelease(x, touchY - offsetY, hasMoved);
			break;
		case MotionEvent.ACTION_CANCEL:
			onCancel();
			break;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The overlay is measured to exactly this view's size, whatever spec the parent gives.
		overlay.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The overlay fills the whole view at its own origin.
		overlay.layout(0, 0, r - l, b - t);
	}
}
