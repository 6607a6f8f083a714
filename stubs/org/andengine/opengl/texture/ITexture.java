package org.andengine.opengl.texture;

/** Stand-in for AndEngine: a texture of a width and height. */
public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
