// Stand-in for AndEngine: makes the engine on create, creates the game on first resume, runs the engine while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

public abstract class BaseGameActivity extends Activity implements IGameInterface {

    protected Engine mEngine;
    private boolean gameCreationStarted;
    private boolean gameCreated;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected abstract void onSetContentView();

    @Override
    protected void onResume() {
        super.onResume();
        if (!gameCreationStarted) {
            gameCreationStarted = true;
            // Called here on the UI thread during the first resume, whereas AndEngine calls it
            // from its render surface's creation on the GL thread.
            onCreateGame();
        }
        if (gameCreated) {
            onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameCreated) {
            onPauseGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.onDestroy();
    }

    /**
     * Resources, then the scene, then its population, each hook handing on through its callback.
     * What the hooks throw is only logged.
     */
    private void onCreateGame() {
        try {
            onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    try {
                        onCreateScene(new OnCreateSceneCallback() {
                            @Override
                            public void onCreateSceneFinished(final Scene pScene) {
                                mEngine.setScene(pScene);
                                try {
                                    onPopulateScene(pScene, new OnPopulateSceneCallback() {
                                        @Override
                                        public void onPopulateSceneFinished() {
                                            gameCreated = true;
                                        }
                                    });
                                } catch (final Throwable t) {
                                    Debug.e(t);
                                }
                            }
                        });
                    } catch (final Throwable t) {
                        Debug.e(t);
                    }
                }
            });
        } catch (final Throwable t) {
            Debug.e(t);
        }
    }

    @Override
    public synchronized void onResumeGame() {
        mEngine.start();
    }

    @Override
    public synchronized void onPauseGame() {
        mEngine.stop();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }
}
