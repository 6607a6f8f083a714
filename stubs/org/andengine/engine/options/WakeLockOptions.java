package org.andengine.engine.options;

/** Stand-in for AndEngine: SCREEN_ON keeps the screen on while the game runs. */
public enum WakeLockOptions {
	SCREEN_ON
}
