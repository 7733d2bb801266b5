package hz.dodo;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口设置，须在setContentView之前调用
 * <p>Removes the title bar; optionally hides the status bar and keeps the screen on.
 */
public class WindowHelper {
	
	public static void configure(Activity activity, boolean fullScreen, boolean keepScreenOn) {
		// Must come before setContentView. Requesting a window feature after content is added
		// throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(keepScreenOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
