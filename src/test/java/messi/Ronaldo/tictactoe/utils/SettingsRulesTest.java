/*
 * Drives the Settings object directly against a Robolectric GameActivity's preferences file,
 * without starting any scene. Each test writes raw values with commit and calls load, then reads
 * the result through the getters, or changes values through setters and reads what save wrote back
 * to the same file. Unknown or missing values must come back as defaults. The rate-me test depends
 * on load and save happening in a set order, because each load counts a launch.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings' load/save rules, defaults, the rate-me rule and the leaderboard keys. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private GameActivity activity;
    private SharedPreferences prefs;
    /**
     * Taken once per test-class instance; the tests call load before they read anything, so values
     * left from an earlier test are not relied on.
     */
    private final Settings settings = Settings.GetInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).get();
        // Set before each test so Settings code that looks up the activity through
        // ResourcesManager sees this test's activity.
        ResourcesManager.GetInstance().activity = activity;
        prefs = activity.getSharedPreferences("TicTacToe_Challenge_Settings", Context.MODE_PRIVATE);
    }

    @Test
    public void storedValuesLoadAndChangesSave() {
        prefs.edit().putString("side", "NOUGHT").putString("difficulty", "MEDIUM").putString("firstStep", "O")
                .putString("gameBoard", "BOARD_7x7").putString("xo_Set", "SET_3").putInt("backgroundIndex", 7)
                .putString("soundMode", "ON_OFF").putBoolean("showAds", false).commit();
        settings.load(activity);
        // Joining the getters into one string checks all eight stored values in one assertion,
        // including backgroundIndex 7 and showAds false.
        assertEquals("NOUGHT MEDIUM O BOARD_7x7 SET_3 7 ON_OFF false", settings.getSide() + " "
                + settings.getDifficulty() + " " + settings.getFirstStep() + " " + settings.getGameBoard() + " "
                + settings.getXoSet() + " " + settings.getBackgroundIndex() + " " + settings.getSoundMode() + " "
                + settings.isShowAds());

        settings.setSide(Settings.Side.CROSS);
        settings.setGameBoard(GameBoard.BOARD_9x9);
        settings.setXoSet(Settings.XO_Set.SET_2);
        // Background index goes from the loaded 7 down to 6, and onSoundSelect moves ON_OFF to
        // OFF_OFF; the saved string below checks both.
        settings.downBackgroundIndex();
        settings.onSoundSelect();
        settings.save();
        assertEquals("CROSS BOARD_9x9 SET_2 6 OFF_OFF", prefs.getString("side", null) + " "
                + prefs.getString("gameBoard", null) + " " + prefs.getString("xo_Set", null) + " "
                + prefs.getInt("backgroundIndex", -1) + " " + prefs.getString("soundMode", null));
    }

    @Test
    public void missingOrUnknownValuesFallBackToDefaults() {
        // BOARD_10x10 and "Z" are not valid values and 20 is expected to be out of range, so the
        // board falls back to BOARD_3x3, the first step to XO and the background index to 0; keys
        // never written give CROSS, SET_1, ON_ON and true.
        prefs.edit().putString("gameBoard", "BOARD_10x10").putString("firstStep", "Z")
                .putInt("backgroundIndex", 20).commit();
        settings.load(activity);
        assertEquals("CROSS XO BOARD_3x3 SET_1 0 ON_ON true", settings.getSide() + " " + settings.getFirstStep()
                + " " + settings.getGameBoard() + " " + settings.getXoSet() + " " + settings.getBackgroundIndex()
                + " " + settings.getSoundMode() + " " + settings.isShowAds());
    }

    @Test
    public void rateMeNeedsFiveLaunchesAndAWinAndShowsOnce() {
        // Starts from 3 stored launches: the first load must not qualify, but after save and a
        // second load it must. With five launches needed, this means each load adds one launch (3
        // to 4, then 4 to 5).
        settings.isUserWon = true;
        prefs.edit().putInt("gameOpenCount", 3).commit();
        settings.load(activity);
        assertFalse(settings.isShowRateMeDialogOnExit());
        settings.save();
        settings.load(activity);
        settings.isUserWon = false;
        // With enough launches, a lost last game still gives false: a win is needed as well.
        assertFalse(settings.isShowRateMeDialogOnExit());
        settings.isUserWon = true;
        assertTrue(settings.isShowRateMeDialogOnExit());
        // A second call right after a true answer gives false, and this still holds after save and
        // load, so the dialog is offered only once.
        assertFalse(settings.isShowRateMeDialogOnExit());
        settings.save();
        settings.load(activity);
        assertFalse(settings.isShowRateMeDialogOnExit());
    }

    @Test
    public void boardKeysOfBothFormsGiveTheSameLeaderboardId() {
        settings.load(activity);
        assertNotNull(settings.getGlobalLeaderboardId());
        // The keyed form must agree with the no-argument form, both for "global" and for every
        // board and difficulty pair written as board_difficulty, e.g. BOARD_3x3_EASY.
        assertEquals(settings.getGlobalLeaderboardId(), settings.getLeaderboardId("global"));
        for (GameBoard board : GameBoard.values()) {
            for (Difficulty difficulty : Difficulty.values()) {
                settings.setGameBoard(board);
                settings.setDifficulty(difficulty);
                assertNotNull(settings.getLeaderboardId());
                assertEquals(settings.getLeaderboardId(), settings.getLeaderboardId(board + "_" + difficulty));
            }
        }
    }
}
