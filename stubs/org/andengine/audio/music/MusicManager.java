// Stand-in for AndEngine: the manager music is made with; it holds none here.
package org.andengine.audio.music;

public class MusicManager {
}
