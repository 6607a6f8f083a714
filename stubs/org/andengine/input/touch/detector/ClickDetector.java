package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/** Stand-in for AndEngine: reports a press released within a short time as a click. */
public class ClickDetector {
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}

	private final IClickDetectorListener mClickDetectorListener;
	private long mDownTimeMillis = -1;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		final long eventTime = pSceneTouchEvent.getMotionEvent().getEventTime();
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mDownTimeMillis = eventTime;
				return true;
			case TouchEvent.ACTION_UP:
				// Any finger's release after any press can click here; AndEngine's detector tracks
				// the pressing pointer.
				final boolean click = this.mDownTimeMillis >= 0
						&& eventTime - this.mDownTimeMillis <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS;
				this.mDownTimeMillis = -1;
				if (click) {
					this.mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY());
				}
				return click;
			default:
				return false;
		}
	}
}
