// Stand-in for AndEngine: whether the engine needs sound and music; sounds are always made here.
package org.andengine.engine.options;

public class AudioOptions {

    public AudioOptions setNeedsSound(final boolean pNeedsSound) {
        return this;
    }

    public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
        return this;
    }
}
