/*
 * Holds, in one shared instance, the engine, activity, camera and vertex-buffer manager plus every
 * texture atlas, region and font the menu, pre-game and game screens draw with. prepareManager
 * must run first, because every atlas and font is built from the activity's texture and font
 * managers. Each screen has a create step that sets the factory's asset base path, picks filenames
 * from the GameDesign for the current Settings style, places regions at fixed pixel offsets in an
 * atlas and uploads it. Separate load and unload methods re-upload or release those atlases as
 * scenes change, and scenes read the public region fields directly, so a region is only usable
 * after its create step has run.
 */
package messi.Ronaldo.tictactoe.manager;

import android.graphics.Color;

import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.style.GameDesign;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;
import messi.Ronaldo.tictactoe.utils.Settings.GameStyle;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {

	/**
	 * Built eagerly when the class is first used; all callers share its public mutable fields.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * These four references stay null until prepareManager assigns them.
	 */
	public Camera camera;
	public Engine engine;
	public GameActivity activity;
	public VertexBufferObjectManager vbom;

	/**
	 * A buildable atlas, so the sound tiles are placed by a packing builder rather than at fixed
	 * offsets.
	 */
	public BuildableBitmapTextureAtlas menuSoundBmpTextureAtlas;
	public TiledTextureRegion menuSoundTexture;

	// fonts
	public Font fontQarmicSans;
	public Font fontPracticum;

	// ---------------------------------------------
	private BitmapTextureAtlas backgroundTextureAtlas;
	/**
	 * Replaced on every loadBackground call, so scenes holding the old region keep pointing at an
	 * atlas that has been unloaded.
	 */
	public ITextureRegion backgroundTexture;

	/**
	 * One 512x512 atlas holds the logo at the top and a row of menu icons at y=340.
	 */
	private BitmapTextureAtlas menuCommonTextureAtlas;
	public ITextureRegion menuLogoTexture;
	public ITextureRegion menuLeaderTexture;
	public ITextureRegion menuAwardsTexture;
	public ITextureRegion menuRateIconTexture;
	public ITextureRegion menuNoAdsIconTexture;
	public ITextureRegion menuExitIconTexture;

	/**
	 * A 512x128 atlas with the two-state select border at x=0, the arrow at x=240 and the lock at
	 * x=320.
	 */
	private BitmapTextureAtlas preGameOtherTextureAtlas;
	public ITiledTextureRegion preGameSelectSideTexture;
	public ITextureRegion preGameArrowTexture;
	public ITextureRegion preGameLockTexture;

	private BitmapTextureAtlas gameOtherTextureAtlas;
	public ITextureRegion gameWinLineTexture;

	private BitmapTextureAtlas gameCrossNoughtTextureAtlas;
	/**
	 * Holds only the set chosen in Settings, split into two side-by-side tiles.
	 */
	public ITiledTextureRegion gameCrossNoughtTexture;

	/**
	 * One atlas per set, so all three sets can be shown at once on the pre-game screen.
	 */
	private BitmapTextureAtlas preGameCrossNoughtTextureAtlas;
	private BitmapTextureAtlas preGameCrossNoughtTextureAtlas2;
	private BitmapTextureAtlas preGameCrossNoughtTextureAtlas3;

	public ITiledTextureRegion crossNoughtTextureSet1;
	public ITiledTextureRegion crossNoughtTextureSet2;
	public ITiledTextureRegion crossNoughtTextureSet3;

	/**
	 * Null until a 3x3 game has been created, which is why the load and unload paths check it for
	 * null.
	 */
	private BitmapTextureAtlas gameBoardTextureAtlas;
	public ITextureRegion gameBoardTexture;

	private BitmapTextureAtlas preGameSetsBmpTextureAtlas;
	/**
	 * Preview regions read the same files as the cross/nought sets, but as one whole image rather
	 * than two tiles.
	 */
	public ITextureRegion preGameSet1Texture;
	private BitmapTextureAtlas preGameSetsBmpTextureAtlas2;
	public ITextureRegion preGameSet2Texture;
	private BitmapTextureAtlas preGameSetsBmpTextureAtlas3;
	public ITextureRegion preGameSet3Texture;

	// ---------------------------------------------

	public static ResourcesManager GetInstance() {
		return INSTANCE;
	}

	/**
	 * The create methods dereference activity, so this must run before any of them.
	 */
	public static void prepareManager(final Engine engine, final GameActivity activity, final Camera camera, final VertexBufferObjectManager vbom) {
		GetInstance().engine = engine;
		GetInstance().activity = activity;
		GetInstance().camera = camera;
		GetInstance().vbom = vbom;
	}

	/**
	 * Order matters for the factory's static base path: loadBackground switches it to the
	 * backgrounds folder, and createMenuGraphics sets it back to images/ before its own lookups.
	 */
	public void createMenuResources() {

		Debug.i("LoadMenuResources");

		createFonts();
		createMenuFonts();
		loadBackground();
		createMenuGraphics();

	}

	/**
	 * loadSetXO runs first and builds the cross/nought atlas from the set chosen in Settings;
	 * createGameGraphics then adds the board and win line.
	 */
	public void createGameResources() {

		Debug.i("LoadGameResources");

		loadSetXO();
		createGameGraphics();

	}

	public void createPreGameResources() {

		Debug.i("createPreGameResources");

		createPreGameGraphics();
	}

	public void createStatsResources() {

		Debug.i("createPreGameResources");

		createStatsGraphics();
	} // --------------------------------------------------------------------------

	/**
	 * Each font gets its own 512x512 atlas, is read from the fonts/ asset folder at size 40,
	 * antialiased and white, and is uploaded at once by load().
	 */
	public void createFonts() {
		FontFactory.setAssetBasePath("fonts/");

		final BitmapTextureAtlas arialAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontQarmicSans = FontFactory.createFromAsset(activity.getFontManager(), arialAtlas, activity.getAssets(), "QarmicSans.ttf", 40, true, Color.WHITE);
		fontQarmicSans.load();

		final BitmapTextureAtlas arialAtlas2 = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontPracticum = FontFactory.createFromAsset(activity.getFontManager(), arialAtlas2, activity.getAssets(), "SuplexmentrayComic.ttf", 40, true, Color.WHITE);
		fontPracticum.load();
	}

	private void createMenuFonts() {

	}

	// --------------------------------------------------------------------------
	public void loadMenuResources() {
		loadMenuTextures();
		loadMenuFonts();
	}

	private void loadMenuTextures() {

		Debug.i("loadMenuTextures");

		// menuCommonTextureAtlas must be reloaded here because unloadPreGameResources releases it.
		menuCommonTextureAtlas.load();
		backgroundTextureAtlas.load();
		menuSoundBmpTextureAtlas.load();
	}

	private void loadMenuFonts() {

		Debug.i("loadMenuFonts");

	}

	// ----------------------------

	public void loadGameResources() {
		loadGameTextures();
		loadGameFonts();
	}

	/**
	 * Re-uploads the seven pre-game atlases made by createPreGameGraphics; createPreGameGraphics
	 * already loads them once, so this is only needed after they were unloaded.
	 */
	public void loadPreGameResources() {

		preGameCrossNoughtTextureAtlas.load();
		preGameOtherTextureAtlas.load();

		preGameSetsBmpTextureAtlas.load();
		preGameSetsBmpTextureAtlas2.load();
		preGameSetsBmpTextureAtlas3.load();
		preGameCrossNoughtTextureAtlas2.load();
		preGameCrossNoughtTextureAtlas3.load();
	}

	private void loadGameTextures() {
		Debug.i("loadGameTextures");

		// board atlas only exists for the 3x3 board
		if (gameBoardTextureAtlas != null) {
			gameBoardTextureAtlas.load();
		}
		// Both atlases are assigned only by createGameResources, so calling this before it throws.
		gameOtherTextureAtlas.load();
		gameCrossNoughtTextureAtlas.load();
	}

	private void loadGameFonts() {

		Debug.i("loadGameFonts");

	}

	// ---------------------------------------------
	public void loadStatsResources() {

	}

	// ----------------------------------
	public ITiledTextureRegion getCrossNoughtTexture() {
		// Same object as the public field; null until loadSetXO has run.
		return gameCrossNoughtTexture;
	}

	// ---------------------------------------------

	private void createStatsGraphics() {
		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");
	}

	/**
	 * Public and re-reads Settings on each call, so calling it again after the set changes swaps
	 * gameCrossNoughtTexture for a region in a freshly built 1024x512 atlas.
	 */
	public void loadSetXO() {
		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");
		final GameStyle gameStyle = Settings.GetInstance().getGameStyle();
		final String[] crossNoughtSetFilenames = new GameDesignFactory().getGameStyle(gameStyle).getCrossNoughtSetFilenames();

		gameCrossNoughtTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The set maps to a filename index, e.g. SET_2 takes crossNoughtSetFilenames[1] and cuts
		// that image into two tiles, each half its width.
		switch (Settings.GetInstance().getXoSet()) {
		case SET_1:
			gameCrossNoughtTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameCrossNoughtTextureAtlas, activity, crossNoughtSetFilenames[0], 0, 0, 2, 1);
			break;
		case SET_2:
			gameCrossNoughtTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameCrossNoughtTextureAtlas, activity, crossNoughtSetFilenames[1], 0, 0, 2, 1);
			break;
		case SET_3:
			gameCrossNoughtTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameCrossNoughtTextureAtlas, activity, crossNoughtSetFilenames[2], 0, 0, 2, 1);
			break;
		}

		gameCrossNoughtTextureAtlas.load();
	}

	/**
	 * Builds and uploads every pre-game atlas: the select border, arrow and lock, then the three
	 * sets both as tiled regions and as whole previews.
	 */
	private void createPreGameGraphics() {

		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");

		final GameStyle gameStyle = Settings.GetInstance().getGameStyle();
		final GameDesign gameDesign = new GameDesignFactory().getGameStyle(gameStyle);

		// 2. Prepare big textures
		preGameOtherTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final String selectBorderTextureFilename = gameDesign.getSelectBorderFilename();
		// The fixed x offsets that follow assume this two-tile border fits in the first 240 px and
		// the arrow in the next 80 px; otherwise the regions overlap inside the atlas.
		preGameSelectSideTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(preGameOtherTextureAtlas, activity, selectBorderTextureFilename, 0, 0, 2, 1); // 2 states, horizontally
		preGameArrowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preGameOtherTextureAtlas, activity, "arrow.png", 240, 0);
		preGameLockTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preGameOtherTextureAtlas, activity, "lock.png", 320, 0);
		preGameOtherTextureAtlas.load();

		// 3. Tic-tac-toe shape textures

		final String[] crossNoughtSetFilenames = gameDesign.getCrossNoughtSetFilenames();

		preGameCrossNoughtTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		preGameCrossNoughtTextureAtlas2 = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		preGameCrossNoughtTextureAtlas3 = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Index n of the design's filename array always feeds set n+1, matching the SET_1..SET_3
		// mapping in loadSetXO.
		crossNoughtTextureSet1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(preGameCrossNoughtTextureAtlas, activity, crossNoughtSetFilenames[0], 0, 0, 2, 1);
		crossNoughtTextureSet2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(preGameCrossNoughtTextureAtlas2, activity, crossNoughtSetFilenames[1], 0, 0, 2, 1);
		crossNoughtTextureSet3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(preGameCrossNoughtTextureAtlas3, activity, crossNoughtSetFilenames[2], 0, 0, 2, 1);

		preGameCrossNoughtTextureAtlas.load();
		preGameCrossNoughtTextureAtlas2.load();
		preGameCrossNoughtTextureAtlas3.load();

		// ---- Set previews ----
		preGameSetsBmpTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		preGameSetsBmpTextureAtlas2 = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		preGameSetsBmpTextureAtlas3 = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		preGameSet1Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preGameSetsBmpTextureAtlas, activity, crossNoughtSetFilenames[0], 0, 0);
		preGameSet2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preGameSetsBmpTextureAtlas2, activity, crossNoughtSetFilenames[1], 0, 0);
		preGameSet3Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preGameSetsBmpTextureAtlas3, activity, crossNoughtSetFilenames[2], 0, 0);

		preGameSetsBmpTextureAtlas.load();
		preGameSetsBmpTextureAtlas2.load();
		preGameSetsBmpTextureAtlas3.load();

	}

	/**
	 * The background index selects entries from two parallel arrays, e.g. index 1 takes
	 * getBackgroundFilenames()[1] and sizes the atlas from getBackgroundDimensions()[1] as {width,
	 * height}, so both arrays must have an entry at that index.
	 */
	public void loadBackground() {
		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/backgrounds/");

		GameStyle gameStyle = Settings.GetInstance().getGameStyle();
		GameDesign gameDesign = new GameDesignFactory().getGameStyle(gameStyle);

		String backgroundFilename = gameDesign.getBackgroundFilenames()[Settings.GetInstance().getBackgroundIndex()];
		int[] dimensions = gameDesign.getBackgroundDimensions()[Settings.GetInstance().getBackgroundIndex()];

		// need to unload old images & create new one
		if (backgroundTextureAtlas != null) {
			backgroundTextureAtlas.unload();
		}
		// The atlas is sized to the image itself, and REPEATING_BILINEAR lets the region be drawn
		// with repeating texture coordinates.
		backgroundTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), dimensions[0], dimensions[1], TextureOptions.REPEATING_BILINEAR);
		backgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, backgroundFilename, 0, 0);
		backgroundTextureAtlas.load();
	}

	/**
	 * Places the logo at 0,0 and five icons along y=340 at x=0, 182, 256, 330 and 404, so the last
	 * four must each be at most 74 px wide to avoid overlapping, and the one at x=404 must fit in
	 * the remaining 108 px.
	 */
	private void createMenuGraphics() {
		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");

		final GameStyle gameStyle = Settings.GetInstance().getGameStyle();
		final GameDesign gameDesign = new GameDesignFactory().getGameStyle(gameStyle);

		menuCommonTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		menuLogoTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getLogoFilename(), 0, 0);
		menuLeaderTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getLeaderboardFilename(), 0, 340);
		menuAwardsTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getMenuAwardsFilename(), 182, 340);
		menuRateIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getRateMeFilename(), 256, 340);
		menuNoAdsIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getMenuNoAdsIconFilename(), 330, 340);
		menuExitIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuCommonTextureAtlas, activity, gameDesign.getMenuExitIconFilename(), 404, 340);

		menuCommonTextureAtlas.load();

		// Create sound controls
		menuSoundBmpTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		// No position is given here: the sound image is cut into 3 columns and 1 row, and its
		// place is set when build packs the atlas.
		menuSoundTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuSoundBmpTextureAtlas, activity, gameDesign.getSoundFilename(), 3, 1);

		try {
			// The builder arguments leave 1 pixel between packed sources with no border spacing or
			// padding; if packing fails, the error is only logged and the atlas is not loaded.
			menuSoundBmpTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));

			menuSoundBmpTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Only a 3x3 board gets a board image; other boards leave gameBoardTextureAtlas as it was.
	 */
	private void createGameGraphics() {
		// 1. Set the base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");

		final GameStyle gameStyle = Settings.GetInstance().getGameStyle();
		final GameDesign gameDesign = new GameDesignFactory().getGameStyle(gameStyle);

		if (Settings.GetInstance().getGameBoard() == GameBoard.BOARD_3x3) {

			final String[] gameBoardFilename = gameDesign.getGameBoardFilename();

			// Index 0 is the board for ordinary styles, and index 1 is used when the design
			// reports a light style.
			String boardFilename = gameBoardFilename[0]; // default filename

			if (gameDesign.isLightStyle()) {
				boardFilename = gameBoardFilename[1];
			}

			gameBoardTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			gameBoardTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBoardTextureAtlas, activity, boardFilename, 0, 0);
			gameBoardTextureAtlas.load();
		}

		// A wide 1024x64 atlas holding only the win-line image at its origin.
		gameOtherTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		gameWinLineTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOtherTextureAtlas, activity, gameDesign.getWinLineFilename(), 0, 0);

		gameOtherTextureAtlas.load();
	}

	// --------------------------------------------------------------------

	public void unloadMenuResources() {

		Debug.i("ResourcesManager unloadMenuResources");

		menuSoundBmpTextureAtlas.unload();
	}

	public void unloadGameResources() {

		Debug.i("ResourcesManager unloadGameResources");

		if (gameBoardTextureAtlas != null) {
			gameBoardTextureAtlas.unload();
		}
		gameOtherTextureAtlas.unload();
		gameCrossNoughtTextureAtlas.unload();
	}

	public void unloadStatsResources() {

	}

	public void unloadMenuFonts() {

		Debug.i("ResourcesManager unloadMenuFonts");

	}

	/**
	 * Also releases the common menu atlas, so returning to the menu relies on loadMenuResources
	 * uploading it again.
	 */
	public void unloadPreGameResources() {
		menuCommonTextureAtlas.unload();
		preGameOtherTextureAtlas.unload();
		preGameSetsBmpTextureAtlas.unload();
		preGameSetsBmpTextureAtlas2.unload();
		preGameSetsBmpTextureAtlas3.unload();
		preGameCrossNoughtTextureAtlas.unload();
		preGameCrossNoughtTextureAtlas2.unload();
		preGameCrossNoughtTextureAtlas3.unload();
	}

	/**
	 * Releases the background, the common menu atlas and both fonts; afterwards the menu needs
	 * createMenuResources again before it can be drawn.
	 */
	public void unloadCommon() {
		backgroundTextureAtlas.unload();
		menuCommonTextureAtlas.unload();

		fontQarmicSans.unload();
		fontPracticum.unload();
	}

}
