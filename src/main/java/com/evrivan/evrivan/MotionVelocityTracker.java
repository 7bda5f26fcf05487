package com.evrivan.evrivan;

/**
 * Holds up to 4 samples. A zero time marks the end of the recorded ones. Velocity is measured from
 * the first sample to each later one.
 */
class MotionVelocityTracker {
	float deltaX;
	float deltaY;
	final float xs[] = new float[4];
	final float ys[] = new float[4];
	final long[] times = new long[4];

	public float getVelocityX() {
		return deltaX;
	}

	public void addSample(int units) {
		computeVelocity(units, Float.MAX_VALUE);
	}

	public void computeVelocity(int units, float maxVelocity) {
		float accumX = 0;
		float accumY = 0;
		float sumX = 0;
		float sumY = 0;
		float dx = 0;
		float dy = 0;

		float[] xs = this.xs;
		float[] ys = this.ys;
		long[] times = this.times;

		float info1 = xs[0];
		float info2 = ys[0];

		long info3 = times[0];
		int info4;

		// info4 becomes the count of samples before the first zero time, at most 4.
		for (info4 = 0; info4 < 4; info4++) {
			if (times[info4] == 0) {
				break;
			}
		}

		for (int info5 = 1; info5 < info4; info5++) {
			int info6 = (int) (times[info5] - info3);
			// A sample with the first sample's time is skipped to avoid dividing by zero. With
			// fewer than two samples both velocities stay 0.
			if (info6 == 0) {
				continue;
			}
			accumX = (xs[info5] - info1) / info6 * units;
			if (sumX != 0) {
				accumX = (accumX + sumX) * .5f;
			}
			accumY = (ys[info5] - info2) / info6 * units;
			if (sumY == 0) {
				sumX = accumX;
			} else {
				sumX = accumX;
				accumY = (accumY + sumY) * .5f;
			}
			sumY = accumY;
		}
		// Clamped to ±maxVelocity. addSample passes Float.MAX_VALUE, so it never clamps.
		dx = (accumX < 0) ? Math.max(accumX, -maxVelocity) : Math.min(accumX, maxVelocity);
		dy = (accumY < 0) ? Math.max(accumY, -maxVelocity) : Math.min(accumY, maxVelocity);

		deltaX = dx;
		deltaY = dy;
	}

	public float getVelocityY() {
		return deltaY;
	}

}
