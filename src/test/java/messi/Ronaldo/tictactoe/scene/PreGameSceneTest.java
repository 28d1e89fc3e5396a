/*
 * Drives the one-player pre-game scene through GameRunner taps and checks each option row in turn:
 * board size, side, texture set, background, who moves first and difficulty, then Play. Rows are
 * found as touch areas by point. The option a row currently shows is read as that row's last
 * child, so the helpers assume the chosen option's sprite is added last. One long flow is used
 * because each tap builds on the state the previous taps left. It ends with the Settings values
 * and the first mark on the game board.
 */
package messi.Ronaldo.tictactoe.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.game.Tile;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the pre-game options, the board lock in one-player mode and Play. */
@RunWith(RobolectricTestRunner.class)
public class PreGameSceneTest {

    /**
     * Set at the start of the test before either helper runs, since both read its current scene.
     */
    private GameRunner r;

    /** The touch area at a point, and what it shows last (the chosen option's sprite). */
    private IEntity at(float x, float y) {
        // Returns the first touch area that contains the point, in the scene's registration order,
        // or null if none does.
        for (ITouchArea area : r.scene().getTouchAreas()) {
            if (area.contains(x, y)) {
                return (IEntity) area;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no touch area contains the point, because at returns null
     * there.
     */
    private IEntity shownIn(float x, float y) {
        IEntity row = at(x, y);
        return row.getChildByIndex(row.getChildCount() - 1);
    }

    @Test
    public void tapsStepTheOptionsAndPlayStartsTheGameWithThem() throws Exception {
        r = GameRunner.start();
        ResourcesManager res = ResourcesManager.GetInstance();
        String play = r.activity.getString(R.string.game_start);
        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));

        // Picking 4 x 4 in one-player mode while 0 of 5 wins on 3x3 are recorded hides Play and
        // shows the unlock progress text instead.
        r.tapAt(360, 591);
        assertNotNull(r.text("4 x 4"));
        assertNull(r.text(play));
        assertNotNull(r.text("0/5 " + r.activity.getString(R.string.pregame_wins_on) + " 3x3 "
                + r.activity.getString(R.string.pregame_to_unlock)));
        // This tap must leave the scene type unchanged while Play is hidden.
        r.tapAt(240, 117);
        assertEquals(SceneType.SCENE_PRE_GAME, SceneManager.GetInstance().getCurrentSceneType());
        // Stepping back to 3 x 3 brings Play back, which the last step of the test needs.
        r.tapAt(120, 591);
        assertNotNull(r.text("3 x 3"));

        // In the side row the left sprite drops to tile 0 and the right one shows tile 1, and Play
        // later stores the side as NOUGHT.
        r.tapAt(348, 694);
        assertEquals(0, ((TiledSprite) at(132, 694)).getCurrentTileIndex());
        assertEquals(1, ((TiledSprite) at(348, 694)).getCurrentTileIndex());
        // Switching to set 2 also retextures the side row's sprite, which is checked right after.
        r.tapAt(360, 515);
        assertSame(res.preGameSet2Texture, ((Sprite) shownIn(360, 515)).getTextureRegion());
        assertSame(res.crossNoughtTextureSet2, ((Sprite) shownIn(348, 694)).getTextureRegion());
        IBackground background = r.scene().getBackground();
        // A background change is detected by identity, since a new IBackground object replaces the
        // old one; Play later stores index 1.
        r.tapAt(120, 439);
        assertNotSame(background, r.scene().getBackground());
        // The first-move row draws its sprite from the set chosen above, and tile 0 here goes with
        // the stored first step X.
        r.tapAt(120, 342);
        TiledSprite first = (TiledSprite) shownIn(120, 342);
        assertSame(res.crossNoughtTextureSet2, first.getTextureRegion());
        assertEquals(0, first.getCurrentTileIndex());
        r.tapAt(360, 238);
        assertNotNull(r.text(r.activity.getString(R.string.pregame_medium)));

        // Play copies the chosen options into Settings and switches to the game scene.
        r.tap(r.text(play));
        assertEquals(SceneType.SCENE_GAME, SceneManager.GetInstance().getCurrentSceneType());
        Settings s = Settings.GetInstance();
        assertEquals(Settings.Side.NOUGHT, s.getSide());
        assertEquals(Settings.XO_Set.SET_2, s.getXoSet());
        assertEquals(1, s.getBackgroundIndex());
        assertEquals(Settings.FirstStep.X, s.getFirstStep());
        assertEquals(Settings.Difficulty.MEDIUM, s.getDifficulty());
        assertEquals(Settings.GameBoard.BOARD_3x3, s.getGameBoard());
        Tile[][] tiles = ((GameScene) r.scene()).tiles;
        // With the user on nought and X moving first, the computer makes the first move, so the
        // poll ends once exactly one visible tile shows index 0 (the cross).
        r.waitFor(() -> {
            int crosses = 0;
            for (Tile[] row : tiles) {
                for (Tile t : row) {
                    crosses += t.isVisible() && t.getCurrentTileIndex() == 0 ? 1 : 0;
                }
            }
            return crosses == 1;
        });
    }
}
