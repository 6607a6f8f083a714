/*
 * Base for cage sprites, built like the enemy base: a looped single frame 70, a PhysicsHandler
 * updated together with the sprite, and a repeating TimerHandler whose every tick calls the
 * subclass's iaJaula. The timer only fires once tiempoJaula is registered with something that
 * updates it. The construction position is kept in xIni and yIni.
 */
package com.almedex.pacmaths;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjetoJaula extends AnimatedSprite {

	public String dirJaula;

	public int dir;

	public String dirAnimacion = "";
	public String dirAnterior = "";

	public boolean movido = false;

	public boolean procesando = false;


	public int color;

	public float xIni;

	public float yIni;


	public PhysicsHandler mPhysicsHandler;

	public TimerHandler tiempoJaula;

	private float tiempoAleatorio;

	public ObjetoJaula(float pX, float pY,
			final ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			float CAMERA_WIDTH) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		this.mZIndex = 6;
		this.sortChildren();

		xIni = pX;
		yIni = pY;
		this.setUserData("jaula");

		this.mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);

		// Frame 70, looped on its own, so the sprite keeps that tile.
		this.animate(new long[] { 1L }, new int[] { 70 }, true);

		// fixed AI tick interval, scaled to the screen width
		tiempoAleatorio = 0.01f;

		tiempoAleatorio = 0.01f + tiempoAleatorio / 1000f;

		tiempoJaula = new TimerHandler(tiempoAleatorio * 1280 / CAMERA_WIDTH,
				true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						iaJaula();
					}
				});

	}

	public abstract void iaJaula();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
}
