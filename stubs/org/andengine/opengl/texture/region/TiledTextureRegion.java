// Stand-in for AndEngine: an image cut into columns x rows equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

    private final int tileCount;

    public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
        super(pWidth / pTileColumns, pHeight / pTileRows);
        tileCount = pTileColumns * pTileRows;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
