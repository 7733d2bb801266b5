/*
 * Draws the wheel's selection band as two full-width horizontal lines at the two y values
 * selectedAreaBorder returns, using the wheel's own paint; alpha and color-filter calls are
 * ignored and opacity is reported as unknown.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {
	final WheelView wheel;
	
	DividerDrawable(WheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public void draw(Canvas c) {
		c.drawLine(0, wheel.selectedAreaBorder()[0], wheel.viewWidth, wheel.selectedAreaBorder()[0], wheel.paint);
		c.drawLine(0, wheel.selectedAreaBorder()[1], wheel.viewWidth, wheel.selectedAreaBorder()[1],
					wheel.paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}
}
