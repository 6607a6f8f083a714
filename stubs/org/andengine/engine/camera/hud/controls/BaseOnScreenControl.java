package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine: an on-screen pad, a base sprite with a knob; a touch inside the base sets
 * the control's values, a release sets them to 0, and every timeBetweenUpdates seconds the
 * listener gets them.
 */
public abstract class BaseOnScreenControl extends HUD {
	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mValueX;
	private float mValueY;

	protected BaseOnScreenControl(final float pX, final float pY, final Camera pCamera,
			final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager,
			final IOnScreenControlListener pOnScreenControlListener) {
		// Values change here only through touches on the base, while AndEngine's control follows a
		// grabbed pointer across the whole HUD.
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				final int action = pSceneTouchEvent.getAction();
				if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
					BaseOnScreenControl.this.setControlValues(0, 0);
				} else {
					BaseOnScreenControl.this.onControlTouched(pTouchAreaLocalX - this.getWidth() / 2,
							pTouchAreaLocalY - this.getHeight() / 2);
				}
				return true;
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.refreshControlKnobPosition();
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mValueX,
						BaseOnScreenControl.this.mValueY);
			}
		}));
	}

	/** A touch at this offset from the base's centre. */
	protected abstract void onControlTouched(float pOffsetX, float pOffsetY);

	protected void setControlValues(final float pValueX, final float pValueY) {
		this.mValueX = pValueX;
		this.mValueY = pValueY;
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	/**
	 * The knob is always centred on the base, while AndEngine moves it off centre by the control's
	 * current values.
	 */
	public void refreshControlKnobPosition() {
		this.mControlKnob.setX(this.mControlBase.getX() + (this.mControlBase.getWidth() - this.mControlKnob.getWidth()) / 2);
		this.mControlKnob.setY(this.mControlBase.getY() + (this.mControlBase.getHeight() - this.mControlKnob.getHeight()) / 2);
	}
}
