package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine: a region cut into columns x rows; tile i at column i % columns, row i / columns. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mTextureX;
	private final float mTextureY;
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileColumns;
	private final int mTileCount;

	public TiledTextureRegion(final float pTextureX, final float pTextureY, final float pWidth, final float pHeight,
			final int pTileColumns, final int pTileRows) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
		this.mTileColumns = pTileColumns;
		this.mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= this.mTileCount) {
			throw new IndexOutOfBoundsException("Tile " + pTileIndex + " of " + this.mTileCount);
		}
		// A new region each call; AndEngine's tiled region returns the same stored region for an
		// index.
		return new TextureRegion(this.mTextureX + (pTileIndex % this.mTileColumns) * this.mTileWidth,
				this.mTextureY + (pTileIndex / this.mTileColumns) * this.mTileHeight, this.mTileWidth, this.mTileHeight);
	}
}
