/*
 * Moves a progress bar's highlighted dot one step every 300 ms, reversing direction at either end,
 * then redraws and reposts itself through the bar's handler.
 */
package com.evrivan.evrivan;

class DotsAnimationRunnable implements Runnable {
	final DotsProgressBar bar;

	DotsAnimationRunnable(DotsProgressBar bar) {
		this.bar = bar;
	}

	public void run() {
		bar.activeDot += bar.dotStep;
		if (bar.activeDot < 0) {
			bar.activeDot = 1;
			bar.dotStep = 1;
		} else if (bar.activeDot > bar.dotsCount - 1) {
			// With a single dot, dotsCount - 2 is negative, so the dot stays at index 0.
			if (bar.dotsCount - 2 >= 0) {
				bar.activeDot = bar.dotsCount - 2;
				bar.dotStep = -1;
			} else {
				bar.activeDot = 0;
				bar.dotStep = 1;
			}
		}
		bar.invalidate();
		bar.handler.postDelayed(bar.animationRunnable, 300);
	}
}
