// Stand-in for AndEngine: the manager textures are made with; nothing is drawn here, so it holds none.
package org.andengine.opengl.texture;

public class TextureManager {
}
