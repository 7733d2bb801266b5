/*
 * Snaps forward to the next item boundary by scrolling itemHeight minus the remainder further,
 * selects the following index plus itemOffset, then calls notifySelected.
 */
package app.valnera.view;

class SnapForwardRunnable implements Runnable {
	final WheelSnapRunnable parent;
	final int offset;
	final int idx;
	
	SnapForwardRunnable(WheelSnapRunnable parent, int offset, int idx) {
		this.parent = parent;
		this.offset = offset;
		this.idx = idx;
	}
	
	@Override
	public void run() {
		parent.owner.smoothScrollTo(0, parent.owner.initialY - offset + parent.owner.itemHeight);
		parent.owner.selectedIndex = idx + parent.owner.itemOffset + 1;
		parent.owner.notifySelected();
	}
}
