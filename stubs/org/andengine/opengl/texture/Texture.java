// Stand-in for AndEngine: a texture; loading only marks it loaded, as there is no GL here.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {

    private final int width, height;
    private boolean loadedToHardware;

    public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        width = pWidth;
        height = pHeight;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void load() {
        loadedToHardware = true;
    }

    @Override
    public void unload() {
        loadedToHardware = false;
    }

    public boolean isLoadedToHardware() {
        return loadedToHardware;
    }
}
