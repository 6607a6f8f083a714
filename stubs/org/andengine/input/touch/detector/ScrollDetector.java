package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine: once a pressed finger has moved past a small trigger distance it
 * reports the scroll start, then each move's distance, then the end on release.
 */
public abstract class ScrollDetector {
	/**
	 * Fixed at 10 here; AndEngine lets the trigger distance be set.
	 */
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggering;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;

	protected ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	/** The point of the touch in the coordinates this detector works in. */
	protected abstract float[] getPoint(TouchEvent pTouchEvent);

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float[] point = this.getPoint(pTouchEvent);
		final float distanceX = point[0] - this.mLastX;
		final float distanceY = point[1] - this.mLastY;
		// Events from every pointer feed the same scroll here; AndEngine's detector follows only
		// the pointer that pressed.
		final int pointerID = pTouchEvent.getPointerID();
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mTriggering = false;
				this.mDownX = point[0];
				this.mDownY = point[1];
				break;
			case TouchEvent.ACTION_MOVE:
				if (this.mTriggering) {
					this.mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
				} else if (Math.abs(point[0] - this.mDownX) > TRIGGER_SCROLL_MINIMUM_DISTANCE
						|| Math.abs(point[1] - this.mDownY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
					this.mTriggering = true;
					this.mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
				} else {
					return true;
				}
				break;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (this.mTriggering) {
					this.mTriggering = false;
					this.mScrollDetectorListener.onScrollFinished(this, pointerID, distanceX, distanceY);
				}
				break;
			default:
				return false;
		}
		this.mLastX = point[0];
		this.mLastY = point[1];
		return true;
	}
}
