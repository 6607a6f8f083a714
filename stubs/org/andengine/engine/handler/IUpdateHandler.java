package org.andengine.engine.handler;

/** Stand-in for AndEngine: something the engine or an entity updates on each tick. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
