// Stand-in for AndEngine: makes fonts from TrueType assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {

    private static String assetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /**
     * The colour argument is ignored here, whereas AndEngine draws the font's glyphs in that
     * colour.
     */
    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
        final String path = assetBasePath + pAssetPath;
        try (InputStream in = pAssetManager.open(path)) {
            final java.awt.Font awtFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize);
            return new Font(pFontManager, pTexture, awtFont, pAntiAlias);
        } catch (final IOException | FontFormatException e) {
            throw new IllegalArgumentException("Failed loading font: " + path, e);
        }
    }
}
