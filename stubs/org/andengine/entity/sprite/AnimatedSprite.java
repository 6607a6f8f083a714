package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine: a sprite showing frames of a tiled region; nothing is drawn, so it keeps the frame it shows. */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTextureRegion(0), pVertexBufferObjectManager);
	}

	/**
	 * Shows pFrames[0] only; AndEngine steps through frames over time.
	 */
	public AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}
}
