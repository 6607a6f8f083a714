package org.andengine.opengl.vbo;

/** Stand-in for AndEngine: nothing is drawn, so there are no vertex buffers to manage. */
public class VertexBufferObjectManager {
}
