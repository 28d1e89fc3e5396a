// Stand-in for AndEngine: an image waiting to be placed in a texture atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

    int getTextureWidth();

    int getTextureHeight();
}
