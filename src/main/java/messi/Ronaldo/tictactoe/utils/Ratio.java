/*
 * Screen layout constants for a fixed 480 by 800 camera, expressed as camera pixels, scale factors
 * or alpha values and reached through an eager singleton. Several text scales and one padding come
 * in default and Russian pairs. The getters pick one of each pair from Settings.isLanguageRussian
 * on every call, so a language change applies on the next call. getTileSize derives a cell size
 * from the board currently selected in Settings.
 */
package messi.Ronaldo.tictactoe.utils;

//static values
public final class Ratio {

    //SCREEN SETTINGS
    public static final int CAMERA_WIDTH = 480;
    public static final int CAMERA_HEIGHT = 800; //PIXELS
    private static Ratio instance = new Ratio();

    private Ratio() {

    }

    /**
     * The instance is built when the class loads, so GetInstance never returns null.
     */
    public static Ratio GetInstance() { return instance; }

    //ADS
    public final int AD_ADMOB_BANNER_H = 75;
    public final int AD_NATIVE_BANNER_H = 80;
    public final int INMOBI_BANNER_H = 75;
    public final int INMOBI_BANNER_W = 480;

    //GAME BOARD
    public final int GAME_BOARD_H = CAMERA_WIDTH + 50;
    public final int GAME_BOARD_MARGIN_TOP_FROM_CENTER = 120;
    public final int GAME_TILE_SIZE = 150;
    /**
     * 480 × 0.95 gives 456 after the int cast. The message rectangle below uses 480 × 0.875, which
     * is 420.
     */
    public final int GAME_WIN_W = (int) (CAMERA_WIDTH * 0.95f);
    public final int GAME_WIN_H = 20;
    public final int GAME_XO_SCORE_ICON_SIZE = 38;
    public final int GAME_RECT_MSG_W = (int) (CAMERA_WIDTH * 0.875f);
    public final int GAME_RECT_MSG_H = 62;
    public final int GAME_SCORE_RECT_Y = 220;
    public final float GAME_RECT_MSG_ALPHA = 0.75f;
    public final int GAME_BTN_PADDING = 8;
    public final int RUS_GAME_BTN_PADDING = 8;
    public final int GAME_RECT_SCORE_H = 135;
    public final int GAME_RECT_SCORE_W = 250;
    public final int GAME_TXT_MSG_COMP_DOING_TURN_TOP_MARGIN = 20;
    public final int GAME_BOTTOM_RECT_H = 60;
    public final int GAME_RECT_MSG_RECT_IN_LINE_WINS_H = 40;
    public final float GAME_RECT_MSG_TXT_IN_LINE_WINS = 0.7f;
    public final int GAME_BIG_BOARD_W = 2;
    /**
     * Big boards are 468 pixels wide, 12 less than the camera width. Each GAME_XO_NxN_SIZE below
     * splits this width into N cells.
     */
    public final int GAME_BIG_BOARD_SIZE = 468;
    /**
     * Float division keeps the fractions: 468/4 is exactly 117, 468/9 is 52, but 468/7 is about
     * 66.86.
     */
    public final float GAME_XO_4x4_SIZE = (float) GAME_BIG_BOARD_SIZE / 4;
    public final float GAME_XO_5x5_SIZE = (float) GAME_BIG_BOARD_SIZE / 5;
    public final float GAME_XO_6x6_SIZE = (float) GAME_BIG_BOARD_SIZE / 6;
    public final float GAME_XO_7x7_SIZE = (float) GAME_BIG_BOARD_SIZE / 7;
    public final float GAME_XO_8x8_SIZE = (float) GAME_BIG_BOARD_SIZE / 8;
    public final float GAME_XO_9x9_SIZE = (float) GAME_BIG_BOARD_SIZE / 9;
    public final float GAME_BIG_BOARD_ALPHA = 0.9f;
    public final float GAME_BIG_BOARD_DIVIDER_ALPHA = 0.7f;
    public final float GAME_RECT_BOTTOM_ALPHA = 0.48f;
    public final float GAME_TXT_SCORE_SCALE = 1.0f;
    public final float GAME_TXT_VS_SCALE = 0.7f;
    public final float GAME_TXT_BTN_SCALE = 1.0f;
    public final float RUS_GAME_TXT_BTN_SCALE = 0.95f;
    public final float GAME_TXT_MSG_SCALE = 0.65f;
    public final float RUS_GAME_TXT_MSG_SCALE = 0.75f;
    public final float GAME_TXT_MSG_COMP_DOING_TURN = 0.55f;

    /**
     * Menu screen sizes. The text scales here have Russian counterparts, which the getters further
     * down choose between.
     */
    public final int MENU_BOTTOM_ICON_SIZE = 60;
    public final int MENU_BOTTOM_ICON_PADDING = 16;
    public final int MENU_BOTTOM_ICON_AWARDS_W = 53;
    public final int MENU_LOGO_HEIGHT = 330;
    public final int MENU_BOTTOM_ICON_LEADER_W = 67;
    public final int MENU_BTN_DIFF = 88;
    public final int MENU_FIRST_BTN_MARGIN_TOP_FROM_CENTER = 54;
    public final float MENU_TXT_PLAY_SCALE = 1.64f;
    public final float RUS_MENU_TXT_PLAY_SCALE = 1.6125f;
    public final float MENU_TXT_RATE_ME_SCALE = 1.63f;
    public final float RUS_MENU_TXT_RATE_ME_SCALE = 1.45f;
    public final float MENU_TXT_MORE_GAMES_SCALE = 1.05f;
    public final float RUS_MENU_TXT_MORE_GAMES_SCALE = 1.46f;
    public final float MENU_RECT_ALPHA = 0.52f;

    /**
     * Pre-game screen sizes and scales, which have no language variants.
     */
    public final float PREGAME_TXT_PLAY_SCALE = 1.0f;
    public final float PREGAME_TITLE_SCALE = 0.6f;
    public final float PREGAME_TXT_OPTIONS_SCALE = 0.85f;
    public final int PREGAME_RECT_PLAY_H = 50;
    public final int PREGAME_RECT_PLAY_W = 400;
    public final int PREGAME_RECT_OPTIONS_H = 50;
    public final int PREGAME_RECT_OPTIONS_W = 300;
    public final int PREGAME_SELECT_BORDER_SIZE = 85;
    public final int PREGAME_XO_SIZE = 68;
    public final int PREGAME_XO_IN_OPTIONS_SIZE = 50;
    public final int PREGAME_TILE_IN_A_LINE_SIZE = 70;
    public final int PREGAME_LOCK = 32;
    public final int PREGAME_CHOOSE_TXT_MARGIN_BOTTOM_FROM_TOP = 40;
    public final int PREGAME_FROM_TITLE_TO_BTN_DIFF = 52;
    public final int PREGAME_PLAY_RECT_BOTTOM_MARGIN = 12;
    public final int PREGAME_ARROW_W = 22;
    public final int PREGAME_ARROW_H = 32;

    /**
     * The language setting is read on each call. For example, Russian gives a play scale of 1.6125
     * instead of 1.64.
     */
    public float getMenuPlayScale(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_MENU_TXT_PLAY_SCALE : MENU_TXT_PLAY_SCALE;
    }

    public float getMenuRateMeScale(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_MENU_TXT_RATE_ME_SCALE : MENU_TXT_RATE_ME_SCALE;
    }

    public float getMenuMoreGamesScale(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_MENU_TXT_MORE_GAMES_SCALE : MENU_TXT_MORE_GAMES_SCALE;
    }

    public float getGameBtnScale(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_GAME_TXT_BTN_SCALE : GAME_TXT_BTN_SCALE;
    }

    public float getGameMsgTxtScale(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_GAME_TXT_MSG_SCALE : GAME_TXT_MSG_SCALE;
    }

    /**
     * Both variants are 8, so the result is the same in either language.
     */
    public int getGameBtnPadding(){
        return Settings.GetInstance().isLanguageRussian() ? RUS_GAME_BTN_PADDING : GAME_BTN_PADDING;
    }

    /**
     * Reads the board from Settings on each call. For example, a 6x6 board gives 468/6 = 78.
     */
    public float getTileSize() {
        switch (Settings.GetInstance().getGameBoard()) {

            case BOARD_4x4:
                return GAME_XO_4x4_SIZE;
            case BOARD_5x5:
                return GAME_XO_5x5_SIZE;
            case BOARD_6x6:
                return GAME_XO_6x6_SIZE;
            case BOARD_7x7:
                return GAME_XO_7x7_SIZE;
            case BOARD_8x8:
                return GAME_XO_8x8_SIZE;
            case BOARD_9x9:
                return GAME_XO_9x9_SIZE;
            // Any board without a case above gets 0.
            default:
                return 0;
        }
    }
}
