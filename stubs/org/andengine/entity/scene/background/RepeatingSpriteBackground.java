// Stand-in for AndEngine: a background that repeats a texture region over an area (nothing is drawn here).
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground implements IBackground {

    public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final ITextureRegion pTextureRegion, final float pScale, final VertexBufferObjectManager pVertexBufferObjectManager) {
    }
}
