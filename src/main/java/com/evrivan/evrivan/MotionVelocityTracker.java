/*
 * Estimates X and Y velocity from up to four recorded samples held in parallel position and time
 * arrays, where a zero time ends the samples. computeVelocity stores the results, and the getters
 * return them.
 */
package com.evrivan.evrivan;

class MotionVelocityTracker {
	float velocityX;
	float velocityY;
	final float xs[] = new float[4];
	final float ys[] = new float[4];
	final long[] times = new long[4];

	public float getVelocityX() {
		return velocityX;
	}

	public void computeVelocity(int units) {
		computeVelocity(units, Float.MAX_VALUE);
	}

	public void computeVelocity(int units, float maxVelocity) {
		float accumX = 0;
		float accumY = 0;
		float sumX = 0;
		float sumY = 0;

		float firstX = xs[0];
		float firstY = ys[0];

		long firstTime = times[0];
		int count;

		// count becomes the number of samples before the first zero time, at most 4.
		for (count = 0; count < 4; count++) {
			if (times[count] == 0) {
				break;
			}
		}

		// Each sample gives a velocity against the first sample and is averaged half and half with
		// the previous result, so later samples weigh more. With times {100,110,120}, xs {0,10,30}
		// and units 1000, X goes to 1000, then (1500+1000)/2 = 1250. Fewer than two samples leaves
		// both velocities at 0.
		for (int i = 1; i < count; i++) {
			int elapsed = (int) (times[i] - firstTime);
			if (elapsed == 0) {
				continue;
			}
			accumX = (xs[i] - firstX) / elapsed * units;
			if (sumX != 0) {
				accumX = (accumX + sumX) * .5f;
			}
			accumY = (ys[i] - firstY) / elapsed * units;
			if (sumY == 0) {
				sumX = accumX;
			} else {
				sumX = accumX;
				accumY = (accumY + sumY) * .5f;
			}
			sumY = accumY;
		}
		// Clamped to ±maxVelocity. computeVelocity(units) passes Float.MAX_VALUE, so it never
		// clamps.
		velocityX = (accumX < 0) ? Math.max(accumX, -maxVelocity) : Math.min(accumX, maxVelocity);
		velocityY = (accumY < 0) ? Math.max(accumY, -maxVelocity) : Math.min(accumY, maxVelocity);
	}

	public float getVelocityY() {
		return velocityY;
	}

}
