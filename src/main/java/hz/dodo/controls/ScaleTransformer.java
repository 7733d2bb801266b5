/*
 * The page entering from the right is held in place by a translation equal to its offset, and it
 * shrinks while fading, so it appears to rise from behind the centre page. The page moving left
 * only fades.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放滑动
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
	final float minScale = 0.5f;//最小缩放比例

	public ScaleTransformer() {
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		
		if(position < -1.0f) {// [-Infinity,-1)，表示一个页面已经移动了屏幕
			view.setAlpha(0.0f);
		} else if(position <= 0.0f) {// [-1,0]，从左页移动到中心页
			view.setAlpha(1.0f + position);//渐隐
			
			// These resets are needed because the same view may have been shrunk and shifted while
			// it was on the right.
			view.setTranslationX(0.0f);
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
		} else if(position <= 1.0f) {// (0,1]，从中心页到右页
			view.setAlpha(1.0f - position);//渐现
			
			view.setTranslationX(pageWidth * -position);
			//按位置在最小比例与1之间缩放
			float scaleFactor = minScale + (1.0f - minScale) * (1.0f - position);
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		} else {
			// (1,+Infinity]，表示一个页面已经移动了屏幕
			view.setAlpha(0.0f);
		}
	}
}
