// Stand-in for AndEngine: what an engine is made with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();
    private final AudioOptions audioOptions = new AudioOptions();

    /**
     * Full screen, orientation and resolution policy are left to the activity's manifest and layout.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        camera = pCamera;
    }

    public Camera getCamera() {
        return camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }
}
