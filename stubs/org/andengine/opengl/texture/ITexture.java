package org.andengine.opengl.texture;

/** Stand-in for AndEngine: a texture; nothing is drawn, so it is only a type here. */
public interface ITexture {
}
