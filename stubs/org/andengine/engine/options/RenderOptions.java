// Stand-in for AndEngine: rendering options; nothing is drawn here, so they change nothing.
package org.andengine.engine.options;

public class RenderOptions {

    public void setDithering(final boolean pDithering) {
    }
}
