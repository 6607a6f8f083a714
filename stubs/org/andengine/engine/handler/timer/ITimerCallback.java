package org.andengine.engine.handler.timer;

/** Stand-in for AndEngine: called by a TimerHandler when its time has passed. */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
