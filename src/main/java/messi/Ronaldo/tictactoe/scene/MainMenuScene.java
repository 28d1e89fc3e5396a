/*
 * Builds the main menu scene: a tiled background and logo, a bottom panel with sound and exit
 * icons, three text buttons for one player, multiplayer and more games, and leaderboard, awards
 * and no-ads icons. createScene must run before updateGUI, onNoAdsPurchased or disposeScene,
 * because it creates every entity those methods touch. Colors come from the GameDesign chosen by
 * the saved game style, and the layout depends on whether ads are shown. Each touch handler acts
 * on finger release, plays a short grow-and-shrink pulse, and then hands off to Settings,
 * SceneManager or the hosting GameActivity.
 */
package messi.Ronaldo.tictactoe.scene;

import android.content.Intent;
import android.net.Uri;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.start.LeaderboardActivity;
import messi.Ronaldo.tictactoe.style.GameDesign;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.Analytics;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

public class MainMenuScene extends BaseScene {

	/**
	 * Public background that updateGUI replaces with a new instance rather than changing in place.
	 */
	public RepeatingSpriteBackground menuBackgroundSprite;
	private Sprite menuLogoSprite;
	private Sprite menuRateMeSprite;
	private Sprite menuExitSprite;
	private Sprite menuNoAdsSprite;
	private Sprite menuAwardsSprite;

	/**
	 * Bottom panel behind the sound and exit icons. It is 160 tall when ads are shown and 96 when
	 * they are not, and onNoAdsPurchased shrinks it to the smaller size.
	 */
	private Rectangle rectBottom;

	private TiledSprite sprSound;

	private Sprite sprLeader;

	private Text txtOnePlayer;
	private Text txtMultiPlayer;
	private Text txtMoreGames;

	@Override
	public void createScene() {
		// initMenu creates sprSound, so it must run before the tile index is set below. That index
		// shows the stored sound setting.
		createBackground();
		initMenu();

		sprSound.setCurrentTileIndex(Settings.GetInstance().getSoundTileIndex());
	}

	/**
	 * Create background for main menu
	 */
	private void createBackground() {
		// Tiles backgroundTexture at scale 1 across the whole camera area.
		menuBackgroundSprite = new RepeatingSpriteBackground(
				Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT,
				resourcesManager.backgroundTexture, 1f, vertexBufferObjectManager);

		this.setBackground(menuBackgroundSprite);
		this.setBackgroundEnabled(true);

		// Sprite coordinates are entity centers. Putting the center half a texture height below
		// the camera top lines the texture's top edge up with the screen top, although the sprite
		// is drawn MENU_LOGO_HEIGHT tall.
		menuLogoSprite = new Sprite(240f,
				Ratio.CAMERA_HEIGHT
						- this.resourcesManager.menuLogoTexture.getHeight()
						/ 2.0f, Ratio.CAMERA_WIDTH, Ratio.GetInstance().MENU_LOGO_HEIGHT,
				this.resourcesManager.menuLogoTexture,
				this.vertexBufferObjectManager);
		this.attachChild(menuLogoSprite);
		// The logo never changes, so its per-frame update is skipped.
		menuLogoSprite.setIgnoreUpdate(true);
		// Repeats the coordinates already passed to the constructor.
		menuLogoSprite
				.setPosition(
						240f,
						Ratio.CAMERA_HEIGHT
								- this.resourcesManager.menuLogoTexture
										.getHeight() / 2.0f);
	}

	/**
	 * update GUI after change design
	 */
	public void updateGUI() {
		// Create style for menu background
		menuBackgroundSprite = new RepeatingSpriteBackground(
				Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT,
				resourcesManager.backgroundTexture, 1f, vertexBufferObjectManager);

		// Only recolors existing entities and swaps the background, so createScene must already
		// have run or the text and panel fields are still null.
		this.setBackground(menuBackgroundSprite);
		this.setBackgroundEnabled(true);

		// The style is read from Settings at the time of each call, so a design change shows up on
		// the next updateGUI.
		GameDesignFactory f = new GameDesignFactory();
		GameDesign gameDes = f.getGameStyle(Settings.GetInstance()
				.getGameStyle());
		gameDes.loadMenuColors();

		txtOnePlayer.setColor(gameDes.COLOR_MENU_PLAY[0],
				gameDes.COLOR_MENU_PLAY[1], gameDes.COLOR_MENU_PLAY[2]);
		txtMultiPlayer.setColor(gameDes.COLOR_MENU_PLAY[0],
				gameDes.COLOR_MENU_PLAY[1], gameDes.COLOR_MENU_PLAY[2]);

		txtMoreGames.setColor(gameDes.COLOR_MENU_BTN[0],
				gameDes.COLOR_MENU_BTN[1], gameDes.COLOR_MENU_BTN[2]);

		// Same panel rule as initMenu: light styles get an opaque white panel, and dark styles get
		// a black panel with MENU_RECT_ALPHA transparency.
		if (gameDes.isLightStyle()) {
			rectBottom.setColor(Color.WHITE);
			rectBottom.setAlpha(1f);
		} else {
			rectBottom.setColor(Color.BLACK);
			rectBottom.setAlpha(Ratio.GetInstance().MENU_RECT_ALPHA);
		}
	}

	/**
	 * Init main menu
	 */
	private void initMenu() {
		// Builds and attaches every menu entity and registers each touch area. The no-ads icon is
		// the one exception: it is attached only when ads are shown.
		GameDesignFactory f = new GameDesignFactory();
		GameDesign gameDes = f.getGameStyle(Settings.GetInstance()
				.getGameStyle());
		gameDes.loadMenuColors();

		final float centerX = 240;
		// Ad layout gives a panel 160 tall with icons at y 126; otherwise the panel is 96 tall
		// with icons at 46.
		final int panelHeight = (Settings.GetInstance().isShowAds()) ? 160
				: 96;
		final int sprColumnY = (Settings.GetInstance().isShowAds()) ? 126
				: 46;

		if (Settings.GetInstance().isShowAds()) {
			Debug.i("Menu setting borrom panel for ads");
		}

		// Centering the panel at panelHeight / 2 puts its bottom edge at y 0. For example, 160 / 2
		// = 80 gives a span of 0 to 160, and 96 / 2 = 48 gives 0 to 96.
		rectBottom = new Rectangle(centerX, panelHeight / 2,
				Ratio.CAMERA_WIDTH, panelHeight, vertexBufferObjectManager);
		// Black with the menu alpha is the default; the light-style branch below overrides both
		// color and alpha.
		rectBottom.setColor(Color.BLACK);
		rectBottom.setAlpha(Ratio.GetInstance().MENU_RECT_ALPHA);
		this.attachChild(rectBottom);

		if (gameDes.isLightStyle()) {
			rectBottom.setColor(Color.WHITE);
			rectBottom.setAlpha(1f);
		}

		// Exit icon sits at x 434 on the right of the panel, and the sound icon sits at x 46 on
		// the left.
		menuExitSprite = new Sprite(434, sprColumnY, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE,
				resourcesManager.menuExitIconTexture,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only a release triggers the action and returns true, consuming the event. Down
				// and move events return false, so they are not consumed here.
				if (pSceneTouchEvent.isActionUp()) {
					// Pulse grows the icon from scale 1 to 1.15 over 0.05 s and back.
					// Auto-unregistering removes each finished modifier so repeated taps don't
					// pile them up.
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 1.15f),
							new ScaleModifier(0.05f, 1.15f, 1f));
					modifier.setAutoUnregisterWhenFinished(true);
					menuExitSprite.registerEntityModifier(modifier);
					SoundManager.GetInstance().playBtnClicked();

					// Either shows the rate-me dialog or ends the process, depending on settings.
					onExitMenu();
					return true;
				}
				return false;
			}
		};

		this.attachChild(menuExitSprite);
		this.registerTouchArea(menuExitSprite);

		// sound sprite
		sprSound = new TiledSprite(46, sprColumnY, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE,
				resourcesManager.menuSoundTexture,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					SoundManager.GetInstance().playBtnClicked();

					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 1.15f),
							new ScaleModifier(0.05f, 1.15f, 1f));
					modifier.setAutoUnregisterWhenFinished(true);
					sprSound.registerEntityModifier(modifier);

					onSoundClicked();
					return true;
				}
				return false;
			}
		};

		this.attachChild(sprSound);
		// Repeats the constructor coordinates.
		sprSound.setPosition(46, sprColumnY);

		this.registerTouchArea(sprSound);

		// Top play button sits at y 454 with ads or 429 without, and each later row sits
		// MENU_BTN_DIFF lower. With ads and a spacing d, one player is at 454, multiplayer at 454
		// - d, more games at 454 - 2d, and the leaderboard and awards row at 454 - 3d.
		int yPlayModePos = (Settings.GetInstance().isShowAds()) ? 454 : 429;

		// play mode menu
		txtOnePlayer = new Text(centerX, yPlayModePos, gameDes.getMenuFont(),
				activity.getString(R.string.menu_one_player),
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// The pulse starts from this button's resting scale, so it returns to that
					// scale rather than to 1.
					float scale1 = Ratio.GetInstance().getMenuPlayScale();
					float scale2 = scale1 + 0.15f;
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, scale1, scale2),
							new ScaleModifier(0.05f, scale2, scale1));
					modifier.setAutoUnregisterWhenFinished(true);
					txtOnePlayer.registerEntityModifier(modifier);

					SoundManager.GetInstance().playBtnClicked();

					// Play mode is stored before the next scene loads, so that scene can read it
					// from Settings.
					Settings.GetInstance().setPlayMode(Settings.PlayMode.ONE_PLAYER);
					SceneManager.GetInstance().loadPreGameScene(engine);
					return true;
				}

				return false;
			}
		};

		txtOnePlayer.setColor(gameDes.COLOR_MENU_PLAY[0],
				gameDes.COLOR_MENU_PLAY[1], gameDes.COLOR_MENU_PLAY[2]);
		txtOnePlayer.setScale(Ratio.GetInstance().getMenuPlayScale());
		this.attachChild(txtOnePlayer);
		this.registerTouchArea(txtOnePlayer);

		yPlayModePos -= Ratio.GetInstance().MENU_BTN_DIFF;

		txtMultiPlayer = new Text(centerX, yPlayModePos,
				gameDes.getMenuFont(),
				activity.getString(R.string.menu_multiplayer),
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					float scale1 = Ratio.GetInstance().getMenuPlayScale()
							- 0.25f;
					float scale2 = scale1 + 0.15f;
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, scale1, scale2),
							new ScaleModifier(0.05f, scale2, scale1));
					modifier.setAutoUnregisterWhenFinished(true);
					txtMultiPlayer.registerEntityModifier(modifier);

					Debug.i("activity.getApplication() = "
							+ activity.getApplication());
					// The click event is sent only when the Application implements Analytics;
					// otherwise the cast is skipped.
					if (activity.getApplication() != null
							&& activity.getApplication() instanceof Analytics) {
						((Analytics) activity.getApplication())
								.sendBtnClickedEvent(activity, "Multiplayer");
					}

					SoundManager.GetInstance().playBtnClicked();
					Settings.GetInstance().setPlayMode(Settings.PlayMode.MULTI_PLAYER);
					// Multiplayer loads its own scene, while one player goes through the pre-game
					// scene.
					SceneManager.GetInstance().loadMultiplayerScene(engine);
					return true;
				}

				return false;
			}
		};

		txtMultiPlayer.setColor(gameDes.COLOR_MENU_PLAY[0],
				gameDes.COLOR_MENU_PLAY[1], gameDes.COLOR_MENU_PLAY[2]);
		txtMultiPlayer.setScale(Ratio.GetInstance().getMenuPlayScale()
				- 0.25f);
		this.attachChild(txtMultiPlayer);
		this.registerTouchArea(txtMultiPlayer);

		yPlayModePos -= Ratio.GetInstance().MENU_BTN_DIFF;
		txtMoreGames = new Text(centerX, yPlayModePos, gameDes.getMenuFont(),
				activity.getString(R.string.more_games),
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					float scale1 = Ratio.GetInstance().getMenuMoreGamesScale();
					float scale2 = scale1 + 0.15f;
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, scale1, scale2),
							new ScaleModifier(0.05f, scale2, scale1));
					modifier.setAutoUnregisterWhenFinished(true);
					txtMoreGames.registerEntityModifier(modifier);

					SoundManager.GetInstance().playBtnClicked();

					if (activity.getApplication() != null
							&& activity.getApplication() instanceof Analytics) {
						((Analytics) activity.getApplication())
								.sendBtnClickedEvent(activity, "More Games");
					}

					// startActivity throws when no installed app can handle the market URI. The
					// catch logs the error and shows a retry message through GameActivity instead
					// of letting the touch handler fail.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://search?q=pub:samplestudio"));
						activity.startActivity(intent);
					} catch (Exception e) {
						Debug.e(e);
						if (activity != null) {
							((GameActivity) activity)
									.showMsg(activity
											.getString(R.string.error_when_openning_try_again));
						}
					}

					return true;
				}

				return false;
			}
		};

		txtMoreGames.setColor(gameDes.COLOR_MENU_BTN[0],
				gameDes.COLOR_MENU_BTN[1], gameDes.COLOR_MENU_BTN[2]);
		txtMoreGames.setScale(Ratio.GetInstance().getMenuMoreGamesScale());
		this.attachChild(txtMoreGames);
		this.registerTouchArea(txtMoreGames);

		yPlayModePos -= Ratio.GetInstance().MENU_BTN_DIFF;

		// sprite Leader
		sprLeader = new Sprite(160, yPlayModePos, Ratio.GetInstance().MENU_BOTTOM_ICON_LEADER_W, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE,
				resourcesManager.menuLeaderTexture, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					if (activity.getApplication() != null
							&& activity.getApplication() instanceof Analytics) {
						((Analytics) activity.getApplication())
								.sendBtnClickedEvent(activity,
										"Leaderboard Clicked");
					}

					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 1.15f),
							new ScaleModifier(0.05f, 1.15f, 1f));
					modifier.setAutoUnregisterWhenFinished(true);
					sprLeader.registerEntityModifier(modifier);

					// Leaderboard opens as a separate Android activity, not as a scene.
					Intent intentLeaderBoard = new Intent(activity,
							LeaderboardActivity.class);
					((GameActivity) activity)
							.startActivity(intentLeaderBoard);
					return true;
				}
				return false;
			}
		};

		this.attachChild(sprLeader);
		this.registerTouchArea(sprLeader);

		// sprite awards
		menuAwardsSprite = new Sprite(320, yPlayModePos, Ratio.GetInstance().MENU_BOTTOM_ICON_AWARDS_W, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE,
				resourcesManager.menuAwardsTexture, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 1.15f),
							new ScaleModifier(0.05f, 1.15f, 1f));
					modifier.setAutoUnregisterWhenFinished(true);
					menuAwardsSprite.registerEntityModifier(modifier);

					((GameActivity) activity).onAwardsClicked();

					if (activity.getApplication() != null
							&& activity.getApplication() instanceof Analytics) {
						((Analytics) activity.getApplication())
								.sendBtnClickedEvent(activity, "Awards Clicked");
					}

					return true;
				}
				return false;
			}
		};
		this.attachChild(menuAwardsSprite);
		this.registerTouchArea(menuAwardsSprite);

		// Create no ads sprite
		menuNoAdsSprite = new Sprite(46, 754, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE, Ratio.GetInstance().MENU_BOTTOM_ICON_SIZE,
				resourcesManager.menuNoAdsIconTexture,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					final IEntityModifier modifier = new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 1.15f),
							new ScaleModifier(0.05f, 1.15f, 1f));
					modifier.setAutoUnregisterWhenFinished(true);
					menuNoAdsSprite.registerEntityModifier(modifier);

					((GameActivity) activity).purchaseNoAds();

					if (activity.getApplication() != null
							&& activity.getApplication() instanceof Analytics) {
						((Analytics) activity.getApplication())
								.sendBtnClickedEvent(activity, "No Ads Clicked");
					}

					return true;
				}
				return false;
			}
		};

		if(Settings.GetInstance().isShowAds()) {
			// Add in list to touch
			this.attachChild(menuNoAdsSprite);
			this.registerTouchArea(menuNoAdsSprite);
		}
	}

	/**
	 * Attaching and registering go together, so the icon is drawn exactly when it can be touched,
	 * and hidden exactly when it can't.
	 */
	private void showNoAdsSprite(boolean show) {
		if(show){
			this.attachChild(menuNoAdsSprite);
			this.registerTouchArea(menuNoAdsSprite);
		} else {
			this.detachChild(menuNoAdsSprite);
			this.unregisterTouchArea(menuNoAdsSprite);
		}
	}
	
	/**
	 * Switches the live menu to the no-ads layout without rebuilding it.
	 */
	public void onNoAdsPurchased() {
		showNoAdsSprite(false);
		// move down panel sprite
		rectBottom.setY(48);
		rectBottom.setHeight(96);
		// move down sound sprite
		sprSound.setY(46);
		// move down exit sprite
		menuExitSprite.setY(46);
	}
	
	/**
	 * Invoked when sound setting is clicked
	 */
	private void onSoundClicked() {
		// Settings flips the sound choice first, then the icon's tile is resynced from the new
		// value.
		Settings.GetInstance().onSoundSelect();

		sprSound.setCurrentTileIndex(Settings.GetInstance()
				.getSoundTileIndex());
	}

	/**
	 * Back key behaves like the exit icon, including the click sound.
	 */
	@Override
	public void onBackKeyPressed() {
		SoundManager.GetInstance().playBtnClicked();
		onExitMenu();
	}

	/**
	 * Invoked when menu exits.
	 * Depend on settings: show rate me dialog or just terminate application
	 */
	private void onExitMenu() {
		// When the rate-me flag is set, GameActivity shows the dialog and the process keeps
		// running.
		if (Settings.GetInstance().isShowRateMeDialogOnExit()) {
			Debug.i("show rate me dialog");
			((GameActivity) activity).showWantToRateMeDialog();
		} else {
			Debug.i("exit MainMenuScene to destkop");
			((GameActivity) activity).dispose();
			// Exit status 0 ends the whole process right after the activity is disposed.
			System.exit(0);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		((GameActivity) activity).runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Debug.i("MainMenuScene disposeScene");

				// removing all game scene objects.
				menuExitSprite.detachSelf();
				menuExitSprite.dispose();
				menuLogoSprite.detachSelf();
				menuLogoSprite.dispose();
				// Guards let the fields that may be unset or unattached be disposed without a null
				// failure.
				if (menuRateMeSprite != null) {
					menuRateMeSprite.detachSelf();
					menuRateMeSprite.dispose();
				}
				if(menuNoAdsSprite != null) {
				menuNoAdsSprite.detachSelf();
				menuNoAdsSprite.dispose();
				}
				menuAwardsSprite.detachSelf();
				menuAwardsSprite.dispose();

				sprLeader.detachSelf();
				sprLeader.dispose();

				txtMoreGames.detachSelf();
				txtMoreGames.dispose();
				txtOnePlayer.detachSelf();
				txtOnePlayer.dispose();

				txtMultiPlayer.detachSelf();
				txtMultiPlayer.dispose();

				sprSound.detachSelf();
				sprSound.dispose();

				// The scene itself is detached and disposed last, after all of its children.
				MainMenuScene.this.detachSelf();
				MainMenuScene.this.dispose();
			}
		});
	}
}
