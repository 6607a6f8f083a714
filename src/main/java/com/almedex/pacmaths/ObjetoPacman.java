/*
 * Defines an abstract animated sprite for the player. A physics handler registered on the sprite
 * itself moves it each frame, and an invisible child rectangle gives it a smaller hit area.
 * Updates run only while estadoPacman is "VIVO", so any other value freezes it; subclasses supply
 * move.
 */
package com.almedex.pacmaths;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjetoPacman extends AnimatedSprite {

	public PhysicsHandler mPhysicsHandler;
	public Rectangle rectanguloPacman;
	public int dirPacman;
	public String estadoPacman = "VIVO";
	

	public ObjetoPacman(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int xSize, int ySize) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.setUserData("pacman");
		this.mZIndex = 100;
		this.sortChildren();

		// Asignar al update el mPhysicsHandler
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);

		// Rectangulo invisible para las colisiones
		rectanguloPacman = new Rectangle(0, 0, this.getWidth()*0.6f, this.getHeight()*0.6f, pVertexBufferObjectManager);
		rectanguloPacman.setUserData("rectanguloPacman");
		this.attachChild(rectanguloPacman);
		rectanguloPacman.setAlpha(0);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Any other state skips super, which stops the physics handler and the animation from
		// advancing.
		if (estadoPacman.equals("VIVO")){
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	public abstract void move();


}
