// Stand-in for AndEngine: a TrueType font at a size, measured with java.awt; loading loads its texture.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {

    private final ITexture texture;
    private final java.awt.Font awtFont;
    private final FontRenderContext fontRenderContext;
    private final float lineHeight;

    /**
     * The font manager argument is ignored here, and sizes come from java.awt metrics, not from
     * AndEngine's glyph textures.
     */
    public Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pAwtFont, final boolean pAntiAlias) {
        texture = pTexture;
        awtFont = pAwtFont;
        fontRenderContext = new FontRenderContext(null, pAntiAlias, true);
        lineHeight = awtFont.getLineMetrics("Ay", fontRenderContext).getHeight();
    }

    public void load() {
        texture.load();
    }

    public void unload() {
        texture.unload();
    }

    @Override
    public float getLineHeight() {
        return lineHeight;
    }

    @Override
    public float getTextWidth(final String pLine) {
        return (float) awtFont.getStringBounds(pLine, fontRenderContext).getWidth();
    }
}
