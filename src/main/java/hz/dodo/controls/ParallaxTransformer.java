package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 视差
 */
public class ParallaxTransformer implements ViewPager.PageTransformer {

	public ParallaxTransformer() {
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		// Only pages to the right move; at 0.5 the page is pulled back a quarter width, so it moves
		// at half speed.
		if(position <= 1.0f && position >= 0.0f) {// [0,1]，从中心页到右页
			view.setX(view.getLeft() - view.getWidth() * position / 2);
		}
	}
	
}
