package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Stand-in for AndEngine: a scene updated and touched in camera coordinates, over the game. */
public class HUD extends Scene {
}
