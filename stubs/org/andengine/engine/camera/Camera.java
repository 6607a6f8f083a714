package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** Stand-in for AndEngine: the visible part of the scene, and the HUD shown in its coordinates. */
public class Camera {
	private float mXMin;
	private float mYMin;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mXMin + this.mWidth / 2;
	}

	public float getCenterY() {
		return this.mYMin + this.mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mXMin = pCenterX - this.mWidth / 2;
		this.mYMin = pCenterY - this.mHeight / 2;
	}

	public void offsetCenter(final float pX, final float pY) {
		this.mXMin += pX;
		this.mYMin += pY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	/**
	 * This only stores the HUD; AndEngine also gives the HUD this camera, because its HUD is a
	 * camera scene.
	 */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}
}
