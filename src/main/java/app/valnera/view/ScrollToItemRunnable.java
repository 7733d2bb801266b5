/*
 * Smoothly scrolls the wheel vertically to offset times itemHeight, the position of item number
 * offset.
 */
package app.valnera.view;

class ScrollToItemRunnable implements Runnable {
	final WheelView view;
	final int offset;
	
	ScrollToItemRunnable(WheelView view, int offset) {
		this.view = view;
		this.offset = offset;
	}
	
	@Override
	public void run() {
		view.smoothScrollTo(0, offset * view.itemHeight);
	}
}
