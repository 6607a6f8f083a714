package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine: a texture region cut into tiles. */
public interface ITiledTextureRegion {
	ITextureRegion getTextureRegion(int pTileIndex);
}
