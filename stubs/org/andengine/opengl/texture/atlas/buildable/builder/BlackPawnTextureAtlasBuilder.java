// Stand-in for AndEngine: packs sources into the atlas in a binary tree of free space, largest first.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {

    private final int borderSpacing, sourceSpacing, sourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
        borderSpacing = pTextureAtlasBorderSpacing;
        sourceSpacing = pTextureAtlasSourceSpacing;
        sourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
        final List<S> sources = new ArrayList<S>(pSources);
        Collections.sort(sources, new Comparator<S>() {
            @Override
            public int compare(final S a, final S b) {
                return Math.max(b.getTextureWidth(), b.getTextureHeight()) - Math.max(a.getTextureWidth(), a.getTextureHeight());
            }
        });
        // The spacing follows each source, so the free space gets it once more at its far edges.
        final Node root = new Node(pTextureAtlas.getWidth() - 2 * borderSpacing + sourceSpacing, pTextureAtlas.getHeight() - 2 * borderSpacing + sourceSpacing);
        // The places found are discarded here, whereas AndEngine's builder adds each source to the
        // atlas at its place and reports that place to the source's callback.
        for (final S source : sources) {
            if (!root.insert(source.getTextureWidth() + 2 * sourcePadding + sourceSpacing, source.getTextureHeight() + 2 * sourcePadding + sourceSpacing)) {
                throw new TextureAtlasBuilderException("Could not place a " + source.getTextureWidth() + "x" + source.getTextureHeight() + " source in a " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
            }
        }
    }

    private static class Node {
        private final int width, height;
        private Node first, second;
        private boolean used;

        Node(final int pWidth, final int pHeight) {
            width = pWidth;
            height = pHeight;
        }

        boolean insert(final int pWidth, final int pHeight) {
            if (first != null) {
                return first.insert(pWidth, pHeight) || second.insert(pWidth, pHeight);
            }
            if (used || pWidth > width || pHeight > height) {
                return false;
            }
            if (pWidth == width && pHeight == height) {
                used = true;
                return true;
            }
            // Split along the longer leftover, then place the source in the first part.
            if (width - pWidth > height - pHeight) {
                first = new Node(pWidth, height);
                second = new Node(width - pWidth, height);
            } else {
                first = new Node(width, pHeight);
                second = new Node(width, height - pHeight);
            }
            return first.insert(pWidth, pHeight);
        }
    }
}
