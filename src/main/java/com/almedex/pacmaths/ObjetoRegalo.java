/*
 * Defines an animated gift sprite tagged "regalo". It moves through its own registered physics
 * handler and carries an invisible child rectangle for collision tests.
 */
package com.almedex.pacmaths;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ObjetoRegalo extends AnimatedSprite {

	public Rectangle rectanguloRegalo;
	public PhysicsHandler mPhysicsHandler;
	

	public ObjetoRegalo(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		// Rectangulo
		rectanguloRegalo = new Rectangle(0, 0, this.getWidth()*0.1f, this.getHeight()*0.1f, pVertexBufferObjectManager);
		rectanguloRegalo.setUserData("rectanguloRegalo");
		this.attachChild(rectanguloRegalo);
		rectanguloRegalo.setAlpha(0);
		this.setUserData("regalo");
		
		// Asignar al update el mPhysicsHandler
				mPhysicsHandler = new PhysicsHandler(this);
				this.registerUpdateHandler(mPhysicsHandler);
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Unlike the pacman, the gift updates unconditionally.
		super.onManagedUpdate(pSecondsElapsed);
	}

}
