package org.andengine.opengl.view;

/** Stand-in for AndEngine: who hears of the render surface; nothing is rendered here. */
public interface IRendererListener {
}
