package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's rectangular shapes: a box of a width and height whose rotation and
 * scale centres start at its middle. Collision and touch use the box taken to scene coordinates
 * through its own and its parents' position, scale and rotation.
 */
public abstract class Shape extends Entity implements IShape, ITouchArea {
	private float mWidth;
	private float mHeight;

	protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth / 2, pHeight / 2);
		this.setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	/** Nothing is drawn, so blending has no effect. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	@Override
	public float[] getSceneBox() {
		final float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : new float[][] { { 0, 0 }, { this.mWidth, 0 }, { 0, this.mHeight }, { this.mWidth, this.mHeight } }) {
			final float[] point = this.convertLocalToSceneCoordinates(corner[0], corner[1]);
			box[0] = Math.min(box[0], point[0]);
			box[1] = Math.min(box[1], point[1]);
			box[2] = Math.max(box[2], point[0]);
			box[3] = Math.max(box[3], point[1]);
		}
		return box;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] box = this.getSceneBox();
		final float[] other = pOtherShape.getSceneBox();
		// This and contains use the box around the turned corners; AndEngine tests the turned
		// rectangle itself, so rotated shapes hit more here.
		return box[0] < other[2] && other[0] < box[2] && box[1] < other[3] && other[1] < box[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] box = this.getSceneBox();
		return pX >= box[0] && pX <= box[2] && pY >= box[1] && pY <= box[3];
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
