package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine: a part of a texture, at a position and of a size. */
public interface ITextureRegion {
	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();
}
