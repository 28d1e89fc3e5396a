/*
 * Plays a local two-player game end to end. From the menu it goes through the multiplayer scene,
 * checking that its online button starts OnlineActivity and its local button opens the pre-game
 * scene in multi-player mode, then onto a 4x4 board. Five alternating taps give X three in a line
 * in the first column. The turn label is checked before each tap, and the score and win text after
 * the last one. Last comes the pulse of the winning tiles, compared against tiles outside the
 * line.
 */
package messi.Ronaldo.tictactoe.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.game.Tile;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;
import messi.Ronaldo.tictactoe.start.OnlineActivity;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 (multiplayer scene) and 4 (two-player game, here on 4x4 where 3 in a line wins). */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerGameTest {

    /**
     * Scene scale of a tile along x, found by mapping its local width into scene coordinates and
     * dividing by that width, so 1 means unscaled; a width of 100 spanning 90 scene units gives
     * 0.9. A zero width would divide by zero.
     */
    private static float scale(Tile t) {
        return (t.convertLocalCoordinatesToSceneCoordinates(t.getWidth(), 0)[0]
                - t.convertLocalCoordinatesToSceneCoordinates(0, 0)[0]) / t.getWidth();
    }

    @Test
    public void twoPlayersTakeTurnsOnABiggerBoardUntilAWin() throws Exception {
        GameRunner r = GameRunner.start();
        r.tap(r.text(r.activity.getString(R.string.menu_multiplayer)));
        // Drains intents started earlier, so the next read sees only the one from the online
        // button.
        while (shadowOf(r.activity).getNextStartedActivity() != null) {
        }
        r.tap(r.text(r.activity.getString(R.string.menu_multiplayer_online)));
        assertEquals(OnlineActivity.class.getName(),
                shadowOf(r.activity).getNextStartedActivity().getComponent().getClassName());
        r.tap(r.text(r.activity.getString(R.string.menu_multiplayer_local)));
        assertEquals(SceneType.SCENE_PRE_GAME, SceneManager.GetInstance().getCurrentSceneType());
        assertEquals(Settings.PlayMode.MULTI_PLAYER, Settings.GetInstance().getPlayMode());
        // Steps the board to 4 x 4; in multi-player mode Play stays available there, unlike the
        // one-player lock.
        r.tapAt(360, 591);
        r.tap(r.text(r.activity.getString(R.string.game_start)));
        GameScene g = (GameScene) r.scene();
        assertEquals(4, g.tiles.length);

        String turn = " - " + r.activity.getString(R.string.game_turn);
        // X takes (0,0), (1,0) and (2,0), and O takes (0,1) and (1,1), so X completes column 0 on
        // the fifth tap.
        int[][] moves = {{0, 0}, {0, 1}, {1, 0}, {1, 1}, {2, 0}};
        for (int i = 0; i < moves.length; i++) {
            // Even move indexes expect X's turn and odd ones O's.
            assertEquals((i % 2 == 0 ? "X" : "O") + turn, g.txtCompDoingTurn.getText().toString());
            r.tap(g.tiles[moves[i][0]][moves[i][1]]);
        }
        assertFalse(g.txtCompDoingTurn.isVisible());
        assertEquals("1", g.txtScoreCross.getText().toString());
        assertEquals("0", g.txtScoreNought.getText().toString());
        assertNotNull(r.text("X " + r.activity.getString(R.string.game_won)));
        // Waits until all three winning tiles have started shrinking below full scale.
        r.waitFor(() -> scale(g.tiles[0][0]) < 0.99f && scale(g.tiles[1][0]) < 0.99f && scale(g.tiles[2][0]) < 0.99f);
        // The winning tiles pulse together, read between two frames.
        float[] scales = new float[3];
        // The three reads run as one update-thread task so no frame advances between them, and
        // sync waits for that task before the asserts.
        r.activity.runOnUpdateThread(() -> {
            for (int row = 0; row < 3; row++) {
                scales[row] = scale(g.tiles[row][0]);
            }
        });
        r.sync();
        assertEquals(scales[0], scales[1], 0f);
        assertEquals(scales[0], scales[2], 0f);
        // O's tiles, outside the winning line, keep scale exactly 1.
        assertEquals(1f, scale(g.tiles[0][1]), 0f);
        assertEquals(1f, scale(g.tiles[1][1]), 0f);
    }
}
