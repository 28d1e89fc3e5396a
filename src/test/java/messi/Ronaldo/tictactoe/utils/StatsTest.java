/*
 * Plays one-player 3x3 rounds through GameRunner's taps until cross wins one. The first step is
 * stored as X, and the difficulty is the one the query expects, easy. In each round the test taps
 * the first free cell in a fixed priority order and waits for the computer's turn indicator to
 * hide after every move. It counts rounds and tracks the best score, then compares them with the
 * StatsHistory rows and with the leaderboard score and lord steps sent to Play Games.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.scene.GameScene;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: every finished one-player round is a StatsHistory row; a win reaches Play Games. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Reads a score label as an integer; a label that is not a number throws
     * NumberFormatException.
     */
    private static int num(Text t) {
        return Integer.parseInt(t.getText().toString());
    }

    @Test
    public void roundsAreRowsAndAWinReachesPlayGames() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("TicTacToe_Challenge_Settings",
                Context.MODE_PRIVATE).edit().putString("firstStep", "X").commit();
        GameRunner r = GameRunner.start();
        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_PRE_GAME);
        r.tap(r.text(r.activity.getString(R.string.game_start)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME);
        GameScene g = (GameScene) r.scene();

        int rounds = 0;
        // The highest value of 2 × cross wins + ties − nought wins seen after any round, which
        // must equal the submitted leaderboard score.
        long best = Long.MIN_VALUE;
        // Centre first, then corners, then edges; a cell maps to row cell / 3 and column cell % 3.
        int[] order = {4, 0, 2, 6, 8, 1, 3, 5, 7};
        // Stops at the first cross win, or after 20 rounds if cross never wins.
        while (num(g.txtScoreCross) == 0 && rounds < 20) {
            if (rounds > 0)
                r.tap(r.text(r.activity.getString(R.string.game_new)));
            // A round ends when any score label changes, so the three scores no longer add up to
            // the rounds already played; X moving first fills at most 5 of the 9 cells, so a sixth
            // move fails the test.
            for (int moves = 0; num(g.txtScoreCross) + num(g.txtScoreNought) + num(g.txtScoreTie) == rounds; moves++) {
                assertTrue(moves < 5);
                for (int cell : order) {
                    // A hidden tile means the cell is still empty.
                    if (!g.tiles[cell / 3][cell % 3].isVisible()) {
                        r.tap(g.tiles[cell / 3][cell % 3]);
                        break;
                    }
                }
                r.waitFor(() -> !g.txtCompDoingTurn.isVisible());
            }
            rounds++;
            // For example, two ties and then a win give 2 × 1 + 2 − 0 = 4.
            best = Math.max(best, 2 * num(g.txtScoreCross) + num(g.txtScoreTie) - num(g.txtScoreNought));
        }
        assertEquals(1, num(g.txtScoreCross));

        SQLiteDatabase db = new MySQLiteDB(r.activity).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*), SUM(result = 1) FROM StatsHistory WHERE boardSize = ? AND diffLvl = ?",
                new String[] {"BOARD_3x3", "EASY"});
        assertTrue(c.moveToFirst());
        // Every finished round must be exactly one row, and exactly one of them a win.
        assertEquals(rounds, c.getInt(0));
        assertEquals(1, c.getInt(1));
        c.close();
        db.close();

        assertEquals(Long.valueOf(best), r.playGamesScore(Settings.GetInstance().getLeaderboardId()));
        // The single win adds one step to lord.
        assertEquals(1, r.playGamesAchievement(r.activity.getString(R.string.achievement_lord)).getCurrentSteps());
    }
}
