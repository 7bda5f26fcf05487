package com.evrivan.evrivan;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one swipe direction, checked in the order right, left, up, down. A swipe
 * needs velocity past view.swipeThreshold, a dominant axis and travel beyond half the view size.
 * Down also requires horizontal speed under half the vertical speed.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final EvriVanView view;

	SwipeGestureListener(EvriVanView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		final float absX = Math.abs(velocityX);
		final float absY = Math.abs(velocityY);

		float deltaX = me2.getX() - me1.getX();
		float deltaY = me2.getY() - me1.getY();
		int travelX = view.getWidth() / 2;
		int travelY = view.getHeight() / 2;
		// The tracker velocities computed here are compared below against a quarter of the fling
		// velocity whenever view.disambiguateSwipe is set.
		this.view.velocityTracker.computeVelocity(1000);
		float endingVelocityX = this.view.velocityTracker.getVelocityX();
		float endingVelocityY = this.view.velocityTracker.getVelocityY();
		boolean ret = false;
		if ((velocityX <= this.view.swipeThreshold)
				|| (absY >= absX)
				|| deltaX <= travelX) {

			if ((velocityX >= -this.view.swipeThreshold)
					|| (absY >= absX)
					|| deltaX >= -travelX) {

				if ((velocityY >= -this.view.swipeThreshold)
						|| (absX >= absY)
						|| deltaY >= -travelY) {

					if ((velocityY > this.view.swipeThreshold)
							&& (absX < absY / 2) && deltaY > travelY) {

						if(this.view.disambiguateSwipe){
							if(endingVelocityY >= velocityY/4){
							this.view.swipeDown();
							ret = true;
						} else {
						// When the tracker check fails, keyPressFlag is set and the fling is left
						// unconsumed. The other branches do the same.
						this.view.keyPressFlag = true;
						}
						}
						else{
						this.view.swipeDown();
						ret = true;
						}
					}
				}else{
					if(this.view.disambiguateSwipe){
						if(endingVelocityY <= velocityY/4){
						this.view.swipeUp();
						ret = true;
					} else {
					this.view.keyPressFlag = true;
					}
					}
					else{
					this.view.swipeUp();
					ret= true;
					}
				}
			}else{
				if(this.view.disambiguateSwipe){
					if(endingVelocityX <= velocityX/4){
					this.view.swipeLeft();
					ret = true;
				} else {
				this.view.keyPressFlag = true;
				}
				}
				else{
				this.view.swipeLeft();
				ret = true;
				}
			}
			
		} else {
			if(this.view.disambiguateSwipe){
				if(endingVelocityX >= velocityX/4){
				this.view.swipeRight();
				ret = true;
			} else {
			this.view.keyPressFlag = true;
			}
			}
			else{
			this.view.swipeRight();
			ret = true;
			}
		}
		// False when no direction matched or the disambiguation check failed.
		return ret;
	};
}
