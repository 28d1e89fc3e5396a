/*
 * Builds the pre-game setup screen where the player picks a side, board size, cross-and-nought
 * set, background, who moves first and difficulty, then starts a game. Every choice is read from
 * and written back to the Settings singleton, so the screen always shows what Settings holds.
 * createScene builds the background, the labelled option rectangles, their arrow sprites and the
 * preview sprites, then calls the select methods to match the display to the stored choices. Each
 * option rectangle's touch handler plays a short scale pulse and a click sound, steps its setting
 * back or forward, and calls the matching refresh method. In one-player mode the board choice is
 * gated by win counts from StatsManager: while too few wins are recorded, the play button is
 * greyed, relabelled with the progress and removed from the touch areas.
 */
package messi.Ronaldo.tictactoe.scene;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.style.GameDesign;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;
import messi.Ronaldo.tictactoe.utils.Settings.FirstStep;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;
import messi.Ronaldo.tictactoe.utils.Settings.Side;
import messi.Ronaldo.tictactoe.utils.Settings.XO_Set;
import messi.Ronaldo.tictactoe.utils.StatsManager;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;

public class PreGameScene extends BaseScene 
{

	/**
	 * Holds a logo sprite that no method here assigns.
	 */
	private Sprite logoSpr;
	/**
	 * Row of tiles sized to the in-a-row win length; initLogo rebuilds it only when its length no
	 * longer matches that setting.
	 */
	private Sprite[] sprLogos;
	/**
	 * Ten arrow sprites in left and right pairs, one pair per option rectangle: board, set,
	 * background, first step, difficulty.
	 */
	private Sprite[] sprArrow;
	private RepeatingSpriteBackground menuBackgroundSprite;
	/**
	 * Side buttons: tile 1 marks the selected side and tile 0 the other, and each holds as a child
	 * the cross or nought icon of the current set.
	 */
	private TiledSprite sprSelectedCrossSide;
	private TiledSprite sprSelectedNoughtSide;
	/**
	 * One preview per set, attached one at a time to the set rectangle.
	 */
	private Sprite[] sprOptionsSet;
	/**
	 * Set previews shown on the first-step rectangle when both sides may move first; they are
	 * separate instances from sprOptionsSet because an entity can have only one parent.
	 */
	private Sprite[] sprOptionsStepXO;
	/**
	 * Cross and nought icons for the first-step rectangle, stored in pairs per set: index set*2 is
	 * the cross and set*2+1 is the nought.
	 */
	private TiledSprite[] sprOptionsStepXorO;
	
	/**
	 * Side-button icons, laid out like sprOptionsStepXorO: even indexes are crosses (tile 0), odd
	 * indexes are noughts (tile 1), two per set.
	 */
	private TiledSprite[] sprXOSide;
	private Text txtChooseSideTitle;
	private Rectangle rectPlay;
	private Text txtPlay;
	private Rectangle rectOptionsDiff;
	private Text txtOptionsDiff;
	private Text txtOptionsDiffTitle;
	private Rectangle rectOptionsBoard;
	private Text txtOptionsBoard;
	private Rectangle rectOptionsSet;
	private Rectangle rectOptionsBackground;
	private Text txtOptionsBackground;
	private Text txtOptionsStep;
	private Rectangle rectOptionsStep;
	private Text txtOptionsStepTitle;

	/**
	 * Colour and font source captured once in initGUI; setLockedGame also reads its colours.
	 */
	private GameDesign style;
	/**
	 * Lock badge, created in initGUI but shown on the board rectangle only while the selected
	 * board is locked.
	 */
	private Sprite sprLock;
	/**
	 * Wins recorded on the board that unlocks the selected one. It stays 0 unless one-player mode
	 * ran setLockedGame, and the play handler compares it with winsToUnlock.
	 */
	private int totalWins;
	/**
	 * Wins the selected board needs. While both fields keep their default 0, the play check
	 * passes.
	 */
	private int winsToUnlock;
	
	@Override
	public void createScene() 
	{
		// The order matters. initGUI creates the rectangles, side buttons, lock and play button
		// that the later steps attach to or recolour, so it must run before the arrows, the
		// previews and the select calls.
		initGame();
		createBackground();
		initGUI();
		initSpritesForSide();
		initSpritesForOptions();
		initRectArrows();
		
		// Syncs every control with the stored Settings values. selectBoard runs last because it
		// may recolour and unregister the play button that initGUI registered.
		selectTxtDiff();
		selectSide(Settings.GetInstance().getSide());
		selectSet();
		setOptionsStepSprite();
		selectBoard();
	}
	
	private void initGame()
	{
		
	}
	
	private void createBackground() 
	{
		// Tiles the resource manager's current background texture at scale 1 across the whole
		// camera area.
		menuBackgroundSprite = new RepeatingSpriteBackground(
				Ratio.CAMERA_WIDTH,
				Ratio.CAMERA_HEIGHT,
				resourcesManager.backgroundTexture,
				1.0f,
				vertexBufferObjectManager);
		setBackground(menuBackgroundSprite);
		setBackgroundEnabled(true);	
	}

	private void initLogo()
	{
		// For example, with 3 in a row and a tile size of 60, xPos starts at 240 - (20 + 180) = 40
		// and the tiles sit at 40, 120 and 200. The step is a fixed 80, whatever the tile size.
		int inlineWins = Settings.GetInstance().getInLineWins();
		// Rebuilding only when the count changes means a set change that keeps the same win length
		// reuses the old sprites, along with their old texture.
		if(sprLogos == null || sprLogos.length != inlineWins)
		{
			sprLogos = new Sprite[inlineWins];
			// This single modifier instance is registered on every tile in the loop below.
			ScaleModifier sm1 = new ScaleModifier(1.0f, 1.0f, 0.9f);
			int xPos = 240 - (10*(inlineWins-1) + inlineWins * Ratio.GetInstance().PREGAME_TILE_IN_A_LINE_SIZE);
			int yPos = 714;
			for (int i = 0; i< inlineWins; i++) 
			{
				// Each tile takes the texture region of the nought side button, so
				// sprSelectedNoughtSide must already exist. createScene ensures this, because
				// initLogo runs only from the touch handlers.
				sprLogos[i] = new Sprite(xPos, yPos,
						Ratio.GetInstance().PREGAME_TILE_IN_A_LINE_SIZE,
						Ratio.GetInstance().PREGAME_TILE_IN_A_LINE_SIZE,
						sprSelectedNoughtSide.getTextureRegion(),
						vertexBufferObjectManager);
				sprLogos[i].registerEntityModifier(sm1);
				xPos = xPos + 80;
			}			
		}
	}

	private void initGUI()
	{
		// Builds the GameDesign for the stored style and loads its pre-game colours before any
		// text or rectangle below reads COLOR_PREGAME_* arrays.
		style = new GameDesignFactory().getGameStyle(Settings.GetInstance().getGameStyle());
		style.loadPreGameColors();
		int add = 0;
		// For Russian the play label is raised 2 units inside its button.
		if(Settings.GetInstance().isLanguageRussian())
		{
			add = 2;
		}
		ITextureRegion textureRegion;
		
		// AndEngine's GLES2 coordinates put the origin at the bottom left, with y growing upward
		// and positions naming the centre. The layout below moves down the screen by subtracting
		// from y.
		txtChooseSideTitle = new Text(
				240,
				760, 
				style.getPreGameMainFont(), 
				activity.getString(R.string.pregame_choose_side),
				vertexBufferObjectManager);
		txtChooseSideTitle.setColor(
				style.COLOR_PREGAME_TXT[0],
				style.COLOR_PREGAME_TXT[1],
				style.COLOR_PREGAME_TXT[2]);
		txtChooseSideTitle.setScale(Ratio.GetInstance().PREGAME_TITLE_SCALE);
		attachChild(txtChooseSideTitle);
		
		// The two side buttons are placed symmetrically around the 240 centre line, at 132 and
		// 348.
		int xPosXSide = 132;
		int yPosXSide = 694;
		ITiledTextureRegion sideTextureRegion = resourcesManager.preGameSelectSideTexture;
		sprSelectedCrossSide = new TiledSprite(
				xPosXSide, yPosXSide, 
				Ratio.GetInstance().PREGAME_SELECT_BORDER_SIZE,
				Ratio.GetInstance().PREGAME_SELECT_BORDER_SIZE,
				sideTextureRegion, vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Only the finger-up phase reacts. Returning false for down and move lets those
				// events pass on.
				boolean eventHandled = false;
				float animationTime = 0.05f;
				float scaleAmount = 1.15f;
				if(pSceneTouchEvent.isActionUp())
				{
					// The pulse grows to 1.15 and back, 0.05 s each way. Auto-unregistering
					// removes the finished sequence so repeated taps do not pile modifiers on the
					// sprite.
					ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
					ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
					SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
					sem.setAutoUnregisterWhenFinished(true);
					sprSelectedCrossSide.registerEntityModifier(sem);
					SoundManager.GetInstance().playBtnClicked();
					// This both swaps the highlight tiles and stores the side in Settings.
					selectSide(Side.CROSS);
					eventHandled = true;	
				}			
				return eventHandled;
			}
		};
		attachChild(sprSelectedCrossSide);
		registerTouchArea(sprSelectedCrossSide);
		sprSelectedCrossSide.setPosition(xPosXSide, yPosXSide);
		
		int xPosONoughtSide = 348;
		int yPosONoughtSide = 694;
		sideTextureRegion = resourcesManager.preGameSelectSideTexture;

		sprSelectedNoughtSide = new TiledSprite(
				xPosONoughtSide, yPosONoughtSide, 
				Ratio.GetInstance().PREGAME_SELECT_BORDER_SIZE,
				Ratio.GetInstance().PREGAME_SELECT_BORDER_SIZE,
				sideTextureRegion, vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						float animationTime = 0.05f;
						float scaleAmount = 1.15f;
						if(pSceneTouchEvent.isActionUp()){
							ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
							ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
							SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
							sem.setAutoUnregisterWhenFinished(true);
							sprSelectedNoughtSide.registerEntityModifier(sem);
							SoundManager.GetInstance().playBtnClicked();
							selectSide(Side.NOUGHT);
							eventHandled = true;	
						}					
						return eventHandled;
					}

		};
		attachChild(sprSelectedNoughtSide);
		registerTouchArea(sprSelectedNoughtSide);
		sprSelectedNoughtSide.setPosition(xPosONoughtSide, yPosONoughtSide);
		int xPosXOXOSet = 240;
		// The board rectangle sits 60 units plus half a side-button height below the side buttons'
		// centre line.
		int yPosXOXOSet = (int) (yPosXSide - (sprSelectedNoughtSide.getHeight()/2 + 60));
		rectOptionsBoard = new Rectangle(
				xPosXOXOSet, yPosXOXOSet, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_W, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_H, 
				vertexBufferObjectManager){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean eventHandled = false;
				float animationTime = 0.05f;
				float scaleAmount = 0.85f;
				if(pSceneTouchEvent.isActionUp()){
					// Option rectangles shrink to 0.85 and back instead of growing like the side
					// buttons.
					ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
					ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
					SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
					sem.setAutoUnregisterWhenFinished(true);
					rectOptionsBoard.registerEntityModifier(sem);
					SoundManager.GetInstance().playBtnClicked();
					// a touch left of the button's center steps back, otherwise forward
					if(pSceneTouchEvent.getX() < rectOptionsBoard.getX()){
						changeBoard(false);
					}
					else {
						changeBoard(true);
					}
					eventHandled = true;	
				}
				return eventHandled;
			}

		};
		rectOptionsBoard.setColor(
				style.COLOR_PREGAME_RECT_OPTIONS[0],
				style.COLOR_PREGAME_RECT_OPTIONS[1],
				style.COLOR_PREGAME_RECT_OPTIONS[2]);
		
		attachChild(rectOptionsBoard);	
		registerTouchArea(rectOptionsBoard);
		
		// Child coordinates are local to the rectangle, so half its width and height centres the
		// label, with +4 nudging it up. The capacity of 7 characters covers labels such as "9 x
		// 9". Text cannot later show more characters than the capacity it was built with.
		txtOptionsBoard = new Text(
				rectOptionsBoard.getWidth()/2, 
				rectOptionsBoard.getHeight()/2 + 4,
				resourcesManager.fontQarmicSans,
				"3 x 3", 7, vertexBufferObjectManager);
		txtOptionsBoard.setColor(
				style.COLOR_PREGAME_TXT_OPTIONS[0],
				style.COLOR_PREGAME_TXT_OPTIONS[1],
				style.COLOR_PREGAME_TXT_OPTIONS[2]);
		txtOptionsBoard.setScale(Ratio.GetInstance().PREGAME_TXT_OPTIONS_SCALE);
		rectOptionsBoard.attachChild(txtOptionsBoard);	
		
		xPosXOXOSet = 240;
		// The set rectangle sits 76 units below the board rectangle. The set shows a picture
		// rather than a label, so it gets no text.
		yPosXOXOSet = yPosXOXOSet - 76;
		
		rectOptionsSet = new Rectangle(
				xPosXOXOSet, yPosXOXOSet, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_W, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_H, 
				vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						float animationTime = 0.05f;
						float scaleAmount = 0.85f;
						if(pSceneTouchEvent.isActionUp()){
							ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
							ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
							SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
							sem.setAutoUnregisterWhenFinished(true);
							rectOptionsSet.registerEntityModifier(sem);
							SoundManager.GetInstance().playBtnClicked();
							if(pSceneTouchEvent.getX() < rectOptionsSet.getX()){
								setChoose(false);
							}
							else {
								setChoose(true);
							}
							eventHandled = true;	
						}
						return eventHandled;
					}

		};
		rectOptionsSet.setColor(
				style.COLOR_PREGAME_RECT_OPTIONS[0],
				style.COLOR_PREGAME_RECT_OPTIONS[1],
				style.COLOR_PREGAME_RECT_OPTIONS[2]);
		attachChild(rectOptionsSet);	
		registerTouchArea(rectOptionsSet);
		
		// The background rectangle sits another 76 units lower.
		yPosXOXOSet = yPosXOXOSet - 76;
		
		rectOptionsBackground = new Rectangle(
				xPosXOXOSet, yPosXOXOSet, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_W, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_H, 
				vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						float animationTime = 0.05f;
						float scaleAmount = 0.85f;
						if(pSceneTouchEvent.isActionUp()){
							ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
							ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
							SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
							sem.setAutoUnregisterWhenFinished(true);
							rectOptionsBackground.registerEntityModifier(sem);
							SoundManager.GetInstance().playBtnClicked();
							if(pSceneTouchEvent.getX() < rectOptionsBackground.getX()){
								backgroundChoose(false);
							}
							else {
								backgroundChoose(true);
							}
							eventHandled = true;	
						}
						return eventHandled;
					}

		};
		rectOptionsBackground.setColor(
				style.COLOR_PREGAME_RECT_OPTIONS[0],
				style.COLOR_PREGAME_RECT_OPTIONS[1],
				style.COLOR_PREGAME_RECT_OPTIONS[2]);
		attachChild(rectOptionsBackground);	
		registerTouchArea(rectOptionsBackground);
		
		txtOptionsBackground = new Text(
				rectOptionsBackground.getWidth()/2, 
				rectOptionsBackground.getHeight()/2 + 4,
				style.getPreGameMainFont(), 
				activity.getString(R.string.pregame_background),
				vertexBufferObjectManager);
		txtOptionsBackground.setColor(
				style.COLOR_PREGAME_TXT_OPTIONS[0],
				style.COLOR_PREGAME_TXT_OPTIONS[1],
				style.COLOR_PREGAME_TXT_OPTIONS[2]);
		txtOptionsBackground.setScale(Ratio.GetInstance().PREGAME_TXT_OPTIONS_SCALE);
		rectOptionsBackground.attachChild(txtOptionsBackground);
		
		// The first-step title sits one title-to-button gap below the background rectangle, raised
		// by 7.
		int yPosText = yPosXOXOSet - Ratio.GetInstance().PREGAME_FROM_TITLE_TO_BTN_DIFF + 7;
		txtOptionsStepTitle = new Text(
				240,
				yPosText, 
				style.getPreGameMainFont(), 
				activity.getString(R.string.pregame_first_step),
				vertexBufferObjectManager);
		txtOptionsStepTitle.setColor(
				style.COLOR_PREGAME_TXT[0],
				style.COLOR_PREGAME_TXT[1],
				style.COLOR_PREGAME_TXT[2]);
		txtOptionsStepTitle.setScale(Ratio.GetInstance().PREGAME_TITLE_SCALE);
		attachChild(txtOptionsStepTitle);	
		
		// The first-step rectangle sits one gap below its title.
		yPosXOXOSet = yPosText - Ratio.GetInstance().PREGAME_FROM_TITLE_TO_BTN_DIFF;
		
		rectOptionsStep = new Rectangle(
				xPosXOXOSet, yPosXOXOSet, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_W, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_H, 
				vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						float animationTime = 0.05f;
						float scaleAmount = 0.85f;
						if(pSceneTouchEvent.isActionUp()){
							ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
							ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
							SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
							sem.setAutoUnregisterWhenFinished(true);
							rectOptionsStep.registerEntityModifier(sem);
							SoundManager.GetInstance().playBtnClicked();
							if(pSceneTouchEvent.getX() < rectOptionsStep.getX()){
								firstStepChoose(false);
							}
							else {
								firstStepChoose(true);
							}
							eventHandled = true;	
						}
						return eventHandled;
					}

		};
		rectOptionsStep.setColor(
				style.COLOR_PREGAME_RECT_OPTIONS[0],
				style.COLOR_PREGAME_RECT_OPTIONS[1],
				style.COLOR_PREGAME_RECT_OPTIONS[2]);
		attachChild(rectOptionsStep);	
		registerTouchArea(rectOptionsStep);
		
		// Built empty with room for 2 characters, enough for the names X, O or XO that
		// selectTxtFirstStep writes.
		txtOptionsStep = new Text(
				rectOptionsStep.getWidth()/2, 
				rectOptionsStep.getHeight()/2,
				resourcesManager.fontQarmicSans,
				"", 2, vertexBufferObjectManager);
		txtOptionsStep.setColor(
				style.COLOR_PREGAME_TXT_OPTIONS[0],
				style.COLOR_PREGAME_TXT_OPTIONS[1],
				style.COLOR_PREGAME_TXT_OPTIONS[2]);
		txtOptionsStep.setScale(Ratio.GetInstance().PREGAME_TXT_OPTIONS_SCALE);
		rectOptionsStep.attachChild(txtOptionsStep);	
		
		
		// The difficulty title sits one gap below the first-step rectangle, and its rectangle one
		// further gap below that.
		yPosText = yPosXOXOSet - Ratio.GetInstance().PREGAME_FROM_TITLE_TO_BTN_DIFF;
		txtOptionsDiffTitle = new Text(
				240,
				yPosText, 
				style.getPreGameMainFont(), 
				activity.getString(R.string.pregame_difficulty),
				vertexBufferObjectManager);
		txtOptionsDiffTitle.setColor(
				style.COLOR_PREGAME_TXT[0],
				style.COLOR_PREGAME_TXT[1],
				style.COLOR_PREGAME_TXT[2]);
		txtOptionsDiffTitle.setScale(Ratio.GetInstance().PREGAME_TITLE_SCALE);
		attachChild(txtOptionsDiffTitle);	
				
		rectOptionsDiff = new Rectangle(
				xPosXOXOSet, yPosText - Ratio.GetInstance().PREGAME_FROM_TITLE_TO_BTN_DIFF, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_W, 
				Ratio.GetInstance().PREGAME_RECT_OPTIONS_H, 
				vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						float animationTime = 0.05f;
						float scaleAmount = 0.85f;
						if(pSceneTouchEvent.isActionUp()){
							ScaleModifier sm1 = new ScaleModifier(animationTime, 1f, scaleAmount);
							ScaleModifier sm2 = new ScaleModifier(animationTime, scaleAmount, 1f);
							SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2);
							sem.setAutoUnregisterWhenFinished(true);
							rectOptionsDiff.registerEntityModifier(sem);
							SoundManager.GetInstance().playBtnClicked();
							if(pSceneTouchEvent.getX() < rectOptionsDiff.getX()){
								diffChoose(false);
							}
							else {
								diffChoose(true);
							}
							eventHandled = true;	
						}
						return eventHandled;
					}

		};
		rectOptionsDiff.setColor(
				style.COLOR_PREGAME_RECT_OPTIONS[0],
				style.COLOR_PREGAME_RECT_OPTIONS[1],
				style.COLOR_PREGAME_RECT_OPTIONS[2]);
		attachChild(rectOptionsDiff);	
		registerTouchArea(rectOptionsDiff);
		
		// Centred using the first-step rectangle's size, which equals the difficulty rectangle's
		// because both use the same Ratio width and height. The capacity of 12 characters bounds
		// the localized difficulty names selectTxtDiff can show.
		txtOptionsDiff = new Text(
				rectOptionsStep.getWidth()/2, 
				rectOptionsStep.getHeight()/2 + 4,
				style.getPreGameMainFont(),
				"", 12, vertexBufferObjectManager);
		txtOptionsDiff.setColor(
				style.COLOR_PREGAME_TXT_OPTIONS[0],
				style.COLOR_PREGAME_TXT_OPTIONS[1],
				style.COLOR_PREGAME_TXT_OPTIONS[2]);
		txtOptionsDiff.setScale(Ratio.GetInstance().PREGAME_TXT_OPTIONS_SCALE);
		rectOptionsDiff.attachChild(txtOptionsDiff);	
		
		// When ads are shown, the play button moves up from y 37 to y 117 to leave the bottom
		// strip free.
		int yPos = 37;
		if(Settings.GetInstance().isShowAds())
		{
			yPos = 117;
		}
		rectPlay = new Rectangle(
				240, yPos, 
				Ratio.GetInstance().PREGAME_RECT_PLAY_W, 
				Ratio.GetInstance().PREGAME_RECT_PLAY_H, 
				vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean eventHandled = false;
						if(pSceneTouchEvent.isActionUp()){
							// The tap is consumed even when the board is locked, but nothing
							// happens. Normally setLockedGame has already unregistered the button
							// in that case.
							if(totalWins>=winsToUnlock)
							{
								SoundManager.GetInstance().playBtnClicked();
								SceneManager.GetInstance().loadGameScene(engine);
							}
							eventHandled = true;	
						}
						return eventHandled;
					}

		};
		rectPlay.setColor(
				style.COLOR_PREGAME_RECT_PLAY[0],
				style.COLOR_PREGAME_RECT_PLAY[1],
				style.COLOR_PREGAME_RECT_PLAY[2]);
		attachChild(rectPlay);	
		registerTouchArea(rectPlay);
		// A capacity of 280 characters leaves room for the longer progress message that
		// setLockedGame writes when the board is locked.
		txtPlay = new Text(
				rectPlay.getWidth()/2, 
				rectPlay.getHeight()/2 + add,
				style.getPreGameMainFont(), 
				activity.getString(R.string.game_start),
				280, vertexBufferObjectManager);
		txtPlay.setColor(
				style.COLOR_PREGAME_TXT_PLAY[0],
				style.COLOR_PREGAME_TXT_PLAY[1],
				style.COLOR_PREGAME_TXT_PLAY[2]);
		txtPlay.setScale(Ratio.GetInstance().PREGAME_TXT_PLAY_SCALE);
		rectPlay.attachChild(txtPlay);
		textureRegion = resourcesManager.preGameLockTexture;
		// Placed at (150, 25) for now; setLockedGame repositions it relative to the board
		// rectangle before attaching it.
		sprLock = new Sprite(150, 25, 
				Ratio.GetInstance().PREGAME_LOCK,
				Ratio.GetInstance().PREGAME_LOCK,
				textureRegion, vertexBufferObjectManager);
	}
	
	
	
	private void initSpritesForSide() 
	{
		// Each of the three sets contributes a cross at tile 0 and a nought at tile 1. The
		// position (42, 42) is local to the side button the icon is attached to.
		sprXOSide = new TiledSprite[6];
		sprXOSide[0] = new TiledSprite(
				42, 42, 
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet1, vertexBufferObjectManager);
		sprXOSide[0].setCurrentTileIndex(0);
		sprXOSide[1] = new TiledSprite(
				42, 42,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet1, vertexBufferObjectManager);
		sprXOSide[1].setCurrentTileIndex(1);
		sprXOSide[2] = new TiledSprite(
				42, 42,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet2, vertexBufferObjectManager);
		sprXOSide[2].setCurrentTileIndex(0);
		sprXOSide[3] = new TiledSprite(
				42, 42,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet2, vertexBufferObjectManager);
		sprXOSide[3].setCurrentTileIndex(1);
		sprXOSide[4] = new TiledSprite(
				42, 42, 
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet3, vertexBufferObjectManager);
		sprXOSide[4].setCurrentTileIndex(0);
		sprXOSide[5] = new TiledSprite(
				42, 42,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				Ratio.GetInstance().PREGAME_XO_SIZE,
				resourcesManager.crossNoughtTextureSet3, vertexBufferObjectManager);
		sprXOSide[5].setCurrentTileIndex(1);
	}
	
	private void initRectArrows()
	{
		// Each loop pass builds one pair. The left arrow sits 16 units inside the left edge, and
		// the right one 16 inside the right edge and mirrored. All are placed using the board
		// rectangle's size, which every option rectangle shares.
		sprArrow = new Sprite[10];
		for (int i = 0; i < 10; i = i + 2) 
		{
			sprArrow[i] = new Sprite(
					16, 
					rectOptionsBoard.getHeight()/2 ,
					Ratio.GetInstance().PREGAME_ARROW_W,
					Ratio.GetInstance().PREGAME_ARROW_H,
					resourcesManager.preGameArrowTexture,
					vertexBufferObjectManager);
			sprArrow[i+1] = new Sprite(
					rectOptionsBoard.getWidth() - 16, 
					rectOptionsBoard.getHeight()/2 ,
					Ratio.GetInstance().PREGAME_ARROW_W,
					Ratio.GetInstance().PREGAME_ARROW_H,
					resourcesManager.preGameArrowTexture,
					vertexBufferObjectManager);
			sprArrow[i+1].setFlippedHorizontal(true);
		}
		// Pairs are handed out in order: 0-1 board, 2-3 set, 4-5 background, 6-7 first step, 8-9
		// difficulty.
		rectOptionsBoard.attachChild(sprArrow[0]);
		rectOptionsBoard.attachChild(sprArrow[1]);
		rectOptionsSet.attachChild(sprArrow[2]);
		rectOptionsSet.attachChild(sprArrow[3]);
		sprArrow[4].setPosition(
				16, 
				rectOptionsBackground.getHeight()/2);
		sprArrow[5].setPosition(
				rectOptionsBackground.getWidth() - 16, 
				rectOptionsBackground.getHeight()/2 );
		rectOptionsBackground.attachChild(sprArrow[4]);
		rectOptionsBackground.attachChild(sprArrow[5]);
		rectOptionsStep.attachChild(sprArrow[6]);
		rectOptionsStep.attachChild(sprArrow[7]);
		rectOptionsDiff.attachChild(sprArrow[8]);
		rectOptionsDiff.attachChild(sprArrow[9]);
	}
	
	private void initSpritesForOptions()
	{
		sprOptionsSet = new Sprite[3];
		// All previews share the local position (150, 25) inside whichever rectangle they join, at
		// 100 by 50 units for set pictures.
		int width = 100; 
		int height = 50; 
		int xPos = 150;
		int yPos = 25;
		sprOptionsSet[0] = new Sprite(xPos, yPos, width, height,
				resourcesManager.preGameSet1Texture, vertexBufferObjectManager);
		sprOptionsSet[1] = new Sprite(xPos, yPos, width, height,
				resourcesManager.preGameSet2Texture, vertexBufferObjectManager);
		sprOptionsSet[2] = new Sprite(xPos, yPos, width, height,
				resourcesManager.preGameSet3Texture, vertexBufferObjectManager);
		
		// Same pairing as sprXOSide (cross, then nought, per set), so setOptionsStepSprite can
		// index by set ordinal.
		sprOptionsStepXorO = new TiledSprite[6];
		sprOptionsStepXorO[0] = new TiledSprite(
				xPos, yPos, 
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet1, vertexBufferObjectManager);
		sprOptionsStepXorO[0].setCurrentTileIndex(0);
		sprOptionsStepXorO[1] = new TiledSprite(
				xPos, yPos,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet1, vertexBufferObjectManager);
		sprOptionsStepXorO[1].setCurrentTileIndex(1);
		sprOptionsStepXorO[2] = new TiledSprite(
				xPos, yPos,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet2, vertexBufferObjectManager);
		sprOptionsStepXorO[2].setCurrentTileIndex(0);
		sprOptionsStepXorO[3] = new TiledSprite(
				xPos, yPos,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet2, vertexBufferObjectManager);
		sprOptionsStepXorO[3].setCurrentTileIndex(1);
		sprOptionsStepXorO[4] = new TiledSprite(
				xPos, yPos, 
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet3, vertexBufferObjectManager);
		sprOptionsStepXorO[4].setCurrentTileIndex(0);
		sprOptionsStepXorO[5] = new TiledSprite(
				xPos, yPos, 
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				Ratio.GetInstance().PREGAME_XO_IN_OPTIONS_SIZE,
				resourcesManager.crossNoughtTextureSet3, vertexBufferObjectManager);
		sprOptionsStepXorO[5].setCurrentTileIndex(1);
		
		sprOptionsStepXO = new Sprite[3];
		sprOptionsStepXO[0] = new Sprite(xPos, yPos,
				width, 
				height,
				resourcesManager.preGameSet1Texture, vertexBufferObjectManager);
		sprOptionsStepXO[1] = new Sprite(xPos, yPos, 
				width, 
				height,resourcesManager.preGameSet2Texture, vertexBufferObjectManager);
		sprOptionsStepXO[2] = new Sprite(xPos, yPos, 
				width, 
				height,resourcesManager.preGameSet3Texture, vertexBufferObjectManager);
	}
	
	
	private void selectSet()
	{
		// Detaches every preview first so that exactly one remains after the switch. detachSelf on
		// an unattached sprite does nothing harmful here, so this is also fine on the first call.
		for (int i = 0; i < 3; i++) {
			sprOptionsSet[i].detachSelf();
		}
		switch (Settings.GetInstance().getXoSet()) {
		case SET_1: 
			// Beyond the preview, each case clears the side buttons' children and attaches that
			// set's cross and nought icons, so the side buttons always show the current set.
			rectOptionsSet.attachChild(sprOptionsSet[0]);
			sprSelectedCrossSide.detachChildren();
			sprSelectedNoughtSide.detachChildren();
			sprSelectedCrossSide.attachChild(sprXOSide[0]);
			sprSelectedNoughtSide.attachChild(sprXOSide[1]);
			break;
		case SET_2: 
			rectOptionsSet.attachChild(sprOptionsSet[1]);
			sprSelectedCrossSide.detachChildren();
			sprSelectedNoughtSide.detachChildren();
			sprSelectedCrossSide.attachChild(sprXOSide[2]);
			sprSelectedNoughtSide.attachChild(sprXOSide[3]);
			break;
		case SET_3: 
			rectOptionsSet.attachChild(sprOptionsSet[2]);
			sprSelectedCrossSide.detachChildren();
			sprSelectedNoughtSide.detachChildren();
			sprSelectedCrossSide.attachChild(sprXOSide[4]);
			sprSelectedNoughtSide.attachChild(sprXOSide[5]);
			break;
		default:
			break;
		}
	}
	
	private void setOptionsStepSprite()
	{
		// Clears all nine possible first-step icons before attaching the single one that matches
		// the first-step setting and the current set.
		for (int i = 0; i < sprOptionsStepXorO.length; i++) {
			sprOptionsStepXorO[i].detachSelf();
		}
		for (int i = 0; i < sprOptionsStepXO.length; i++) {
			sprOptionsStepXO[i].detachSelf();
		}
		switch (Settings.GetInstance().getFirstStep()) {
		case X:
			// Index arithmetic depends on XO_Set ordinals running 0, 1, 2 in the same order as the
			// arrays. For SET_2 (ordinal 1): X shows index 2, O shows index 3, and XO shows
			// sprOptionsStepXO[1].
			rectOptionsStep.attachChild(
					sprOptionsStepXorO[Settings.GetInstance().getXoSet().ordinal()*2]);
			break;
		case XO:
			rectOptionsStep.attachChild(
					sprOptionsStepXO[Settings.GetInstance().getXoSet().ordinal()]);
			break;
		case O:
			rectOptionsStep.attachChild(
					sprOptionsStepXorO[Settings.GetInstance().getXoSet().ordinal()*2+1]);
			break;
		default:
			break;
		}
	}

	
	private void setChoose(boolean right)
	{
		// Cycles SET_1 → SET_2 → SET_3 → SET_1 going right, and the reverse going left.
		switch (Settings.GetInstance().getXoSet()) {
		case SET_1:
			if(right)
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_2);
			}
			else
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_3);
			}
			break;
		case SET_2:
			if(right)
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_3);
			}
			else
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_1);
			}
			break;
		case SET_3:
			if(right)
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_1);
			}
			else
			{
				Settings.GetInstance().setXoSet(XO_Set.SET_2);
			}
			break;
		default:
			break;
		}
		// The first-step icon depends on the set, so it is refreshed with the set preview.
		// initLogo runs last so any rebuilt logo tiles pick up the new texture.
		selectSet();
		setOptionsStepSprite();
		initLogo();
	}
	
	private void selectBoard()
	{
		// Each case writes the label and names the board whose wins unlock the selected one. That
		// is the next smaller size, except that 3x3 and 4x4 both count 3x3 wins.
		switch (Settings.GetInstance().getGameBoard()) {
		case BOARD_3x3:
			txtOptionsBoard.setText("3 x 3");
			setLockedGame(GameBoard.BOARD_3x3);
			break;
		case BOARD_4x4:
			txtOptionsBoard.setText("4 x 4");
			setLockedGame(GameBoard.BOARD_3x3);
			break;
		case BOARD_5x5:
			txtOptionsBoard.setText("5 x 5");
			setLockedGame(GameBoard.BOARD_4x4);
			break;
		case BOARD_6x6:
			txtOptionsBoard.setText("6 x 6");
			setLockedGame(GameBoard.BOARD_5x5);
			break;
		case BOARD_7x7:
			txtOptionsBoard.setText("7 x 7");
			setLockedGame(GameBoard.BOARD_6x6);
			break;
		case BOARD_8x8:
			txtOptionsBoard.setText("8 x 8");
			setLockedGame(GameBoard.BOARD_7x7);
			break;
		case BOARD_9x9:
			txtOptionsBoard.setText("9 x 9");
			setLockedGame(GameBoard.BOARD_8x8);
			break;
		default:
			break;
		}
	}
	
	private void setLockedGame(GameBoard gameBoard) 
	{
		// Outside one-player mode nothing here changes, so the board and play button keep whatever
		// state they already have.
		if(Settings.GetInstance().isOnePlayerMode())
		{
			totalWins = StatsManager.GetInstance().getTotalWinsByBoard(gameBoard);
			// The threshold comes from the selected board, while totalWins counts wins on the
			// board passed in.
			winsToUnlock = Settings.GetInstance().getGameBoard().getWinsToUnlock();
			if(totalWins<winsToUnlock)
			{
				rectOptionsBoard.setColor(
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[0],
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[1],
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[2]);
				// Centred vertically and placed at one fifth of the width, on the left side of the
				// board label.
				sprLock.setPosition(rectOptionsBoard.getWidth()/5,rectOptionsBoard.getHeight()/2);
				// The guard keeps the lock from being attached twice when the player cycles
				// between two locked boards.
				if(!sprLock.hasParent())
				{
					rectOptionsBoard.attachChild(sprLock);
				}
				
				rectPlay.setColor(
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[0],
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[1],
						style.COLOR_PREGAME_RECT_OPTIONS_LOCKED[2]);
				rectPlay.setIgnoreUpdate(true);
				// Unregistering means a locked play button receives no taps at all. The unlocked
				// branch re-registers it.
				unregisterTouchArea(rectPlay);
				// Builds a progress line such as "2/5", followed by the localized "wins on" text,
				// the smaller board's size name, and the localized "to unlock" text.
				txtPlay.setText(
						totalWins+"/"+winsToUnlock+" "+
						activity.getString(R.string.pregame_wins_on)+" "+
						Settings.GetInstance().getGameBoard().getPreviousSizeName()+" "+
						activity.getString(R.string.pregame_to_unlock));
				txtPlay.setColor(
						style.COLOR_PREGAME_TXT_PLAY[0],
						style.COLOR_PREGAME_TXT_PLAY[1],
						style.COLOR_PREGAME_TXT_PLAY[2]);
				// Shrinks the label to about 0.57 so the longer message fits the button.
				txtPlay.setScale(0.85f/1.5f);
			}
			else
			{
				rectOptionsBoard.setColor(
						style.COLOR_PREGAME_RECT_OPTIONS[0],
						style.COLOR_PREGAME_RECT_OPTIONS[1],
						style.COLOR_PREGAME_RECT_OPTIONS[2]);
				// Removes the badge whether or not it is currently attached.
				rectOptionsBoard.detachChild(sprLock);
				
				rectPlay.setColor(
						style.COLOR_PREGAME_RECT_PLAY[0],
						style.COLOR_PREGAME_RECT_PLAY[1],
						style.COLOR_PREGAME_RECT_PLAY[2]);
				rectPlay.setIgnoreUpdate(false);
				// Removes a copy registered before, so the button is registered once.
				unregisterTouchArea(rectPlay);
				registerTouchArea(rectPlay);
				txtPlay.setText(activity.getString(R.string.game_start));
				txtPlay.setColor(
						style.COLOR_PREGAME_TXT_PLAY[0],
						style.COLOR_PREGAME_TXT_PLAY[1],
						style.COLOR_PREGAME_TXT_PLAY[2]);
				txtPlay.setScale(Ratio.GetInstance().PREGAME_TXT_PLAY_SCALE);
			}
		}
	}
	
	
	private void selectBackground()
	{
		// Reloads the background texture in the resource manager, which reads the index from
		// Settings. A new RepeatingSpriteBackground is then built, because the old one holds the
		// previous texture.
		resourcesManager.loadBackground();
		menuBackgroundSprite = new RepeatingSpriteBackground(
				Ratio.CAMERA_WIDTH,
				Ratio.CAMERA_HEIGHT,
				resourcesManager.backgroundTexture,
				1.0f,
				vertexBufferObjectManager);
		setBackground(menuBackgroundSprite);
		setBackgroundEnabled(true);	
    
	}
	
	private void backgroundChoose(boolean right)
	{
		if(right)
		{
			// Moving right raises the stored background index and moving left lowers it. Settings
			// controls how the index wraps or is bounded.
			Settings.GetInstance().upBackgroundIndex();
		}
		else
		{
			Settings.GetInstance().downBackgroundIndex();
		}
		selectBackground();
		// Only the three section titles are recoloured from a freshly built style. The option and
		// play rectangles keep the colours from the style captured in initGUI.
		updateColors();
	}
	
	protected void changeBoard(boolean right) 
	{
		// Cycles through board sizes 3x3 to 9x9. Going right from 9x9 wraps to 3x3, and going left
		// from 3x3 wraps to 9x9.
		switch (Settings.GetInstance().getGameBoard()) {
		case BOARD_3x3:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_4x4);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_9x9);
			}
			break;
		case BOARD_4x4:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_5x5);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_3x3);
			}
			break;
		case BOARD_5x5:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_6x6);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_4x4);
			}
			break;
		case BOARD_6x6:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_7x7);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_5x5);
			}
			break;
		case BOARD_7x7:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_8x8);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_6x6);
			}
			break;
		case BOARD_8x8:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_9x9);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_7x7);
			}
			break;
		case BOARD_9x9:
			if(right)
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_3x3);
			}
			else
			{
				Settings.GetInstance().setGameBoard(GameBoard.BOARD_8x8);
			}
			break;
		default:
			break;
		}
		// selectBoard redoes the lock check for the new size. initLogo rebuilds the tile row if
		// the in-a-row length changed with the board.
		selectBoard();
		initLogo();
	}
	private void diffChoose(boolean right)
	{
		// Cycles EASY → MEDIUM → EXPERT → EASY going right, and the reverse going left.
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY:
			if(right)
			{
				Settings.GetInstance().setDifficulty(Difficulty.MEDIUM);
			}
			else
			{
				Settings.GetInstance().setDifficulty(Difficulty.EXPERT);
			}
			break;
		case MEDIUM:
			if(right)
			{
				Settings.GetInstance().setDifficulty(Difficulty.EXPERT);
			}
			else
			{
				Settings.GetInstance().setDifficulty(Difficulty.EASY);
			}
			break;
		case EXPERT:
			if(right)
			{
				Settings.GetInstance().setDifficulty(Difficulty.EASY);
			}
			else
			{
				Settings.GetInstance().setDifficulty(Difficulty.MEDIUM);
			}
			
			break;
		default:
			break;
		}
		selectTxtDiff();
	}
	private void selectTxtDiff()
	{
		// The literal "easy" is shown only if the stored difficulty matches none of the three
		// cases.
		String easy = "easy";
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY:
			easy = activity.getString(R.string.pregame_easy);
			break;
		case MEDIUM:
			easy = activity.getString(R.string.pregame_medium);
			break;
		case EXPERT:
			easy = activity.getString(R.string.pregame_expert);
			break;
		default:
			break;
		}
		txtOptionsDiff.setText(easy);
	}
	
	private void firstStepChoose(boolean right)
	{
		// Cycles X → XO → O → X going right, and the reverse going left. The icon, not a text
		// label, shows the result.
		switch (Settings.GetInstance().getFirstStep()) {
		case X:
			if(right)
			{
				Settings.GetInstance().setFirstStep(FirstStep.XO);
			}
			else
			{
				Settings.GetInstance().setFirstStep(FirstStep.O);
			}
			break;
		case XO:
			if(right)
			{
				Settings.GetInstance().setFirstStep(FirstStep.O);
			}
			else
			{
				Settings.GetInstance().setFirstStep(FirstStep.X);
			}
			break;
		case O:
			if(right)
			{
				Settings.GetInstance().setFirstStep(FirstStep.X);
			}
			else
			{
				Settings.GetInstance().setFirstStep(FirstStep.XO);
			}
			break;
		default:
			break;
		}
		setOptionsStepSprite();
	}
	

	private void selectTxtFirstStep()
	{
		// Uses the enum's string form, which fits the 2-character capacity of txtOptionsStep for
		// X, O and XO.
		txtOptionsStep.setText(Settings.GetInstance().getFirstStep().toString());
	}
	private void selectSide(Side side)
	{
		// Any value other than CROSS is treated as NOUGHT. The choice is written back to Settings
		// even when it came from Settings, as it does in createScene.
		if(side == Settings.Side.CROSS)
		{
			sprSelectedCrossSide.setCurrentTileIndex(1);
			sprSelectedNoughtSide.setCurrentTileIndex(0);
			Settings.GetInstance().setSide(Side.CROSS);
		}
		else 
		{
			sprSelectedCrossSide.setCurrentTileIndex(0);
			sprSelectedNoughtSide.setCurrentTileIndex(1);
			Settings.GetInstance().setSide(Side.NOUGHT);
		}
	}
	
	private void updateColors()
	{
		// Builds a separate GameDesign from the current Settings style. The style field keeps the
		// one created in initGUI.
		GameDesign gameStyle = new GameDesignFactory().getGameStyle(Settings.GetInstance().getGameStyle());
		gameStyle.loadPreGameColors();
		txtChooseSideTitle.setColor(
				gameStyle.COLOR_PREGAME_TXT[0],
				gameStyle.COLOR_PREGAME_TXT[1],
				gameStyle.COLOR_PREGAME_TXT[2]);
		txtOptionsDiffTitle.setColor(
				gameStyle.COLOR_PREGAME_TXT[0],
				gameStyle.COLOR_PREGAME_TXT[1],
				gameStyle.COLOR_PREGAME_TXT[2]);
		txtOptionsStepTitle.setColor(
				gameStyle.COLOR_PREGAME_TXT[0],
				gameStyle.COLOR_PREGAME_TXT[1],
				gameStyle.COLOR_PREGAME_TXT[2]);
	}
	


	@Override
	public void onBackKeyPressed() {
		SoundManager.GetInstance().playBtnClicked();
		// Returns to the menu scene with the same click sound as the buttons.
		SceneManager.GetInstance().loadMenuScene(engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_PRE_GAME;
	}
	
	@Override
	public void disposeScene() {
		((GameActivity)activity).runOnUpdateThread(new Runnable(){
			@Override
			public void run(){
				Debug.i("PreGameScene disposeScene");
				sprLock.detachSelf();
				sprLock.dispose();
				for (int i = 0; i < sprArrow.length; i++) 
				{
					sprArrow[i].detachSelf();
					sprArrow[i].dispose();
				}
				// One loop covers two arrays, so sprXOSide and sprOptionsStepXorO must keep the
				// same length, six each.
				for (int i = 0; i < sprXOSide.length; i++) 
				{
					sprXOSide[i].detachSelf();
					sprXOSide[i].dispose();
					sprOptionsStepXorO[i].detachSelf();
					sprOptionsStepXorO[i].dispose();
				} 
				// Likewise, sprOptionsSet and sprOptionsStepXO must both stay at length three.
				for (int i = 0; i < sprOptionsSet.length; i++)
				{
					sprOptionsSet[i].detachSelf();
					sprOptionsSet[i].dispose();
					sprOptionsStepXO[i].detachSelf();
					sprOptionsStepXO[i].dispose();
				}
				sprSelectedCrossSide.detachSelf();
				sprSelectedCrossSide.dispose();
				sprSelectedNoughtSide.detachSelf();
				sprSelectedNoughtSide.dispose();
				txtChooseSideTitle.detachSelf();
				txtChooseSideTitle.dispose();
				txtOptionsDiff.detachSelf();
				txtOptionsDiff.dispose();
				txtOptionsDiffTitle.detachSelf();
				txtOptionsDiffTitle.dispose();
				
				txtOptionsStep.detachSelf();
				txtOptionsStep.dispose();
				txtOptionsStepTitle.detachSelf();
				txtOptionsStepTitle.dispose();
				
				txtPlay.detachSelf();
				txtPlay.dispose();
				txtOptionsBoard.detachSelf();
				txtOptionsBoard.dispose();
				rectOptionsBoard.detachSelf();
				rectOptionsBoard.dispose();
				txtOptionsBackground.detachSelf();
				txtOptionsBackground.dispose();
				rectOptionsBackground.detachSelf();
				rectOptionsBackground.dispose();
				
				// After its children are released, the scene detaches and disposes itself.
				detachSelf();
				dispose();
			}
		});
		
	}

}
