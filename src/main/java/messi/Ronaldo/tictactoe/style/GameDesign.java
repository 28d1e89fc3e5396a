/*
 * Base type for a visual style: public color fields stay null until a subclass's load or update
 * methods assign them, and abstract getters supply asset filenames, fonts and colors on demand.
 * Callers read the fields directly, so the matching load method must run before a screen uses
 * them.
 */
package messi.Ronaldo.tictactoe.style;

import org.andengine.opengl.font.Font;

public abstract class GameDesign {

	/**
	 * Menu colors, set by loadMenuColors and refreshed by updateMenuColors.
	 */
	public float[] COLOR_MENU_PLAY;
	public float[] COLOR_MENU_BTN;
	/**
	 * Pre-game colors; in ClassicStyle loadPreGameColors sets them all, while updatePreGameColors
	 * refreshes only COLOR_PREGAME_TXT.
	 */
	public float[] COLOR_PREGAME_RECT_OPTIONS;
	public float[] COLOR_PREGAME_RECT_PLAY;
	public float[] COLOR_PREGAME_RECT_OPTIONS_LOCKED;
	public float[] COLOR_PREGAME_TXT;
	public float[] COLOR_PREGAME_TXT_PLAY;
	public float[] COLOR_PREGAME_TXT_OPTIONS;
	/**
	 * Game-screen colors, all set by loadGameColors in ClassicStyle.
	 */
	public float[] COLOR_GAME_BACK;
	public float[] COLOR_GAME_CROSS_SCORE;
	public float[] COLOR_GAME_NOUGHT_SCORE;
	public float[] COLOR_GAME_TIE_SCORE;
	public float[] COLOR_GAME_VS;
	public float[] COLOR_GAME_MSG_COLOR;
	public float[] COLOR_GAME_BIG_BOARD_DIVIDER;
	public float[] COLOR_GAME_MSG_RECT_IN_LINE_WINS;
	public float[] COLOR_GAME_MSG_TXT_IN_LINE_WINS;
	public float[] COLOR_GAME_BIG_BOARD_BKG;
	public float[] COLOR_GAME_NEW;
	public float[] COLOR_GAME_MSG_COMP_TURN;
	
	public abstract void loadMenuColors();
	public abstract void loadPreGameColors();
	public abstract void loadGameColors();
	public abstract String[] getCrossNoughtSetFilenames();
	public abstract String[] getBackgroundFilenames();
	public abstract int[][] getBackgroundDimensions();
	public abstract Font getGameNumFont();
	public abstract Font getGameBtnFont();
	public abstract Font getGameMsgFont();
	public abstract String getWinLineFilename();
	public abstract String[] getGameBoardFilename();
	public abstract String getSoundFilename();
	public abstract Font getMenuFont();
	public abstract String getLogoFilename();
	public abstract String getMenuExitIconFilename();
	public abstract String getMenuNoAdsIconFilename();
	public abstract Font getPreGameMainFont();
	public abstract String getRateMeFilename();
	public abstract String getSelectBorderFilename();
	public abstract void updatePreGameColors();
	public abstract void updateMenuColors();
	public abstract boolean isLightStyle();
	public abstract String getLockFilename();
	public abstract String getLeaderboardFilename();
	public abstract String getMenuAwardsFilename();
	/**
	 * Unlike the fields above, these getters work out a value each time they are called.
	 */
	public abstract float[] getBigBoardDividerColor();
	public abstract float getRectScoreAlpha();
	public abstract float[] getRectScoreColor();
	public abstract float getRectBoardAlpha();
	public abstract float[] getRectBoardColor();
	
}
