package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's scene. An update also updates its child scene. A touch goes to the
 * child scene first, then to the touch areas that contain its point (hidden ones too), in the
 * order they were registered, until one returns true, then to the scene touch listener. With
 * binding on, an area or the listener that took a press gets the rest of that gesture first.
 */
public class Scene extends Entity {
	private IBackground mBackground;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mChildScene;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	/**
	 * One binding is kept for all pointers, whereas AndEngine keeps one per pointer id. So here a
	 * second finger's press clears the first finger's binding, and a bound area can receive
	 * another finger's moves.
	 */
	private ITouchArea mBoundTouchArea;
	private boolean mOnSceneTouchListenerBound;

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		final boolean gestureEnds = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		if (action == TouchEvent.ACTION_DOWN) {
			this.mBoundTouchArea = null;
			this.mOnSceneTouchListenerBound = false;
		}
		if (this.mOnSceneTouchListenerBound) {
			this.mOnSceneTouchListenerBound = !gestureEnds;
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		final ITouchArea boundTouchArea = this.mBoundTouchArea;
		if (gestureEnds) {
			this.mBoundTouchArea = null;
		}
		if (boundTouchArea != null && this.touchArea(boundTouchArea, pSceneTouchEvent)) {
			return true;
		}
		for (final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& this.touchArea(touchArea, pSceneTouchEvent)) {
				if ((action == TouchEvent.ACTION_DOWN && this.mTouchAreaBindingOnActionDownEnabled)
						|| (action == TouchEvent.ACTION_MOVE && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		if (this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			this.mOnSceneTouchListenerBound = action == TouchEvent.ACTION_DOWN
					&& this.mOnSceneTouchListenerBindingOnActionDownEnabled;
			return true;
		}
		return false;
	}

	private boolean touchArea(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
