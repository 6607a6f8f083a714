package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine: an entity with a box that can collide with another's. */
public interface IShape extends IEntity {
	boolean collidesWith(IShape pOtherShape);

	/** The box in scene coordinates: left, top, right, bottom. */
	float[] getSceneBox();
}
