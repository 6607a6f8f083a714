package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine: a pad whose values are -1, 0 or 1 on the dominant axis (y down). */
public class DigitalOnScreenControl extends BaseOnScreenControl {
	public DigitalOnScreenControl(final float pX, final float pY, final Camera pCamera,
			final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager,
			final IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates,
				pVertexBufferObjectManager, pOnScreenControlListener);
	}

	@Override
	protected void onControlTouched(final float pOffsetX, final float pOffsetY) {
		// Values here are never diagonal; AndEngine's control can allow diagonals through
		// setAllowDiagonal.
		if (Math.abs(pOffsetX) > Math.abs(pOffsetY)) {
			this.setControlValues(Math.signum(pOffsetX), 0);
		} else {
			this.setControlValues(0, Math.signum(pOffsetY));
		}
	}
}
