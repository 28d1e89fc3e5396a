// Stand-in for AndEngine: a font that texts are measured with.
package org.andengine.opengl.font;

public interface IFont {

    float getLineHeight();

    float getTextWidth(String pLine);
}
