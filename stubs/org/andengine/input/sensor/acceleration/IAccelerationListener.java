package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine: gets the accelerometer's readings. */
public interface IAccelerationListener {
	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
