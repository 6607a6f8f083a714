package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/** Stand-in for AndEngine: moves its entity by its velocity; the game sets none, so it stays at 0. */
public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	/**
	 * This stub has no velocity setter, unlike AndEngine's.
	 */
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.mEntity.setX(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed);
			this.mEntity.setY(this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVelocityX = 0;
		this.mVelocityY = 0;
	}
}
