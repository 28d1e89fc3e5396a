/*
 * Seeds the preferences file with expert difficulty, a 4x4 board and sound OFF_OFF, then starts
 * the game through GameRunner and checks that the menu's sound toggle and the pre-game scene show
 * those stored values. It then changes sound and difficulty by tapping, disposes the activity and
 * checks that the new values were written back to the same file. The board, which is never
 * touched, must keep its stored value.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: stored settings show in the scenes at start, and what the user changes is saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistTest {

    @Test
    public void storedChoicesShowAndChangesAreSaved() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("TicTacToe_Challenge_Settings", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the values are in the file before GameRunner.start
        // creates the activity that reads them.
        prefs.edit().putString("difficulty", "EXPERT").putString("gameBoard", "BOARD_4x4")
                .putString("soundMode", "OFF_OFF").commit();
        GameRunner r = GameRunner.start();

        TiledSprite sound = null;
        // Keeps the last TiledSprite among the scene's children and treats it as the sound toggle;
        // if there is none, sound stays null and the next line throws.
        for (int i = 0; i < r.scene().getChildCount(); i++) {
            if (r.scene().getChildByIndex(i) instanceof TiledSprite)
                sound = (TiledSprite) r.scene().getChildByIndex(i);
        }
        // Tile 2 is the frame expected for the stored OFF_OFF mode; one tap moves it to tile 0,
        // and ON_ON is what must be saved at the end.
        assertEquals(2, sound.getCurrentTileIndex());
        r.tap(sound);
        assertEquals(0, sound.getCurrentTileIndex());

        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_PRE_GAME);
        assertNotNull(r.text("4 x 4"));
        Text diff = r.text(r.activity.getString(R.string.pregame_expert));
        IEntity row = diff.getParent();
        // Point 20 units in from the right edge of the row holding the difficulty text, at half
        // its height, turned into scene coordinates; from EXPERT this tap is expected to wrap
        // round to EASY.
        float[] right = row.convertLocalCoordinatesToSceneCoordinates(row.getWidth() - 20, row.getHeight() / 2);
        r.tapAt(right[0], right[1]);
        assertEquals(r.activity.getString(R.string.pregame_easy), diff.getText().toString());

        // Saving is expected to happen on dispose, so the stored values are read only after it.
        r.activity.dispose();
        assertEquals("EASY", prefs.getString("difficulty", null));
        assertEquals("BOARD_4x4", prefs.getString("gameBoard", null));
        assertEquals("ON_ON", prefs.getString("soundMode", null));
    }
}
