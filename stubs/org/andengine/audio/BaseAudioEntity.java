// Stand-in for AndEngine: a sound or music with a volume (nothing is played on the JVM).
package org.andengine.audio;

public abstract class BaseAudioEntity {

    private float volume = 1;

    public float getVolume() {
        return volume;
    }

    public void setVolume(final float pVolume) {
        volume = pVolume;
    }
}
