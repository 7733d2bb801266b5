package hz.dodo;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 库控件共用的画笔与字号（按屏幕密度缩放）
 * <p>The first init call fixes the values; later calls keep them.
 */
public class UiMetrics {
	public static Paint paint;//画笔
	public static int textSize;//正文字号
	public static int titleTextSize;//标题字号
	public static int titleBaselineOffset;//标题基线偏移
	
	public static void init(WindowManager wm) {
		// Later calls return here, even if they pass another WindowManager.
		if(paint != null) return;
		
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setDither(true);
		
		// At density 3 these are 42 and 54 px; the cast truncates.
		textSize = (int)(14 * metrics.density);
		titleTextSize = (int)(18 * metrics.density);
		
		// Same rule as the app's text offsets: half the gap between size and font bottom.
		paint.setTextSize(titleTextSize);
		FontMetrics fm = paint.getFontMetrics();
		// Example: size 54 and bottom 14 give (54 - 14) / 2 = 20.
		titleBaselineOffset = (titleTextSize - (int)fm.bottom) / 2;
	}
}
