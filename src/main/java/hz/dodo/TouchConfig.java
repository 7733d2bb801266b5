package hz.dodo;

import android.content.res.Resources;

/**
 * 拖动判定阈值
 * <p>touchSlop is 8dp in pixels, read from the system display metrics, so no init call is needed.
 */
public class TouchConfig {
	/**
	 * Read once when the class loads. At density 2 this is 16 px.
	 */
	public static int touchSlop = (int)(8 * Resources.getSystem().getDisplayMetrics().density);
}
