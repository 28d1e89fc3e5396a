/*
 * Builds the multiplayer menu scene: a tiled background, a logo along the top, and two tappable
 * text items. Releasing a touch on the online item plays a short pulse, logs an analytics click,
 * plays the click sound and opens OnlineActivity. The local item does the same pulse, log and
 * sound, then sets the play mode to multiplayer and asks SceneManager to load the pre-game scene.
 * Back returns to the menu scene, and disposal is queued onto the engine's update thread.
 */
package messi.Ronaldo.tictactoe.scene;

import android.content.Intent;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.start.OnlineActivity;
import messi.Ronaldo.tictactoe.style.GameDesign;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.Analytics;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MultiplayerScene extends BaseScene {
	private RepeatingSpriteBackground sprBackground;
	private Text txtOnline, txtLocal;
	private Sprite sprLogo;

	public MultiplayerScene() {}

	@Override
	public void createScene() {
		// The background texture is tiled across the whole camera area at scale 1.
		sprBackground = new RepeatingSpriteBackground(Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT, resourcesManager.backgroundTexture, 1f, vertexBufferObjectManager);
		setBackground(sprBackground);
		setBackgroundEnabled(true);
		
		// The logo spans the camera width, its height comes from Ratio, and its y is the camera
		// height minus half the texture's height.
		sprLogo = new Sprite(240f, 
				Ratio.CAMERA_HEIGHT - 0.5f * resourcesManager.menuLogoTexture.getHeight(), 
				Ratio.CAMERA_WIDTH, 
				Ratio.GetInstance().MENU_LOGO_HEIGHT,
				resourcesManager.menuLogoTexture,
				vertexBufferObjectManager);
		attachChild(sprLogo);
		// The logo has no modifiers, so its updates are skipped; the setPosition below repeats the
		// constructor's coordinates.
		sprLogo.setIgnoreUpdate(true);
		sprLogo.setPosition(240f, 
				Ratio.CAMERA_HEIGHT - 0.5f * resourcesManager.menuLogoTexture.getHeight());

		// The saved style picks the design, and loadMenuColors is called before COLOR_MENU_PLAY is
		// read for both items.
		GameDesign ds = new GameDesignFactory().getGameStyle(Settings.GetInstance().getGameStyle());
		ds.loadMenuColors();
		
		//online
		txtOnline = new Text(240, 534, 
				ds.getMenuFont(), 
				activity.getString(R.string.menu_multiplayer_online), 
				vertexBufferObjectManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release acts; down and move events return false, so they are not
				// consumed.
				if (pSceneTouchEvent.isActionUp()) {
					// orgScale must equal the resting scale set after construction so the pulse
					// ends where it began: with a menu play scale of 1.0 it goes 0.75 to 0.9 and
					// back, 0.05 s each way.
					float orgScale = Ratio.GetInstance().getMenuPlayScale() - 0.25f;
					IEntityModifier sclMod = new SequenceEntityModifier(
							new ScaleModifier(0.05f, orgScale, orgScale + 0.15f),
							new ScaleModifier(0.05f, orgScale + 0.15f, orgScale));
					// Auto-unregister drops the finished modifier, so repeated taps do not pile
					// modifiers onto the text.
					sclMod.setAutoUnregisterWhenFinished(true);
					txtOnline.registerEntityModifier(sclMod);
					((Analytics) activity.getApplication()).sendBtnClickedEvent(activity, "Multiplayer Online");
					SoundManager.GetInstance().playBtnClicked();
					// Online play runs in its own Android activity, started from the shared game
					// activity rather than as a scene.
					ResourcesManager.GetInstance().activity.startActivity(
							new Intent(ResourcesManager.GetInstance().activity, OnlineActivity.class));
					return true;	
				}
				return false;
			}
		};
		txtOnline.setColor(ds.COLOR_MENU_PLAY[0], ds.COLOR_MENU_PLAY[1], ds.COLOR_MENU_PLAY[2]);
		txtOnline.setScale(Ratio.GetInstance().getMenuPlayScale() - 0.25f);
		attachChild(txtOnline);
		// Without this registration onAreaTouched is never called for the text.
		registerTouchArea(txtOnline);
		
		//local
		txtLocal = new Text(240, 446, 
				ds.getMenuFont(), 
				activity.getString(R.string.menu_multiplayer_local), 
				vertexBufferObjectManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					float orgScale = Ratio.GetInstance().getMenuPlayScale() - 0.25f;
					IEntityModifier sclMod = new SequenceEntityModifier(
							new ScaleModifier(0.05f, orgScale, orgScale + 0.15f),
							new ScaleModifier(0.05f, orgScale + 0.15f, orgScale));
					sclMod.setAutoUnregisterWhenFinished(true);
					txtLocal.registerEntityModifier(sclMod);
					((Analytics) activity.getApplication()).sendBtnClickedEvent(activity, "Multiplayer Local");
					SoundManager.GetInstance().playBtnClicked();
					// The mode is stored before the pre-game scene is loaded, so it is already in
					// place when that scene is built.
					Settings.GetInstance().setPlayMode(Settings.PlayMode.MULTI_PLAYER);
					SceneManager.GetInstance().loadPreGameScene(engine);
					return true;	
				}
				return false;
			}
		};
		txtLocal.setColor(ds.COLOR_MENU_PLAY[0], ds.COLOR_MENU_PLAY[1], ds.COLOR_MENU_PLAY[2]);
		txtLocal.setScale(Ratio.GetInstance().getMenuPlayScale() - 0.25f);
		attachChild(txtLocal);
		registerTouchArea(txtLocal);
	}
	
	@Override
	public void onBackKeyPressed() {
		SoundManager.GetInstance().playBtnClicked();
		SceneManager.GetInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MULTIPLAYER;
	}

	@Override
	public void disposeScene() {
		((GameActivity) activity).runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				sprLogo.detachSelf();
				sprLogo.dispose();
				
				detachSelf();
				dispose();
			}
		});
	}
	
}
