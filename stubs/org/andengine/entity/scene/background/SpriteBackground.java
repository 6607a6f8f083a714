package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/** Stand-in for AndEngine: a sprite fixed behind the scene, not moved by the camera. */
public class SpriteBackground implements IBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}
}
