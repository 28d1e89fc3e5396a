// Stand-in for AndEngine: makes sounds from assets, which must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

    private static String assetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /**
     * Only checks that the asset opens; AndEngine also loads it and adds the sound to the manager.
     */
    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        pContext.getAssets().open(assetBasePath + pAssetPath).close();
        return new Sound();
    }
}
