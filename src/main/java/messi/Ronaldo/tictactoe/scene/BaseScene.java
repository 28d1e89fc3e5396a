/*
 * Base for the game's scenes: each one copies the shared engine, activity, camera and vertex
 * buffer manager from ResourcesManager when constructed, then builds itself in createScene.
 * Subclasses also supply back-key handling, disposal and their SceneType.
 */
package messi.Ronaldo.tictactoe.scene;

import android.app.Activity;

import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    protected Engine engine;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vertexBufferObjectManager;
    protected Camera camera;
    protected Activity activity;
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public BaseScene()
    {
        // ResourcesManager must be filled in before any scene is constructed, because these
        // references are copied once and never refreshed.
        this.resourcesManager = ResourcesManager.GetInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vertexBufferObjectManager = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // This call runs before the subclass constructor body and its field initializers, so
        // inside createScene only these inherited fields are set.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract void disposeScene();

    public abstract SceneManager.SceneType getSceneType();

}
