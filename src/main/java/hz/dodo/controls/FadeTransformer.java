/*
 * Fades pages by distance from the centre: alpha is 1 at position 0, falls linearly to 0 at ±1 and
 * stays 0 beyond, so position 0.25 gives alpha 0.75.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 渐现效果
 */
public class FadeTransformer implements ViewPager.PageTransformer {
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		if(position < -1) {
			view.setAlpha(0.0f);
		} else if(position <= 0) {
			view.setAlpha(1.0f + position);
		} else if(position <= 1) {
			view.setAlpha(1.0f - position);
		} else {
			view.setAlpha(0.0f);
		}
	}
}
