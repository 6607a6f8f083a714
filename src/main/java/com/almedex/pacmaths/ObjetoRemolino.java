/*
 * Defines an abstract whirl sprite that keeps its start position and moves through a registered
 * physics handler. It carries an invisible 10% child rectangle for collisions. Each instance
 * builds a repeating timer whose period is randomised and scaled by the given width, and whose
 * callback is the subclass's iaRemolino.
 */
package com.almedex.pacmaths;

import android.util.Log;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjetoRemolino extends AnimatedSprite {

	public int dir, color;
	public String dirAnimacion = "", dirAnterior = "", dirRemolino;
	public boolean movido = false, procesando = false;
	public float xIni, yIni;
	public PhysicsHandler mPhysicsHandler;
	public Rectangle rectanguloRemolino;
	private float tiempoAleatorio; 
	public TimerHandler tiempoRemolino;

	public ObjetoRemolino(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			float pAncho) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.mZIndex = 6;
		this.sortChildren();
		
		xIni = pX;
		yIni = pY;
		this.setUserData("remolino");
		
		// Asignar al update el mPhysicsHandler
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);

		animate(new long[] { 1 }, new int[] { 1 }, true);
		
		// Establecer tiempo entre remolinos aleatoriamente
		tiempoAleatorio = (int)((Math.random()*4)+1);
		tiempoAleatorio = tiempoAleatorio/1000;
		tiempoAleatorio += 0.03f;
		Log.i("remolino","Aleatorio: "+tiempoAleatorio);
		
		// The period scales by 1280/pAncho, so with pAncho 640 and 0.032 it becomes 0.064 s. A
		// zero pAncho gives an infinite period. The constructor does not register it, so it fires
		// only once registered with an update handler.
		tiempoRemolino = new TimerHandler(tiempoAleatorio*1280/pAncho, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						iaRemolino();
					}
				});
		
		
		// Rectangulo
		rectanguloRemolino = new Rectangle(0, 0, this.getWidth()*0.1f, this.getHeight()*0.1f, pVertexBufferObjectManager);
		rectanguloRemolino.setUserData("rectanguloRemolino");
		this.attachChild(rectanguloRemolino);
		rectanguloRemolino.setAlpha(0);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	public abstract void iaRemolino();
}
