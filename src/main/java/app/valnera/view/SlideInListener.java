/*
 * Moves MainPanel's banner horizontally to each slide-in animation value, from off the right edge
 * to 0.
 */
package app.valnera.view;

import android.animation.ValueAnimator;

class SlideInListener implements ValueAnimator.AnimatorUpdateListener{
	final MainPanel panel;
	SlideInListener(MainPanel main){
		panel = main;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator va) {
		float fValue = ((Float)va.getAnimatedValue()).floatValue();
		panel.animPanel.setTranslationX(fValue);
	}
}
