/*
 * Walks the main menu. Its touch areas must be exactly the three text buttons and five icon
 * sprites, and the native ad must sit at the bottom of the container layout. The one-player and
 * multiplayer buttons must open their scenes, with back returning to the menu, twice over. Then
 * the sound icon is cycled through its three states, each checked against Settings and
 * SoundManager's private flags, and the more-games button must start a store search intent.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 (start), 6 (sound button) and 14 (more games), and the returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuShowsItsButtonsAndTheyWork() throws Exception {
        GameRunner r = GameRunner.start();
        ResourcesManager res = ResourcesManager.GetInstance();
        String one = r.activity.getString(R.string.menu_one_player);
        String multi = r.activity.getString(R.string.menu_multiplayer);
        String more = r.activity.getString(R.string.more_games);
        Set<Object> shown = new HashSet<>();
        // Text areas are keyed by their string and all others by their texture region, so any area
        // that is neither Text nor Sprite would throw ClassCastException.
        for (ITouchArea area : r.scene().getTouchAreas()) {
            shown.add(area instanceof Text ? ((Text) area).getText().toString() : ((Sprite) area).getTextureRegion());
        }
        // Comparing sets catches a missing button or an extra one, but ignores order.
        assertEquals(new HashSet<>(Arrays.asList(one, multi, more, res.menuLeaderTexture, res.menuAwardsTexture,
                res.menuSoundTexture, res.menuExitIconTexture, res.menuNoAdsIconTexture)), shown);
        View ad = r.activity.findViewById(R.id.ad_native_main_menu);
        assertSame(r.activity.findViewById(R.id.container), ad.getParent());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // The round trip runs twice to check that the menu's buttons still work after returning to
        // it.
        for (int i = 0; i < 2; i++) {
            r.tap(r.text(one));
            assertEquals(SceneType.SCENE_PRE_GAME, SceneManager.GetInstance().getCurrentSceneType());
            r.backKey();
            r.tap(r.text(multi));
            assertEquals(SceneType.SCENE_MULTIPLAYER, SceneManager.GetInstance().getCurrentSceneType());
            r.backKey();
            assertEquals(SceneType.SCENE_MENU, SceneManager.GetInstance().getCurrentSceneType());
        }

        // Keeps the last TiledSprite among the touch areas as the sound icon; if none were found,
        // the first tap would get null.
        TiledSprite sound = null;
        for (ITouchArea area : r.scene().getTouchAreas()) {
            if (area instanceof TiledSprite) {
                sound = (TiledSprite) area;
            }
        }
        // Each tap advances the tile 0 to 1 to 2 and back to 0, and the tile index equals the
        // SoundMode ordinal. Tile 0 has music and sound on, 1 has sound only, and 2 has neither.
        for (int tile : new int[] {1, 2, 0}) {
            r.tap(sound);
            assertEquals(tile, sound.getCurrentTileIndex());
            assertEquals(Settings.SoundMode.values()[tile], Settings.GetInstance().getSoundMode());
            // GameRunner.field reads the private flags, which have no public getter here.
            assertEquals(tile == 0, GameRunner.field(SoundManager.GetInstance(), "isMusicOn"));
            assertEquals(tile < 2, GameRunner.field(SoundManager.GetInstance(), "isSoundOn"));
        }

        // Drains earlier intents so the read below is the one started by more games.
        while (shadowOf(r.activity).getNextStartedActivity() != null) {
        }
        r.tap(r.text(more));
        Intent store = shadowOf(r.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
    }
}
