// Stand-in for AndEngine: owns the scene and an update thread that steps runnables, handlers, modifiers and touches.
package org.andengine.engine;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class Engine {

    private final Camera camera;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final Queue<Runnable> runnables = new ConcurrentLinkedQueue<Runnable>();
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final Thread updateThread;
    private volatile Scene scene;
    private boolean running;
    private long lastTick;

    public Engine(final EngineOptions pEngineOptions) {
        camera = pEngineOptions.getCamera();
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runUpdates();
            }
        }, "UpdateThread");
        updateThread.setDaemon(true);
        // Started here at construction, unlike AndEngine, where startUpdateThread starts the
        // update thread.
        updateThread.start();
    }

    public synchronized void start() {
        running = true;
        notifyAll();
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Ends the update thread.
     */
    public void onDestroy() {
        updateThread.interrupt();
    }

    public Camera getCamera() {
        return camera;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(final Scene pScene) {
        scene = pScene;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    /**
     * Runs the runnable on the update thread, at the start of the next step.
     */
    public void runOnUpdateThread(final Runnable pRunnable) {
        runnables.add(pRunnable);
    }

    /**
     * Queues the touch for the update thread, where the current scene dispatches it.
     */
    public void onTouchEvent(final TouchEvent pTouchEvent) {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                final Scene scene = Engine.this.scene;
                if (scene != null) {
                    scene.onSceneTouchEvent(pTouchEvent);
                }
            }
        });
    }

    private void runUpdates() {
        try {
            while (true) {
                synchronized (this) {
                    while (!running) {
                        wait();
                        lastTick = 0;
                    }
                }
                try {
                    onTickUpdate();
                } catch (final InterruptedException e) {
                    throw e;
                } catch (final Throwable t) {
                    // The error is logged and the loop goes on to the next step; in AndEngine it
                    // escapes and ends the update thread.
                    Debug.e(t);
                }
            }
        } catch (final InterruptedException e) {
            // destroyed
        }
    }

    /**
     * One step with the real time passed since the last one.
     */
    protected void onTickUpdate() throws InterruptedException {
        final long now = System.nanoTime();
        final float secondsElapsed = lastTick == 0 ? 0 : (now - lastTick) / 1e9f;
        lastTick = now;
        onUpdate(secondsElapsed);
    }

    protected void onUpdate(final float pSecondsElapsed) {
        Runnable runnable;
        while ((runnable = runnables.poll()) != null) {
            runnable.run();
        }
        for (final IUpdateHandler updateHandler : updateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
            if (updateHandler instanceof TimerHandler && ((TimerHandler) updateHandler).isTimerCallbackTriggered()) {
                // A triggered timer is dropped here; AndEngine keeps it registered, where it does
                // nothing more until reset.
                updateHandlers.remove(updateHandler);
            }
        }
        final Scene scene = this.scene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }
}
