// Stand-in for AndEngine: an atlas whose sources are collected first and placed by build().
package org.andengine.opengl.texture.atlas.buildable;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

/**
 * Unlike AndEngine's buildable atlas, this class is not itself a texture atlas, so it cannot be
 * passed where an ITexture is expected.
 */
public class BuildableTextureAtlas<S extends IBitmapTextureAtlasSource, T extends ITexture> {

    private final T textureAtlas;
    private final List<S> sources = new ArrayList<S>();

    public BuildableTextureAtlas(final T pTextureAtlas) {
        textureAtlas = pTextureAtlas;
    }

    public void addTextureAtlasSource(final S pSource) {
        sources.add(pSource);
    }

    public BuildableTextureAtlas<S, T> build(final ITextureAtlasBuilder<S, T> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(textureAtlas, sources);
        sources.clear();
        return this;
    }

    public void load() {
        textureAtlas.load();
    }

    public void unload() {
        textureAtlas.unload();
    }
}
