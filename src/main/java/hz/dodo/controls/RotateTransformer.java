/*
 * Turns pages around a vertical axis at their inner edge while fading them. The left page pivots
 * on its right edge and the right page on its left edge. At position 0.5 the page is turned 45
 * degrees and its alpha is 0.5; at ±1 it reaches 90 degrees and is fully transparent.
 */
package hz.dodo.controls;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 旋转
 */
public class RotateTransformer implements ViewPager.PageTransformer {
	final float maxRotation = 90f;//最大角度
	
	public RotateTransformer() {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		if(position < -1.0f) {// [-Infinity,-1)，表示一个页面已经移动了屏幕
			view.setAlpha(0.0f);
		} else if(position <= 0.0f) {// [-1,0]，从左页移动到中心页
			view.setPivotX(view.getWidth());//转轴右侧
			view.setRotationY(maxRotation * position);
			view.setAlpha(1.0f + position);//渐隐
		} else if(position <= 1.0f) {// (0,1]，从中心页到右页
			view.setPivotX(0.0f);//转轴左侧
			view.setRotationY(maxRotation * position);
			view.setAlpha(1.0f - position);//渐现
		} else {
			// (1,+Infinity]，表示一个页面已经移动了屏幕
			view.setAlpha(0.0f);
		}
	}
}
