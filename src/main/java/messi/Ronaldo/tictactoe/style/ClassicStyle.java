/*
 * Supplies the classic look: colors read from Android string resources through ResourcesManager's
 * activity and turned into float arrays by Util.ConvertColorHexToOpenGL, plus fixed asset
 * filenames and language-dependent fonts. The load methods fill the public color fields inherited
 * from GameDesign, so they must run before those fields are read, and the activity must already be
 * set. Several choices hinge on the background index kept in Settings: isLightStyle turns it into
 * a dark/light switch for menu, pre-game and computer-turn colors, and getBigBoardDividerColor
 * reads it directly. The background filename and dimension arrays are parallel, indexed by that
 * same background index.
 */
package messi.Ronaldo.tictactoe.style;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Util;

import org.andengine.opengl.font.Font;

public class ClassicStyle extends GameDesign {

	/**
	 * Menu colors depend only on the background's light/dark state, so loading them is the same
	 * work as refreshing them.
	 */
	@Override
	public void loadMenuColors() {
		updateMenuColors();
	}

	/**
	 * Sets the five pre-game colors that do not depend on the background, then hands the one that
	 * does to updatePreGameColors.
	 */
	@Override
	public void loadPreGameColors() {
		COLOR_PREGAME_RECT_OPTIONS = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_rect_options));
		COLOR_PREGAME_RECT_PLAY = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_rect_play));
		COLOR_PREGAME_TXT_PLAY = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_txt_play));
		COLOR_PREGAME_TXT_OPTIONS = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_txt_options));
		COLOR_PREGAME_RECT_OPTIONS_LOCKED = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_rect_options_locked));
		
		// updatePreGameColors is public and can be rerun by itself after the background index
		// changes, leaving the five fixed colors above as they are.
		updatePreGameColors();
	}

	/**
	 * Fills the game-screen colors: nine fixed ones, the score colors of the chosen cross/nought
	 * set, and the computer-turn message color picked by light or dark style.
	 */
	@Override
	public void loadGameColors() {
		COLOR_GAME_BACK = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_back));
		COLOR_GAME_TIE_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_tie));
		COLOR_GAME_VS = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_vs));
		COLOR_GAME_MSG_COLOR = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_msg));
		COLOR_GAME_BIG_BOARD_BKG = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_big_board_background));
		COLOR_GAME_BIG_BOARD_DIVIDER = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_big_board_divider));
		COLOR_GAME_MSG_RECT_IN_LINE_WINS = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_rect_msg_in_line_wins));
		COLOR_GAME_MSG_TXT_IN_LINE_WINS = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_msg_in_line_wins));
		COLOR_GAME_NEW = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_new));
		// Only SET_1, SET_2 and SET_3 are matched; any other value leaves COLOR_GAME_CROSS_SCORE
		// and COLOR_GAME_NOUGHT_SCORE with whatever they held before, null on a first load.
		switch(Settings.GetInstance().getXoSet())
		{
			case SET_1:
				COLOR_GAME_CROSS_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_cross_set1));
				COLOR_GAME_NOUGHT_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_nought_set1));
				break;
			case SET_2:
				COLOR_GAME_CROSS_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_cross_set2));
				COLOR_GAME_NOUGHT_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_nought_set2));
				break;
			case SET_3:
				COLOR_GAME_CROSS_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_cross_set3));
				COLOR_GAME_NOUGHT_SCORE = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_txt_score_nought_set3));
				break;
		}
	
		// Unlike the menu and pre-game text colors, this one has no update method, so after a
		// background change it follows the new style only once loadGameColors runs again.
		if(!isLightStyle())
		{
		    COLOR_GAME_MSG_COMP_TURN = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_dark_txt_msg_comp_turn));
		} else {
		    COLOR_GAME_MSG_COMP_TURN = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_light_txt_msg_comp_turn));
		}
	}

	/**
	 * True for background indices 14 through 20 inclusive; for example index 13
	 * (background_14.jpg) counts as dark and index 14 (background_15.jpg) as light.
	 */
	@Override
	public boolean isLightStyle() {
		return Settings.GetInstance().getBackgroundIndex() >= 14 && Settings.GetInstance().getBackgroundIndex() <= 20;
	}
	
	@Override
	public void updateMenuColors() {
		if(!isLightStyle())
		{
			COLOR_MENU_BTN = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_menu_dark_btn));
			COLOR_MENU_PLAY = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_menu_dark_play));
		} else {
			COLOR_MENU_BTN = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_menu_light_btn));
			COLOR_MENU_PLAY = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_menu_light_play));
		}
	}

	/**
	 * Three image names, the same count as the cross/nought sets loadGameColors distinguishes; a
	 * new array is built on every call, so a caller may change it freely.
	 */
	@Override
	public String[] getCrossNoughtSetFilenames() {
		String[] files = { "xo_set_1.png", "xo_set_2.png", "xo_set_3.png" };

		return files;
	}

	/**
	 * Entry i is the image for background index i: index 0 is background_0.jpg, but from index 1
	 * the file number runs one ahead, so index 1 is background_2.png and index 19 is
	 * background_20.png.
	 */
	@Override
	public String[] getBackgroundFilenames() {
		String[] files = { "background_0.jpg", 
				"background_2.png", 
				"background_3.png", 
				"background_4.jpg", 
				"background_5.png",
				
				"background_6.jpg",
				"background_7.jpg",
				"background_8.jpg",
				"background_9.jpg",
				"background_10.jpg",
				"background_11.jpg",
				"background_12.png",
				"background_13.png",
				"background_14.jpg",
				"background_15.jpg",
				"background_16.jpg",
				"background_17.jpg",
				"background_18.gif",
				"background_19.jpg",
				"background_20.png"
		};

		return files;
	}

	/**
	 * Parallel to getBackgroundFilenames, one pair of dimensions per background index, twenty
	 * pairs for twenty files; index 0 is 480 and 800, index 5 (background_6.jpg) is 256 and 128.
	 * Both arrays must keep the same order.
	 */
	@Override
	public int[][] getBackgroundDimensions() {
		int[][] dims = { { 480, 800 }, 
				{ 256, 256 }, 
				{ 256, 256 }, 
				{ 256, 256 }, 
				{ 128, 128 },
				
				{ 256, 128 }, 
				{ 128, 128 },
				{ 128, 128 },
				{ 128, 128 },
				{ 128, 128 },
				{ 128, 128 },
				{ 128, 128 },
				{ 128, 128 },
				{ 256, 256 }, 
				{ 256, 256 },
				{ 256, 256 },
				{ 256, 256 },
				{ 128, 128 }, 
				{ 256, 256 }, 
				{ 128, 128 }
		};

		return dims;
	}

	/**
	 * Number text uses fontQarmicSans in every language, unlike the button, message, menu and
	 * pre-game fonts.
	 */
	@Override
	public Font getGameNumFont() {
		return ResourcesManager.GetInstance().fontQarmicSans;
	}

	/**
	 * When Settings reports Russian, fontPracticum replaces fontQarmicSans; getGameMsgFont,
	 * getMenuFont and getPreGameMainFont make the same choice.
	 */
	@Override
	public Font getGameBtnFont() {
		return Settings.GetInstance().isLanguageRussian() ? ResourcesManager.GetInstance().fontPracticum : ResourcesManager
				.GetInstance().fontQarmicSans;
	}

	@Override
	public Font getGameMsgFont() {
		return Settings.GetInstance().isLanguageRussian() ? ResourcesManager.GetInstance().fontPracticum : ResourcesManager
				.GetInstance().fontQarmicSans;
	}

	@Override
	public String getWinLineFilename() {
		return "win_line.png";
	}

	@Override
	public String[] getGameBoardFilename() {
		String[] files = { "game_boar_set_1.png", "game_boar_set_2.png" };

		return files;
	}

	@Override
	public String getSoundFilename() {
		return "sound.png";
	}

	@Override
	public Font getMenuFont() {
		return Settings.GetInstance().isLanguageRussian() ? ResourcesManager.GetInstance().fontPracticum : ResourcesManager
				.GetInstance().fontQarmicSans;
	}

	@Override
	public String getLogoFilename() {
		return "logo.png";
	}

	@Override
	public String getMenuExitIconFilename() {
		return "exit_icon.png";
	}

	@Override
	public String getRateMeFilename() {
		return "rate_icon.png";
	}

	@Override
	public Font getPreGameMainFont() {
		return Settings.GetInstance().isLanguageRussian() ? ResourcesManager.GetInstance().fontPracticum : ResourcesManager
				.GetInstance().fontQarmicSans;
	}

	@Override
	public String getSelectBorderFilename() {
		return "side_select_border.png";
	}

	/**
	 * Reapplies only COLOR_PREGAME_TXT from isLightStyle, so it matches whatever background index
	 * Settings holds at call time.
	 */
	@Override
	public void updatePreGameColors() {
		if(!isLightStyle())
		{
			COLOR_PREGAME_TXT = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_dark_txt));
		} else {
			COLOR_PREGAME_TXT = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_pregame_light_txt));
		}
	}

	@Override
	public String getMenuNoAdsIconFilename() {
		return "no_ads.png";
	}
	
	@Override
	public String getLockFilename() {
		return "lock.png";
	}

	@Override
	public String getLeaderboardFilename() {
		return "leaderboard.png";
	}

	@Override
	public String getMenuAwardsFilename() {
		return "achivement.png";
	}
	
	/**
	 * Computed on each call rather than stored in COLOR_GAME_BIG_BOARD_DIVIDER, so it follows the
	 * background index at call time.
	 */
	@Override
	public float[] getBigBoardDividerColor() {

		float[] color = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_board_divider_default));
		
		switch(Settings.GetInstance().getBackgroundIndex())
		{
			// Only the last background, index 19, has its own divider color; every other index
			// gets the default.
			case 19: color = Util.ConvertColorHexToOpenGL(ResourcesManager.GetInstance().activity.getString(R.string.color_classic_game_board_divider_bgr_21)); break;
		}
		
		return color;
	}

	/**
	 * The switch has no cases, so a stays 0.0f and every background index yields 0.
	 */
	@Override
	public float getRectScoreAlpha() {
		float a = 0.0f;
		switch(Settings.GetInstance().getBackgroundIndex())
		{
		}
		return a;
	}

	/**
	 * Black for every background, converted from a literal hex string rather than a resource.
	 */
	@Override
	public float[] getRectScoreColor() {
		return Util.ConvertColorHexToOpenGL("#000000");
	}

	/**
	 * As in getRectScoreAlpha, the switch has no cases and the result is 0.0f for every background
	 * index.
	 */
	@Override
	public float getRectBoardAlpha() {
		float a = 0.0f;
		switch(Settings.GetInstance().getBackgroundIndex())
		{
		}
		return a;
	}

	@Override
	public float[] getRectBoardColor() {
		return Util.ConvertColorHexToOpenGL("#000000");
	}
}
