package org.andengine.engine.options;

/** Stand-in for AndEngine: the orientation the activity base requests. */
public enum ScreenOrientation {
	LANDSCAPE_FIXED, LANDSCAPE_SENSOR
}
