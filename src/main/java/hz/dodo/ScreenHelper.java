package hz.dodo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与状态栏
 * <p>Width and height are the display size in pixels, read once in the constructor. With portrait
 * set, the shorter side is the width.
 */
public class ScreenHelper {
	Activity activity;
	int width;//屏幕宽度
	int height;//屏幕高度
	
	public ScreenHelper(Activity activity, boolean portrait) {
		this.activity = activity;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// Swaps the sides if the display is landscape at construction time. A later rotation is
		// not reflected.
		if(portrait && width > height) {
			width = metrics.heightPixels;
			height = metrics.widthPixels;
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * 透明状态栏（内容绘制到状态栏下）
	 */
	public void setTranslucentStatus() {
		// Content then draws under the status bar, so layouts must leave room for it.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
