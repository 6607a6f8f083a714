package org.andengine.entity.scene.background;

/** Stand-in for AndEngine: what a scene shows behind its children; nothing is drawn here. */
public interface IBackground {
}
