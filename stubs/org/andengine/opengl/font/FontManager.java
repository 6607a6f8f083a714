package org.andengine.opengl.font;

/** Stand-in for AndEngine: nothing is drawn, so no font texture is managed. */
public class FontManager {
}
