// Stand-in for AndEngine: the manager of vertex buffers; nothing is drawn here, so it holds none.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
