// Stand-in for AndEngine: background music that keeps whether it plays and loops (nothing is heard on the JVM).
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {

    private volatile boolean playing, looping;

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(final boolean pLooping) {
        looping = pLooping;
    }
}
