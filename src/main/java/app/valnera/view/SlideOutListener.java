/*
 * Moves MainPanel's banner to each slide-out value; once the value reaches the view width, it
 * detaches the banner and clears its image.
 */
package app.valnera.view;

import android.animation.ValueAnimator;

class SlideOutListener implements ValueAnimator.AnimatorUpdateListener{
	final MainPanel panel;
	SlideOutListener(MainPanel main){
		panel = main;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator va) {
		float fValue = ((Float)va.getAnimatedValue()).floatValue();
		panel.animPanel.setTranslationX(fValue);
		if(fValue >= panel.viewWidth){
			panel.removeView(panel.animPanel);
			panel.animPanel.clearImage();
		}
	}
}
