/*
 * Snaps the wheel back by the remainder offset to the item boundary above, selects idx plus
 * itemOffset, then calls notifySelected.
 */
package app.valnera.view;

class SnapBackRunnable implements Runnable {
	final WheelSnapRunnable parent;
	final int offset;
	final int idx;
	
	SnapBackRunnable(WheelSnapRunnable parent, int offset, int idx) {
		this.parent = parent;
		this.offset = offset;
		this.idx = idx;
	}
	
	@Override
	public void run() {
		parent.owner.smoothScrollTo(0, parent.owner.initialY - offset);
		parent.owner.selectedIndex = idx + parent.owner.itemOffset;
		parent.owner.notifySelected();
	}
}
