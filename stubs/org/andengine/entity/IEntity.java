package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/** Stand-in for AndEngine: a node of the scene tree. */
public interface IEntity {
	IEntity getParent();

	void setParent(IEntity pParent);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	int getZIndex();

	Object getUserData();

	void setUserData(Object pUserData);

	boolean isVisible();

	void setVisible(boolean pVisible);

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setRotation(float pRotation);

	float getScaleX();

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void onUpdate(float pSecondsElapsed);

	/** The scene coordinates of this point given in the entity's own coordinates. */
	float[] convertLocalToSceneCoordinates(float pX, float pY);

	void dispose();
}
