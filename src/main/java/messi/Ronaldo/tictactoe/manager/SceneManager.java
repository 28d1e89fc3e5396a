/*
 * Single shared switcher that sets the engine's active scene and pairs each transition with the
 * ResourcesManager calls that scene needs. createMenuScene builds the menu's resources and scene;
 * loadPreGameScene drops the sound atlas and builds pre-game resources; loadGameScene drops
 * pre-game atlases and builds game resources. loadMenuScene uses the recorded current scene type
 * to dispose that scene and release its atlases, then re-uploads menu atlases and shows the menu,
 * which therefore must already have been created by createMenuScene.
 */
package messi.Ronaldo.tictactoe.manager;

import messi.Ronaldo.tictactoe.scene.BaseScene;
import messi.Ronaldo.tictactoe.scene.GameScene;
import messi.Ronaldo.tictactoe.scene.MainMenuScene;
import messi.Ronaldo.tictactoe.scene.MultiplayerScene;
import messi.Ronaldo.tictactoe.scene.PreGameScene;
import messi.Ronaldo.tictactoe.utils.FullScreenAd;

import org.andengine.engine.Engine;
import org.andengine.util.IDisposable;
import org.andengine.util.debug.Debug;

public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	public enum SceneType {
		SCENE_MENU, SCENE_GAME, SCENE_PRE_GAME, SCENE_MULTIPLAYER
	}

	private SceneType currentSceneType = SceneType.SCENE_MENU;

	private BaseScene gameScene;
	private BaseScene menuScene;
	private BaseScene preGameScene;
	private BaseScene multiplayerScene;

	private BaseScene currentScene;
	/**
	 * Read once when INSTANCE is built on first use of this class, so
	 * ResourcesManager.prepareManager must have run before then or this stays null.
	 */
	private Engine engine = ResourcesManager.GetInstance().engine;

	/**
	 * The recorded type comes from the scene's own getSceneType, so a null scene fails here after
	 * the engine has already been given it.
	 */
	public void setScene(final BaseScene scene) {

		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = currentScene.getSceneType();

		switch (currentSceneType) {
			case SCENE_GAME:
				break;
			case SCENE_MENU:
				break;
			case SCENE_PRE_GAME:
				break;
			case SCENE_MULTIPLAYER:
				break;
		}

	}

	/**
	 * Uses whichever scene object the matching field holds, which is null if its create or load
	 * method has not run yet.
	 */
	public void setScene(final SceneType type) {
		switch (type) {
			case SCENE_MENU:
				setScene(menuScene);
				break;
			case SCENE_GAME:
				setScene(gameScene);
				break;
			case SCENE_PRE_GAME:
				setScene(preGameScene);
				break;
			case SCENE_MULTIPLAYER:
				setScene(multiplayerScene);
				break;
		}
	}

	public static SceneManager GetInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public void createMenuScene() {

		Debug.i("SceneManager createMenuScene");

		ResourcesManager.GetInstance().createMenuResources();

		menuScene = new MainMenuScene();
	}

	public void showMenuScene() {

		Debug.i("showMenuScene = menu scene = " + menuScene);

		setScene(menuScene);
	}

	/**
	 * Pre-game atlases, including the common menu atlas, are released before the game atlases are
	 * created, so both sets are never loaded together here.
	 */
	public void loadGameScene(final Engine engine) {

		ResourcesManager.GetInstance().unloadPreGameResources();

		FullScreenAd.getInstance().showAd(false);

		// Create game resources
		ResourcesManager.GetInstance().createGameResources();

		gameScene = new GameScene();

		setScene(gameScene);
	}

	public void loadPreGameScene(final Engine engine) {

		ResourcesManager.GetInstance().unloadMenuResources();

		// Create pre-game resources
		ResourcesManager.GetInstance().createPreGameResources();

		preGameScene = new PreGameScene();

		setScene(preGameScene);

	}

	public void loadMultiplayerScene(final Engine engine) {
		multiplayerScene = new MultiplayerScene();
		setScene(multiplayerScene);
	}

	/**
	 * The switch reads the type of the scene being left, which decides what gets disposed and
	 * unloaded before the menu returns.
	 */
	public void loadMenuScene(final Engine engine) {

		Debug.i("SceneManager loadMenuScene");

		// Unload current scene resources
		switch (getCurrentSceneType()) {
			case SCENE_MENU:
				// menu scene stays loaded
				break;
			case SCENE_GAME:
				// Disposal and unload share one try, so if disposeScene throws,
				// unloadGameResources is skipped and only the error is logged.
				try {
					gameScene.disposeScene();
					ResourcesManager.GetInstance().unloadGameResources();
				} catch (NullPointerException | IDisposable.AlreadyDisposedException | ClassCastException e) {
					Debug.e(e);
				}
				break;
			case SCENE_PRE_GAME:
				try {
					preGameScene.dispose();
					ResourcesManager.GetInstance().unloadPreGameResources();
				} catch (NullPointerException | IDisposable.AlreadyDisposedException e) {
					Debug.e(e);
				}
				break;
			// Leaving multiplayer disposes the scene but releases no ResourcesManager atlases.
			case SCENE_MULTIPLAYER:
				try {
					multiplayerScene.dispose();

				} catch (NullPointerException | IDisposable.AlreadyDisposedException e) {
					Debug.e(e);
				}
		}

		// Needed because earlier transitions unloaded the sound and common menu atlases.
		ResourcesManager.GetInstance().loadMenuResources();
		setScene(menuScene);

		// refresh the menu GUI
		((MainMenuScene) currentScene).updateGUI();

	}

	/**
	 * menuScene is cleared only when disposal succeeds; after that, showMenuScene and
	 * loadMenuScene would hand a null scene to setScene.
	 */
	private void disposeMenuScene() {
		Debug.i("SceneManager disposeMenuScene");

		try {
			menuScene.disposeScene();
			menuScene = null;
		} catch (NullPointerException | IDisposable.AlreadyDisposedException e) {
			Debug.e(e);
		}

	}

}
