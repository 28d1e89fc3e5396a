// Stand-in for AndEngine: makes texture regions from asset images, sized as the images are.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String assetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final BufferedImage image = readAsset(pContext, pAssetPath);
        // The image is only measured and checked against the atlas bounds and is never added to
        // the atlas, whereas AndEngine adds it as a source the atlas loads.
        checkFits(pBitmapTextureAtlas, image, pTextureX, pTextureY);
        return new TextureRegion(image.getWidth(), image.getHeight());
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
        final BufferedImage image = readAsset(pContext, pAssetPath);
        checkFits(pBitmapTextureAtlas, image, pTextureX, pTextureY);
        return new TiledTextureRegion(image.getWidth(), image.getHeight(), pTileColumns, pTileRows);
    }

    /**
     * The image is placed when the atlas is built.
     */
    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final BufferedImage image = readAsset(pContext, pAssetPath);
        final int width = image.getWidth();
        final int height = image.getHeight();
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(new IBitmapTextureAtlasSource() {
            @Override
            public int getTextureWidth() {
                return width;
            }

            @Override
            public int getTextureHeight() {
                return height;
            }
        });
        return new TiledTextureRegion(width, height, pTileColumns, pTileRows);
    }

    private static BufferedImage readAsset(final Context pContext, final String pAssetPath) {
        final String path = assetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(path)) {
            final BufferedImage image = ImageIO.read(in);
            if (image == null) {
                throw new IllegalArgumentException("Not an image: " + path);
            }
            return image;
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + path, e);
        }
    }

    private static void checkFits(final BitmapTextureAtlas pBitmapTextureAtlas, final BufferedImage pImage, final int pTextureX, final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pImage.getWidth() > pBitmapTextureAtlas.getWidth() || pTextureY + pImage.getHeight() > pBitmapTextureAtlas.getHeight()) {
            throw new IllegalArgumentException("Supplied image must not exceed bounds of the texture atlas.");
        }
    }
}
