// Stand-in for AndEngine: the manager sounds are made with; it holds none here.
package org.andengine.audio.sound;

public class SoundManager {
}
