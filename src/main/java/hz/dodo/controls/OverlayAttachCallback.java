/*
 * Runs on the main looper and adds the crash log view to the window manager as a full-screen
 * translucent system window covering the whole screen.
 */
package hz.dodo.controls;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/*package*/ class OverlayAttachCallback implements Handler.Callback {
	final CrashLogOverlay owner;
	
	OverlayAttachCallback(CrashLogOverlay owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, 
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, 
				PixelFormat.TRANSLUCENT);
		
		// The overlay posts a single message, so the view is added once.
		owner.windowManager.addView(owner.logView, params);
		
		// Returning true marks the message handled, so the Handler does no further dispatch of it.
		return true;
	}

}
