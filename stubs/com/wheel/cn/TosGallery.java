// Stand-in replacement for the outside com.wheel.cn gallery: only the members the app calls.
package com.wheel.cn;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Shows the adapter's item views stacked vertically, the selected one in the slot. A vertical
 * drag moves the selection one item per item height; when the drag ends the listener is told.
 */
public class TosGallery extends ViewGroup {
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	SpinnerAdapter adapter;
	n listener;
	int selected;
	boolean slotInCenter;
	boolean scrollCycle;
	int gravity = Gravity.CENTER;
	float unselectedAlpha = 1F;
	float downY;
	int downSelected;

	public TosGallery(Context context) {
		super(context);
	}

	public void setSlotInCenter(boolean center) {
		slotInCenter = center;
	}

	/**
	 * Items are always stacked vertically, which is what the app asks for with 1.
	 */
	public void setOrientation(int orientation) {
	}

	public void setGravity(int g) {
		gravity = g;
	}

	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
	}

	public void setScrollCycle(boolean cycle) {
		scrollCycle = cycle;
	}

	public void setOnFinishedMoveListener(n l) {
		listener = l;
	}

	public void setAdapter(SpinnerAdapter a) {
		adapter = a;
		removeAllViews();
		for (int i = 0; i < a.getCount(); i++) {
			addView(a.getView(i, null, this));
		}
		setSelection(selected);
	}

	/**
	 * Clamped to the adapter's range; the listener is not called.
	 */
	public void setSelection(int position) {
		selected = Math.min(Math.max(position, 0), getChildCount() - 1);
		placeItems();
	}

	public int getSelectedItemPosition() {
		return selected;
	}

	int itemHeight() {
		return getChildCount() > 0 && getChildAt(0).getMeasuredHeight() > 0 ? getChildAt(0).getMeasuredHeight() : getHeight();
	}

	void placeItems() {
		int h = itemHeight();
		int top = slotInCenter ? (getHeight() - h) / 2 : 0;
		Rect slot = new Rect();
		Rect out = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			slot.set(0, top + (i - selected) * h, getWidth(), top + (i - selected + 1) * h);
			Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), slot, out);
			child.layout(out.left, out.top, out.right, out.bottom);
			child.setAlpha(i == selected ? 1F : unselectedAlpha);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0, h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
				getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			w = Math.max(w, child.getMeasuredWidth());
			h = Math.max(h, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeItems();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getChildCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downSelected = selected;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up by one item height brings the next item into the slot.
			int position = downSelected + (int) ((downY - event.getY()) / Math.max(itemHeight(), 1));
			if (count > 0 && scrollCycle) {
				position = ((position % count) + count) % count;
			}
			setSelection(position);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.a(this);
			}
			break;
		}
		return true;
	}
}
