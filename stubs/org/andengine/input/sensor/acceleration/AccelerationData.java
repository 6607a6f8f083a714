package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine: one accelerometer reading. */
public class AccelerationData {
	private final float mX;
	private final float mY;

	/**
	 * Raw values; AndEngine swaps axes by display rotation.
	 */
	public AccelerationData(final float[] pValues) {
		this.mX = pValues[0];
		this.mY = pValues[1];
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
