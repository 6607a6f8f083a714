package org.andengine.opengl.texture;

/** Stand-in for AndEngine: texture filtering; nothing is drawn, so it has no effect. */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
