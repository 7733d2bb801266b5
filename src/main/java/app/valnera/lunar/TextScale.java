/*
 * Computes twelve density-scaled text sizes and a vertical offset for each, and keeps them with a
 * shared anti-aliased Paint in static fields that drawing code reads directly. The first
 * getInstance call reads the display density from the WindowManager, builds the Paint and draw
 * filter, and applies the medium scale; later calls return the same object. applyTextScale can be
 * called again to change scale and overwrites every size and offset.
 */
package app.valnera.lunar;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TextScale
{
	private static TextScale instance;
	
	public static Paint paint;
	public static PaintFlagsDrawFilter drawFilter;
	/**
	 * Stays 1.0 until the constructor reads the display's real density.
	 */
	public static float density = 1.0f;
	
	public static int textSize1, textOffset1;
	public static int textSize2, textOffset2;
	public static int textSize3, textOffset3;
	public static int textSize4, textOffset4;
	public static int textSize5, textOffset5;
	public static int textSize6, textOffset6;
	public static int textSize7, textOffset7;
	public static int textSize8, textOffset8;
	public static int textSize9, textOffset9;
	public static int textSize10, textOffset10;
	public static int textSize11, textOffset11;
	public static int textSize12, textOffset12;
	
	
	/**
	 * Sets density and paint before calling applyTextScale, which needs both; the starting scale 1
	 * is the medium one.
	 */
	private TextScale(final WindowManager wm) {
		// Clears no flags (the 0) and sets anti-aliasing and bitmap filtering on any canvas it is
		// applied to.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);
		
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        applyTextScale(1);
	}
	
	/**
	 * Only the first call's WindowManager is used; arguments to later calls are ignored.
	 */
	public static TextScale getInstance(final WindowManager wm) {
		if(instance == null) {
    		instance = new TextScale(wm);
    	}
    	return instance;
    }
	
	/**
	 * A num other than 0, 1 or 2 skips the switch, so the sizes left from the previous call,
	 * already scaled, are multiplied by density a second time.
	 */
	public void applyTextScale(final int num) {
		//num: 0 largest, 1 medium, 2 smallest
		switch (num) {
		case 0:
            textSize1 = 24;
            textSize2 = 22;
            textSize3 = 20;
            textSize4 = 18;
            textSize5 = 16;
            textSize6 = 13;
            textSize7 = 12;
            textSize8 = 11;
            textSize9 = 9;
            textSize10 = 7;
            textSize11 = 10;
            textSize12 = 8;
            break;
		case 1:
            textSize1 = 22;
            textSize2 = 20;
            textSize3 = 18;
            textSize4 = 16;
            textSize5 = 14;
            textSize6 = 11;
            textSize7 = 10;
            textSize8 = 9;
            textSize9 = 7;
            textSize10 = 5;
            textSize11 = 8;
            textSize12 = 6;
            break;
		case 2:
            textSize1 = 20;
            textSize2 = 18;
            textSize3 = 16;
            textSize4 = 14;
            textSize5 = 12;
            textSize6 = 9;
            textSize7 = 8;
            textSize8 = 7;
            textSize9 = 5;
            textSize10 = 3;
            textSize11 = 6;
            textSize12 = 4;
            break;
		}
		
        // The compound assignment multiplies by density and truncates back to int: with density
        // 2.0 and scale 1, 22 becomes 44, and with density 1.5, 5 becomes 7.
        textSize1 *= density;
        // Each size is set on the shared paint before its metrics are read, so each offset matches
        // its own size; the paint is left at textSize12 when the method returns.
        paint.setTextSize(textSize1);
        FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int)fm.bottom;
        // fm.bottom, cast to int, is the font's lowest extent below the baseline; a size of 44
        // with bottom 11.3 gives (44 - 11) / 2 = 16 by integer division.
        textOffset1 = (textSize1 - textHeight)/2;

        textSize2 *= density;
        paint.setTextSize(textSize2);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset2 = (textSize2 - textHeight)/2;

        textSize3 *= density;
        paint.setTextSize(textSize3);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset3 = (textSize3 - textHeight)/2;

        textSize4 *= density;
        paint.setTextSize(textSize4);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset4 = (textSize4 - textHeight)/2;

        textSize5 *= density;
        paint.setTextSize(textSize5);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset5 = (textSize5 - textHeight)/2;

        textSize6 *= density;
        paint.setTextSize(textSize6);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset6 = (textSize6 - textHeight)/2;

        textSize7 *= density;
        paint.setTextSize(textSize7);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset7 = (textSize7 - textHeight)/2;

        textSize8 *= density;
        paint.setTextSize(textSize8);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset8 = (textSize8 - textHeight)/2;

        textSize9 *= density;
        paint.setTextSize(textSize9);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset9 = (textSize9 - textHeight)/2;

        textSize10 *= density;
        paint.setTextSize(textSize10);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset10 = (textSize10 - textHeight)/2;

        textSize11 *= density;
        paint.setTextSize(textSize11);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset11 = (textSize11 - textHeight)/2;

        textSize12 *= density;
        paint.setTextSize(textSize12);
        fm = paint.getFontMetrics();
        textHeight = (int)fm.bottom;
        textOffset12 = (textSize12 - textHeight)/2;
	}
}
