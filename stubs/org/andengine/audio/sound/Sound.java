// Stand-in for AndEngine: a short sound; play() plays nothing on the JVM.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {

    public void play() {
    }
}
