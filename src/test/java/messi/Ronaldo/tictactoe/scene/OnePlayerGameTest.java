/*
 * Plays a full one-player 3x3 round through taps on the render view. It opens the one-player
 * setup, makes a choice there and starts; the user then always takes the first empty tile,
 * checking after each turn that the computer has answered. Once any score counter turns non-zero,
 * it checks the result text and that the win line lies over three tiles of the winner. Finally it
 * starts a new round and returns to the menu.
 */
package messi.Ronaldo.tictactoe.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.game.Tile;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a one-player round on 3x3 against the Expert computer. */
@RunWith(RobolectricTestRunner.class)
public class OnePlayerGameTest {

    /**
     * Tile index 0 is the cross, which the user plays, and 1 is the nought; hidden tiles are empty
     * cells and are not counted.
     */
    private static int count(GameScene g, int tileIndex) {
        int n = 0;
        for (Tile[] row : g.tiles) {
            for (Tile t : row) {
                n += t.isVisible() && t.getCurrentTileIndex() == tileIndex ? 1 : 0;
            }
        }
        return n;
    }

    private static int score(Text text) {
        return Integer.parseInt(text.getText().toString());
    }

    @Test
    public void userAndComputerPlayARoundToItsEnd() throws Exception {
        GameRunner r = GameRunner.start();
        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));
        r.tapAt(120, 238);
        r.tap(r.text(r.activity.getString(R.string.game_start)));
        GameScene g = (GameScene) r.scene();
        // The round has ended once any of the three score counters is non-zero.
        for (int moves = 1; score(g.txtScoreCross) + score(g.txtScoreNought) + score(g.txtScoreTie) == 0; moves++) {
            Tile free = null;
            for (Tile[] row : g.tiles) {
                for (Tile t : row) {
                    // Keeps the first hidden tile in row-major order; later ones cannot replace it
                    // once free is set.
                    free = free == null && !t.isVisible() ? t : free;
                }
            }
            r.tap(free);
            // The computer's turn is over once its "doing turn" text is hidden; only then are the
            // marks counted.
            r.waitFor(() -> !g.txtCompDoingTurn.isVisible());
            assertEquals(moves, count(g, 0));
            if (moves == 1) {
                assertEquals(1, count(g, 1));
                // Tapping New in mid-round must ask to finish the round and leave both marks on
                // the board.
                r.tap(r.text(r.activity.getString(R.string.game_new)));
                assertNotNull(r.text(r.activity.getString(R.string.game_finish_round)));
                assertEquals(2, count(g, 0) + count(g, 1));
            }
        }

        boolean tie = score(g.txtScoreTie) == 1;
        int winner = score(g.txtScoreCross) == 1 ? 0 : 1;
        assertEquals(tie, !g.winLine.isVisible());
        assertNotNull(r.text(r.activity.getString(
                tie ? R.string.game_tie : winner == 0 ? R.string.game_you_won : R.string.game_comp_won)));
        if (!tie) {
            // The three tiles under the line are found from its centre and angle in 160px steps;
            // at x = 240 with rotation 0, dx = 160 and dy = 0, so the columns are (240-160-80)/160
            // = 0, then 1, then (240+160-80)/160 = 2.
            double angle = Math.toRadians(g.winLine.getRotation());
            float dx = Math.round(Math.cos(angle)) * 160, dy = -Math.round(Math.sin(angle)) * 160;
            for (int i = -1; i <= 1; i++) {
                Tile t = g.tiles[(int) (680 - g.winLine.getY() - i * dy) / 160][(int) (g.winLine.getX() + i * dx - 80) / 160];
                assertTrue(t.isVisible());
                assertEquals(winner, t.getCurrentTileIndex());
            }
        }

        r.tap(r.text(r.activity.getString(R.string.game_new)));
        assertFalse(g.winLine.isVisible());
        // After New the board holds at most one mark, which allows for the computer opening the
        // new round.
        assertTrue(count(g, 0) + count(g, 1) <= 1);
        r.tap(r.text(r.activity.getString(R.string.game_back)));
        assertEquals(SceneType.SCENE_MENU, SceneManager.GetInstance().getCurrentSceneType());
    }
}
