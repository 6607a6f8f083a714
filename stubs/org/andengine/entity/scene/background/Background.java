package org.andengine.entity.scene.background;

/** Stand-in for AndEngine: a plain colour behind the scene. */
public class Background implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
