/*
 * Holds the game's user settings in one process-wide Settings object, created in a static
 * initializer and reached through GetInstance(). The constructor sets defaults and detects Russian
 * from the device locale. load(activity) then overwrites most fields from a SharedPreferences
 * file, bumps the open counter, applies the stored sound mode to SoundManager and reads the
 * leaderboard id map from an XML resource. save() writes the same fields back through the activity
 * held by ResourcesManager, while saveNoAdsSetting() writes only the ads flag. Nested enums
 * describe the choices, and GameBoard also carries its side length and the wins needed to unlock
 * it.
 */
package messi.Ronaldo.tictactoe.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Map;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.leader.LeaderboardScore;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.start.GameActivity;

import org.andengine.util.debug.Debug;

public final class Settings
{
	private static Settings instance;

	/**
	 * Name of the SharedPreferences file that load, save and saveNoAdsSetting all open, so the
	 * three must stay in step.
	 */
	public final String SETTINGS_FILE = "TicTacToe_Challenge_Settings";
	public final float SPLASH_SCREEN_TIME = 4f;
	public final float LOADING_SCREEN_TIME = 2f;
	/**
	 * Public, static and not final, so any caller can change it at run time.
	 */
	public static int FPS = 60;

	public static Settings GetInstance()
	{
		return instance;
	}

	private GameStyle gameStyle;
	private GameBoard gameBoard;
	private FirstStep firstStep;
	private Difficulty difficulty;
	private Side side;
	private XO_Set xo_Set;
	private int backgroundIndex;
	/**
	 * Number of backgrounds; backgroundIndex stays in 0..19 through the wrap-around in
	 * upBackgroundIndex and downBackgroundIndex.
	 */
	private final int BGR_COUNT = 20;
	/**
	 * Neither playMode nor gameStyle is read in load or written in save, so both return to their
	 * constructor defaults on each start.
	 */
	private PlayMode playMode;
	private boolean isShowRateMeDialogOnExit;
	/**
	 * Public and never persisted; isShowRateMeDialogOnExit reads it as one of the conditions for
	 * the rate prompt.
	 */
	public boolean isUserWon;
	/**
	 * Stays null until load runs, and the leaderboard lookups branch on that null.
	 */
	private Map<String, String> leaderboardIdMap;
	private int gameOpenCount;
	private final int MIN_GAME_OPENNING_COUNT = 5;
	private boolean isRussian;
	private SoundMode soundMode;
	private boolean showAds;

	static
	{
		// Eager creation means GetInstance() never returns null, but the fields hold only defaults
		// until load(activity) is called.
		instance = new Settings();
	}

	private Settings()
	{
		gameStyle = GameStyle.CLASSIC;
		gameBoard = GameBoard.BOARD_3x3;
		firstStep = FirstStep.XO;
		difficulty = Difficulty.MEDIUM;
		side = Side.CROSS;
		xo_Set = XO_Set.SET_1;
		backgroundIndex = 2;
		playMode = PlayMode.ONE_PLAYER;
		isShowRateMeDialogOnExit = true;
		isUserWon = false;
		gameOpenCount = 0;
		isRussian = false;
		soundMode = SoundMode.ON_ON;
		showAds = true;
		// Read once here, so a locale change while the process lives does not change isRussian;
		// contains matches any language code with "ru" in it.
		String language = Locale.getDefault().getLanguage();
		if (language.contains("ru"))
		{
			isRussian = true;
		}
		else
		{
			isRussian = false;
		}
	}

	public static enum GameStyle
	{
		CLASSIC
	}

	public static enum GameBoard
	{
		/**
		 * Each constant carries its side length and a win count; for example BOARD_6x6 has size 6
		 * and winsToUnlock 10.
		 */
		BOARD_3x3(3, 0), BOARD_4x4(4, 5), BOARD_5x5(5, 5), BOARD_6x6(6, 10), BOARD_7x7(7, 15), BOARD_8x8(8, 20), BOARD_9x9(9, 20);
		private int size;
		private int winsToUnlock;

		private GameBoard(int size, int wins)
		{
			this.size = size;
			this.winsToUnlock = wins;
		}

		public int getWinsToUnlock()
		{
			return winsToUnlock;
		}

		public int getSize()
		{
			return size;
		}

		public String getSizeName()
		{
			return size + "x" + size;
		}

		public String getPreviousSizeName()
		{
			// Gives the name of the board one size smaller, e.g. BOARD_5x5 gives "4x4"; for
			// BOARD_3x3 it gives "2x2", which matches no constant.
			return (size - 1) + "x" + (size - 1);
		}
	}

	public static enum FirstStep
	{
		X, O, XO;
	}

	public static enum Difficulty
	{
		EASY, MEDIUM, EXPERT;

		private int val = 0;

		private Difficulty()
		{
			// Caches the ordinal, so the switch in getTranslatedName depends on the declaration
			// order EASY, MEDIUM, EXPERT; reordering the constants would swap the names.
			val = ordinal();
		}

		public String getTranslatedName()
		{
			boolean isRussian = Settings.GetInstance().isLanguageRussian();
			String name = "";
			switch (val)
			{
			case 0:
				name = isRussian ? "Легко" : "Easy";
				break;
			case 1:
				name = isRussian ? "Средне" : "Medium";
				break;
			case 2:
				name = isRussian ? "Эксперт" : "Expert";
				break;
			}
			return name;
		}
		
		// Maps a translated difficulty name back to its English name
		public static String getEngName(String translated) {
			// Null gives "". When the language is not Russian the input is returned unchanged, so
			// English names pass straight through. In Russian mode the match ignores case, and any
			// other text gives "".
			String str = translated;
			if (str == null)
			{
				str = "";
			}
			else
			{
				if (Settings.GetInstance().isLanguageRussian()) {
					switch (str.toLowerCase())
					{
					case "легко":
						str = "Easy";
						break;
					case "средне":
						str = "Medium";
						break;
					case "эксперт":
						str = "Expert";
						break;
					default:
						str = "";
						break;
					}
				}
			}
			return str;
		}
	}

	public static enum Side
	{
		CROSS, NOUGHT;
	}

	public static enum XO_Set
	{
		SET_1, SET_2, SET_3;
	}

	public static enum PlayMode
	{
		ONE_PLAYER, MULTI_PLAYER;
	}

	public static enum SoundMode
	{
		ON_ON, ON_OFF, OFF_OFF;
	}

	public boolean isLanguageRussian()
	{
		return isRussian;
	}

	public XO_Set getXoSet()
	{
		return xo_Set;
	}

	public void setXoSet(XO_Set xo_Set)
	{
		this.xo_Set = xo_Set;
	}

	public Settings.GameStyle getGameStyle()
	{
		return gameStyle;
	}

	public Settings.GameBoard getGameBoard()
	{
		return gameBoard;
	}

	public void setGameBoard(Settings.GameBoard gameBoard)
	{
		this.gameBoard = gameBoard;
	}

	public void setGameStyle(Settings.GameStyle gameStyle)
	{
		this.gameStyle = gameStyle;
	}

	public Settings.FirstStep getFirstStep()
	{
		return firstStep;
	}

	public void setFirstStep(Settings.FirstStep firstStep)
	{
		this.firstStep = firstStep;
	}

	public Settings.Difficulty getDifficulty()
	{
		return difficulty;
	}

	public void setDifficulty(Settings.Difficulty difficulty)
	{
		this.difficulty = difficulty;
	}

	public Settings.Side getSide()
	{
		return side;
	}

	public void setSide(Settings.Side side)
	{
		this.side = side;
	}
	
	public synchronized boolean isShowAds() {
		return showAds;
	}

	public synchronized void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public boolean isShowRateMeDialogOnExit()
	{
		// Has a side effect: the first call that returns true clears the flag, so the prompt fires
		// at most once until setShowRateMeDialogOnExit(true) or a load of a stored true.
		boolean show = false;
		if (isShowRateMeDialogOnExit)
		{
			// gameOpenCount is raised on each load, so with a stored count of 4 the next load
			// gives 5 and the prompt becomes possible once the user has won.
			if (gameOpenCount >= MIN_GAME_OPENNING_COUNT && isUserWon)
			{
				isShowRateMeDialogOnExit = false;
				show =  true;
			}
		}
		return show;
	}

	public void setShowRateMeDialogOnExit(boolean isShow)
	{
		this.isShowRateMeDialogOnExit = isShow;
	}

	public void upBackgroundIndex()
	{
		// Wraps forward: at 19 the next step is 0.
		if (backgroundIndex < BGR_COUNT - 1)
		{
			backgroundIndex++;
		}
		else
		{
			backgroundIndex = 0;
		}
	}

	public void downBackgroundIndex()
	{
		// Wraps backward: at 0 the next step is 19.
		if (backgroundIndex > 0)
		{
			backgroundIndex--;
		}
		else
		{
			backgroundIndex = BGR_COUNT - 1;
		}
	}

	public int getBackgroundIndex()
	{
		return backgroundIndex;
	}

	// Number of marks in a row needed to win on the current board
	public int getInLineWins()
	{
		// Reads the board through GetInstance(), which is this same singleton. For example
		// BOARD_8x8 needs 5 in a row, BOARD_6x6 needs 4, and 3x3 and 4x4 need 3.
		switch (GetInstance().getGameBoard())
		{
		case BOARD_5x5:
			return 4;
		case BOARD_6x6:
			return 4;
		case BOARD_7x7:
			return 4;
		case BOARD_8x8:
			return 5;
		case BOARD_9x9:
			return 5;
		case BOARD_3x3:
		case BOARD_4x4:
		default:
			return 3;
		}
	}

	public void setPlayMode(PlayMode playMode)
	{
		this.playMode = playMode;
	}

	public PlayMode getPlayMode()
	{
		return playMode;
	}

	public boolean isOnePlayerMode()
	{
		return playMode == PlayMode.ONE_PLAYER;
	}

	public SoundMode getSoundMode()
	{
		return this.soundMode;
	}

	public void onSoundSelect()
	{
		// Cycles ON_ON, ON_OFF, OFF_OFF and back, pushing the matching sound and music flags to
		// SoundManager each time. The field alone is not saved until save() runs.
		switch (soundMode)
		{
		case ON_ON:
			soundMode = SoundMode.ON_OFF;
			SoundManager.GetInstance().setSoundEnable(true);
			SoundManager.GetInstance().setMusicEnable(false);
			break;
		case ON_OFF:
			soundMode = SoundMode.OFF_OFF;
			SoundManager.GetInstance().setSoundEnable(false);
			SoundManager.GetInstance().setMusicEnable(false);
			break;

		case OFF_OFF:
			soundMode = SoundMode.ON_ON;
			SoundManager.GetInstance().setSoundEnable(true);
			SoundManager.GetInstance().setMusicEnable(true);
			break;
		}
	}

	public int getSoundTileIndex()
	{
		int index = 0;
		// The tile index equals the position of the mode in the cycle: ON_ON 0, ON_OFF 1, OFF_OFF
		// 2.
		switch (soundMode)
		{
		case ON_ON:
			index = 0;
			break;
		case ON_OFF:
			index = 1;
			break;
		case OFF_OFF:
			index = 2;
			break;
		}

		return index;
	}

	public String getGlobalLeaderboardId()
	{
		String leaderboardId;
		if (leaderboardIdMap != null)
		{
			// Returns null if the map has no "leaderboard_global" entry, whereas a missing map
			// gives the fixed string below.
			leaderboardId = leaderboardIdMap.get("leaderboard_global");
		}
		else
		{
			leaderboardId = "YOUR_GLOBAL_LEADERBOARD_ID";
		}
		return leaderboardId;
	}

	public String getLeaderboardId()
	{
		Settings settings = Settings.GetInstance();
		String board = settings.getGameBoard().toString();
		String difficulty = settings.getDifficulty().toString();
		// The enum name has the form "BOARD_5x5", so splitting on "x" gives "BOARD_5" and "5", and
		// element 1 is the size.
		String boardSize = board.split("x")[1];
		Debug.i("getLeaderboardId = board = " + board + ", diff = " + difficulty + ", boardSize = " + boardSize);
		if (leaderboardIdMap != null)
		{
			// For BOARD_5x5 with MEDIUM this looks up "leaderboard_5_x_5_medium". The result is
			// null if the map lacks that key or load has not run.
			return leaderboardIdMap.get("leaderboard_" + boardSize + "_x_" + boardSize + "_" + difficulty.toLowerCase());
		}
		else
		{
			return null;
		}
	}
	
	public String getLeaderboardId(String boardSize)
	{
		String id;
		// A "global" request goes through getGlobalLeaderboardId, so before load it gets the fixed
		// string, while the board path gets null.
		if (boardSize.equals("global")) {
			id = getGlobalLeaderboardId();
		}
		else
		{
			// For an input shaped like "a_5x5_easy", the parts are "a_5" and "5_easy". This gives
			// board "5", difficulty "easy" and key "leaderboard_5_x_5_easy". The input needs a "_"
			// before the first size and after the second.
			String[] boardParts = boardSize.split("x");
			String board = boardParts[0].split("_")[1];
			String difficulty = boardParts[1].split("_")[1];
			if (leaderboardIdMap != null) {
				id = leaderboardIdMap.get("leaderboard_" + board + "_x_" + board + "_" + difficulty.toLowerCase());
			}  else {
				id = null;
			}
		}
		return id;
	}

	public void load(Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SETTINGS_FILE, Activity.MODE_PRIVATE);
		backgroundIndex = settings.getInt("backgroundIndex", backgroundIndex);
		// A stored index of BGR_COUNT or more resets to 0.
		backgroundIndex = backgroundIndex >= BGR_COUNT ? 0 : backgroundIndex;
		String side = settings.getString("side", Side.CROSS.toString());
		// Any stored value other than "CROSS" becomes NOUGHT.
		if (side.equals(Side.CROSS.toString()))
		{
			this.side = Side.CROSS;
		}
		else
		{
			this.side = Side.NOUGHT;
		}
		// The first read defaults to EASY, so a missing key picks EASY. The later reads only
		// differ in their default, so they compare the stored string directly. An unknown stored
		// value falls through to MEDIUM.
		String difficulty = settings.getString("difficulty", Difficulty.EASY.toString());
		if (difficulty.equals(Difficulty.EASY.toString()))
		{
			this.difficulty = Difficulty.EASY;
		}
		else if (settings.getString("difficulty", Difficulty.MEDIUM.toString()).equals(Difficulty.MEDIUM.toString()))
		{
			this.difficulty = Difficulty.MEDIUM;
		}
		else if (settings.getString("difficulty", Difficulty.EXPERT.toString()).equals(Difficulty.EXPERT.toString()))
		{
			this.difficulty = Difficulty.EXPERT;
		}
		else
		{
			this.difficulty = Difficulty.MEDIUM;
		}
		// Same chain as difficulty: a missing key matches XO on the second test, and an unknown
		// value also ends as XO.
		String firstStep = settings.getString("firstStep", FirstStep.XO.toString());
		if (firstStep.equals(FirstStep.X.toString()))
		{
			this.firstStep = FirstStep.X;
		}
		else if (settings.getString("firstStep", FirstStep.XO.toString()).equals(FirstStep.XO.toString()))
		{
			this.firstStep = FirstStep.XO;
		}
		else if (settings.getString("firstStep", FirstStep.O.toString()).equals(FirstStep.O.toString()))
		{
			this.firstStep = FirstStep.O;
		}
		else
		{
			this.firstStep = FirstStep.XO;
		}
		// Tries each board name in turn. A missing key or an unknown value yields BOARD_3x3.
		String gameBoard = settings.getString("gameBoard", GameBoard.BOARD_3x3.toString());
		if (gameBoard.equals(GameBoard.BOARD_3x3.toString()))
		{
			this.gameBoard = GameBoard.BOARD_3x3;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_4x4.toString()).equals(GameBoard.BOARD_4x4.toString()))
		{
			this.gameBoard = GameBoard.BOARD_4x4;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_5x5.toString()).equals(GameBoard.BOARD_5x5.toString()))
		{
			this.gameBoard = GameBoard.BOARD_5x5;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_6x6.toString()).equals(GameBoard.BOARD_6x6.toString()))
		{
			this.gameBoard = GameBoard.BOARD_6x6;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_7x7.toString()).equals(GameBoard.BOARD_7x7.toString()))
		{
			this.gameBoard = GameBoard.BOARD_7x7;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_8x8.toString()).equals(GameBoard.BOARD_8x8.toString()))
		{
			this.gameBoard = GameBoard.BOARD_8x8;
		}
		else if (settings.getString("gameBoard", GameBoard.BOARD_9x9.toString()).equals(GameBoard.BOARD_9x9.toString()))
		{
			this.gameBoard = GameBoard.BOARD_9x9;
		}
		else
		{
			this.gameBoard = GameBoard.BOARD_3x3;
		}
		String xo_Set = settings.getString("xo_Set", XO_Set.SET_1.toString());
		if (xo_Set.equals(XO_Set.SET_1.toString()))
		{
			this.xo_Set = XO_Set.SET_1;
		}
		else if (settings.getString("xo_Set", XO_Set.SET_2.toString()).equals(XO_Set.SET_2.toString()))
		{
			this.xo_Set = XO_Set.SET_2;
		}
		else if (settings.getString("xo_Set", XO_Set.SET_3.toString()).equals(XO_Set.SET_3.toString()))
		{
			this.xo_Set = XO_Set.SET_3;
		}
		else
		{
			this.xo_Set = XO_Set.SET_1;
		}
		
		// Sets both the field and the SoundManager flags. An unrecognised stored value matches no
		// branch and leaves soundMode and SoundManager as they were.
		String sMode = settings.getString("soundMode", SoundMode.ON_ON.toString());
		if (sMode.equals(SoundMode.ON_ON.toString()))
		{
			soundMode = SoundMode.ON_ON;
			SoundManager.GetInstance().setSoundEnable(true);
			SoundManager.GetInstance().setMusicEnable(true);
		}
		else if (settings.getString("soundMode", SoundMode.ON_OFF.toString()).equals(SoundMode.ON_OFF.toString()))
		{
			soundMode = SoundMode.ON_OFF;
			SoundManager.GetInstance().setSoundEnable(true);
			SoundManager.GetInstance().setMusicEnable(false);
		}
		else if (settings.getString("soundMode", SoundMode.OFF_OFF.toString()).equals(SoundMode.OFF_OFF.toString()))
		{
			soundMode = SoundMode.OFF_OFF;
			SoundManager.GetInstance().setSoundEnable(false);
			SoundManager.GetInstance().setMusicEnable(false);
		}
		
		isShowRateMeDialogOnExit = settings.getBoolean("isShowRateMeDialogOnExit", true);
		
		gameOpenCount = settings.getInt("gameOpenCount", 0);
		// Counts this load as one more opening. The new value is only stored when save() runs.
		gameOpenCount++;
		showAds = settings.getBoolean("showAds", true);
		// The ids come from the R.xml.leaderboard resource; this map feeds every leaderboard
		// lookup above.
		leaderboardIdMap = Util.getHashMapResource(activity, R.xml.leaderboard);
		LeaderboardScore.GetInstance().init();
		Debug.i("loaded settings showAds = " + showAds + ", leaderboardIdMap = " + leaderboardIdMap);
		if (leaderboardIdMap != null && leaderboardIdMap.size() > 0) {
			Debug.i("leaderboardIdMap  = " + leaderboardIdMap.get("leaderboard_global"));
		}
	}

	public void save()
	{
		try
		{
			// Uses the activity held by ResourcesManager rather than a parameter, so save only
			// works once that activity is set. Any exception is caught and logged by Debug.e.
			GameActivity _context = ResourcesManager.GetInstance().activity;
			SharedPreferences.Editor settings = _context.getSharedPreferences(SETTINGS_FILE, Activity.MODE_PRIVATE).edit();
			settings.putBoolean("isShowRateMeDialogOnExit", isShowRateMeDialogOnExit);
			settings.putString("side", side.toString());
			settings.putString("difficulty", difficulty.toString());
			settings.putString("firstStep", firstStep.toString());
			settings.putString("gameBoard", gameBoard.toString());
			settings.putString("xo_Set", xo_Set.toString());
			settings.putInt("backgroundIndex", backgroundIndex);
			
			settings.putString("soundMode", soundMode.toString());
			settings.putInt("gameOpenCount", gameOpenCount);
			settings.putBoolean("showAds", showAds);
			Debug.i("save settings showAds = " + showAds);
			// commit writes synchronously on the calling thread and its boolean result is ignored.
			settings.commit();
		}
		catch (Exception e)
		{
			Debug.e(e);
		}
	}
	
	public void saveNoAdsSetting()
	{
		// Writes only showAds to the same file. Unlike save, it has no try/catch, so any exception
		// reaches the caller.
		GameActivity _context = ResourcesManager.GetInstance().activity;
		SharedPreferences.Editor settings = _context.getSharedPreferences(SETTINGS_FILE, Activity.MODE_PRIVATE).edit();
		settings.putBoolean("showAds", showAds);
		settings.commit();
	}

}
