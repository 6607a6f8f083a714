/*
 * Base for enemy sprites: each shows one looped frame and has a PhysicsHandler registered as its
 * update handler, so a velocity set on it moves the sprite each frame. A repeating TimerHandler
 * calls the subclass's iaEnemigo on every tick, but it is only created here and fires once
 * something registers tiempoEnemigo. Public fields hold direction, animation and state values for
 * subclasses and other game code.
 */
package com.almedex.pacmaths;

import android.util.Log;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjetoEnemigo extends AnimatedSprite {

	public String dirEnemigo;

	public int dir;

	public String dirAnimacion = "";
	public String dirAnterior = "";

	public boolean movido = false;

	public boolean procesando = false;

	public int comido = 0;

	public int color;

	public float xIni;

	public float yIni;

	public PhysicsHandler mPhysicsHandler;

	public TimerHandler tiempoEnemigo;

	private float tiempoAleatorio;

	public ObjetoEnemigo(float pX, float pY,
			final ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			float CAMERA_WIDTH) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		// Z index 6 is written straight to the field; sortChildren orders this sprite's own
		// children.
		this.mZIndex = 6;
		this.sortChildren();

		xIni = pX;
		yIni = pY;
		this.setUserData("enemigo");

		this.mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);

		// A single frame, index 1, looped, so the sprite keeps showing that tile until another
		// animate call.
		this.animate(new long[] { 1L }, new int[] { 1 }, true);

		// random AI tick interval, scaled to the screen width
		tiempoAleatorio = (int) (Math.random() * 4 + 1);
		tiempoAleatorio = 0.01f + tiempoAleatorio / 1000f;

		Log.i("enemigo", "Aleatorio: " + tiempoAleatorio);

		tiempoEnemigo = new TimerHandler(tiempoAleatorio * 1280 / CAMERA_WIDTH,
				true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						iaEnemigo();
					}
				});

	}

	public abstract void iaEnemigo();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
}
