/*
 * Checks StatsManager against rows written straight into its StatsHistory table through
 * MySQLiteDB, and against the achievement state recorded by the Robolectric GameActivity. A test
 * first seeds past games with insert, then calls onLoad so the manager takes them into account,
 * then plays games one at a time with play. Stored results use 1 for a win, 0 for a tie and 2 for
 * a loss, going by what the tests expect. The unlocked helper and the increment getter read back
 * what the activity received from StatsManager.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** StatsManager's queries, the achievement thresholds and the wins that unlock each board. */
@RunWith(RobolectricTestRunner.class)
public class StatsManagerRulesTest {

    private GameActivity activity;
    private final StatsManager stats = StatsManager.GetInstance();
    private int rows;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).get();
        ResourcesManager.GetInstance().activity = activity;
        // Loaded before each test, so the board and difficulty setters in play act on settings
        // read from this activity's preferences.
        Settings.GetInstance().load(activity);
    }

    /** Stores n earlier games, as StatsManager writes them. */
    private void insert(GameBoard board, Difficulty difficulty, int result, int playTime, int steps, int n) {
        // Each call opens its own writable database and closes it after the inserts.
        SQLiteDatabase db = new MySQLiteDB(activity).getWritableDatabase();
        // rows counts every inserted row across calls and serves as both start and finish time, so
        // each seeded game gets a distinct, increasing timestamp.
        for (int i = 0; i < n; i++, rows++) {
            ContentValues v = new ContentValues();
            v.put("boardSize", board.toString());
            v.put("diffLvl", difficulty.toString());
            v.put("result", result);
            v.put("playTime", playTime);
            v.put("totalSteps", steps);
            v.put("startDateTime", rows);
            v.put("finishDateTime", rows);
            db.insert("StatsHistory", null, v);
        }
        db.close();
    }

    private void play(GameBoard board, Difficulty difficulty, int result) {
        Settings.GetInstance().setGameBoard(board);
        Settings.GetInstance().setDifficulty(difficulty);
        // Sets the board and difficulty, then runs one start and finish pair, so each call adds
        // exactly one game with the given result.
        stats.onStartGame();
        stats.onFinishGame(false, result, 3);
    }

    private boolean unlocked(int id) {
        return activity.getAchievementUnlocked(activity.getString(id));
    }

    @Test
    public void queriesCountByResultLevelAndBoard() {
        insert(GameBoard.BOARD_3x3, Difficulty.EASY, 1, 0, 0, 3);
        insert(GameBoard.BOARD_3x3, Difficulty.EXPERT, 1, 0, 0, 2);
        insert(GameBoard.BOARD_4x4, Difficulty.MEDIUM, 1, 0, 0, 1);
        insert(GameBoard.BOARD_4x4, Difficulty.MEDIUM, 0, 0, 0, 4);
        insert(GameBoard.BOARD_3x3, Difficulty.EXPERT, 2, 0, 0, 5);
        // Wins are the result-1 rows: 3 + 2 + 1 = 6 in all, 2 in expert, 2 + 1 = 3 in expert or
        // medium, and 3 + 2 = 5 on 3x3.
        assertEquals(6, stats.getTotalWins());
        assertEquals(2, stats.getTotalWinsInExpert());
        assertEquals(3, stats.getTotalWinsInExpertMedium());
        assertEquals(7, stats.getTotalWinsOrTies());
        assertEquals(5, stats.getTotalWinsByBoard(GameBoard.BOARD_3x3));
        assertEquals(2, stats.getTotalWinsByBoardAndLvl(GameBoard.BOARD_3x3, Difficulty.EXPERT));
        // Wins needed to unlock each board, in ordinal order: the first board is open from the
        // start, then 5, 5, 10, 15, 20 and 20.
        int[] winsToUnlock = {0, 5, 5, 10, 15, 20, 20};
        for (GameBoard board : GameBoard.values())
            assertEquals(winsToUnlock[board.ordinal()], board.getWinsToUnlock());
    }

    @Test
    public void fastShortExpertWinsUnlockTimeLeaderStrategianSenseiAndUnbeatable() {
        // 98 fast, short expert wins and a streak of 18. The first played win makes 99 wins and a
        // streak of 19, which unlocks time leader and strategian but not sensei or unbeatable. The
        // second makes 100 and 20, which unlocks those two.
        insert(GameBoard.BOARD_3x3, Difficulty.EXPERT, 1, 3000, 3, 98);
        activity.getSharedPreferences("TicTacToe_Challenge_Settings", 0).edit()
                .putInt("sequenceWinsInExpert", 18).commit();
        stats.onLoad();
        play(GameBoard.BOARD_3x3, Difficulty.EXPERT, 1);
        assertTrue(unlocked(R.string.achievement_time_leader));
        assertTrue(unlocked(R.string.achievement_strategian));
        assertFalse(unlocked(R.string.achievement_sensei));
        assertFalse(unlocked(R.string.achievement_unbeatable));
        play(GameBoard.BOARD_3x3, Difficulty.EXPERT, 1);
        assertTrue(unlocked(R.string.achievement_sensei));
        assertTrue(unlocked(R.string.achievement_unbeatable));
        // With 98 wins already stored, lord's first twenty wins are used up, so these played wins
        // add no increment.
        assertEquals(0, activity.getAchievementIncrementSinceLastConnection(activity.getString(R.string.achievement_lord)));
    }

    @Test
    public void mediumTiesDoNotCountTowardTimeLeadersWins() {
        // 29 fast medium wins are stored; the tie adds no 30th win, and the win that follows does,
        // so time leader needs 30 such wins.
        insert(GameBoard.BOARD_3x3, Difficulty.MEDIUM, 1, 3000, 3, 29);
        stats.onLoad();
        play(GameBoard.BOARD_3x3, Difficulty.MEDIUM, 0);
        assertFalse(unlocked(R.string.achievement_time_leader));
        play(GameBoard.BOARD_3x3, Difficulty.MEDIUM, 1);
        assertTrue(unlocked(R.string.achievement_time_leader));
    }

    @Test
    public void slowLongGamesAndABrokenStreakUnlockNothing() {
        // 60 wins at 5000 play time and 10 steps are expected to be too slow and too long. The
        // loss resets the stored streak of 19, so the win after it cannot reach a streak of 20.
        insert(GameBoard.BOARD_3x3, Difficulty.MEDIUM, 1, 5000, 10, 60);
        activity.getSharedPreferences("TicTacToe_Challenge_Settings", 0).edit()
                .putInt("sequenceWinsInExpert", 19).commit();
        stats.onLoad();
        play(GameBoard.BOARD_3x3, Difficulty.EXPERT, 2);
        play(GameBoard.BOARD_3x3, Difficulty.EXPERT, 1);
        assertFalse(unlocked(R.string.achievement_unbeatable));
        assertFalse(unlocked(R.string.achievement_time_leader));
        assertFalse(unlocked(R.string.achievement_strategian));
    }

    @Test
    public void lordCountsTheFirstTwentyWinsAndConquerorTwentyOn8x8() {
        // 18 stored 8x8 wins. The 19th win does not unlock conqueror, the loss adds nothing, and
        // the 20th unlocks it. Of the three wins played here, only the 19th and 20th fall within
        // lord's first twenty, so its increment is 2.
        insert(GameBoard.BOARD_8x8, Difficulty.EASY, 1, 0, 0, 18);
        stats.onLoad();
        play(GameBoard.BOARD_8x8, Difficulty.EASY, 1);
        assertFalse(unlocked(R.string.achievement_conqueror));
        play(GameBoard.BOARD_8x8, Difficulty.EASY, 2);
        play(GameBoard.BOARD_8x8, Difficulty.EASY, 1);
        assertTrue(unlocked(R.string.achievement_conqueror));
        play(GameBoard.BOARD_8x8, Difficulty.EASY, 1);
        assertEquals(2, activity.getAchievementIncrementSinceLastConnection(activity.getString(R.string.achievement_lord)));
    }
}
