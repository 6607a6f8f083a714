/*
 * Unchecked here; AndEngine throws unless the base path is empty or ends with '/'.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine: a shape sized by its texture region. */
public class Sprite extends Shape {
	private boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		// Only stored; AndEngine's sprite mirrors its drawn texture with it.
		this.mFlippedHorizontal = pFlippedHorizontal;
	}
}
