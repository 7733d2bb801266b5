/*
 * Checks whether scrolling has stopped by comparing getScrollY with initialY from the previous
 * check. If it has stopped, it selects or snaps to the nearer item; otherwise it saves the
 * position and reposts scrollerTask after checkDelay.
 */
package app.valnera.view;

class WheelSnapRunnable implements Runnable {
	final WheelView owner;
	
	WheelSnapRunnable(WheelView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		int top = owner.getScrollY();
		
		if (owner.initialY - top == 0) {
			final int offset = owner.initialY%owner.itemHeight;
			final int idx = owner.initialY/owner.itemHeight; 
			
			if (offset == 0) {
				owner.selectedIndex = idx + owner.itemOffset;
				owner.notifySelected();
			} else {
				// With itemHeight 60 and initialY 150, offset is 30, which is not above 30, so the
				// wheel snaps back to 120 and selects 2 plus itemOffset.
				if (offset > owner.itemHeight/2) {
					owner.post(new SnapForwardRunnable(this, offset, idx));
				} else { 
					owner.post(new SnapBackRunnable(this, offset, idx));
				}
			}
		} else {
			owner.initialY = owner.getScrollY();
			owner.postDelayed(owner.scrollerTask, owner.checkDelay);
		}
	}
}
