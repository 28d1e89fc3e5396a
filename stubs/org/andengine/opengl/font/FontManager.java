// Stand-in for AndEngine: the manager fonts are made with; nothing is drawn here, so it holds none.
package org.andengine.opengl.font;

public class FontManager {
}
