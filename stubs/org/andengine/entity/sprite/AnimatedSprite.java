package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine: a sprite that shows frames of a tiled region, each for its duration. */
public class AnimatedSprite extends Sprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTextureRegion(0), pVertexBufferObjectManager);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mAnimationSeconds = 0;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFrames[0];
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationSeconds += pSecondsElapsed;
			long total = 0;
			for (final long duration : this.mFrameDurations) {
				total += duration;
			}
			long millis = (long) (this.mAnimationSeconds * 1000);
			if (millis >= total && !this.mLoop) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
				return;
			}
			millis %= total;
			int frame = 0;
			while (millis >= this.mFrameDurations[frame]) {
				millis -= this.mFrameDurations[frame];
				frame++;
			}
			this.mCurrentTileIndex = this.mFrames[frame];
		}
	}
}
