// Stand-in for AndEngine: makes music from assets, which must exist.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

    private static String assetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /**
     * Only checks that the asset opens; AndEngine also loads it and adds the music to the manager.
     */
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        pContext.getAssets().open(assetBasePath + pAssetPath).close();
        return new Music();
    }
}
