package org.andengine.opengl.texture;

/** Stand-in for AndEngine: nothing is drawn, so no texture is sent to a GPU. */
public class TextureManager {
}
