// Stand-in for AndEngine: a part of a texture, with its size in pixels.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

    private final float width, height;

    public TextureRegion(final float pWidth, final float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
