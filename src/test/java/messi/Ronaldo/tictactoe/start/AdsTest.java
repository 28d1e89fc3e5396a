/*
 * Checks the ad flow on the main menu. The native ad starts alone, and when its listener reports a
 * load failure it is replaced by the bottom banner. A one-player game is then started and left
 * with the back button, and leaving must start an activity with the interstitial action. The idle
 * and waitFor calls give UI work time to run between steps.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.NativeExpressAdView;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SceneManager.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerReplacesFailedNativeAdAndInterstitialShowsOnLeavingGame() throws Exception {
        GameRunner r = GameRunner.start();
        NativeExpressAdView nativeAd = r.activity.findViewById(R.id.ad_native_main_menu);
        assertNotNull(nativeAd);
        assertNull(r.activity.findViewById(R.id.ad_bottom_banner));
        // The listener is called directly with error code 0 to simulate the failure, and the idle
        // gives the swap time to run before the checks.
        nativeAd.getAdListener().onAdFailedToLoad(0);
        r.idle(50);
        assertNull(r.activity.findViewById(R.id.ad_native_main_menu));
        assertNotNull(r.activity.findViewById(R.id.ad_bottom_banner));

        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneType.SCENE_PRE_GAME);
        r.tap(r.text(r.activity.getString(R.string.game_start)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneType.SCENE_GAME);
        r.idle(300);
        // Clears earlier intents so the read at the end sees only one started after leaving the
        // game.
        shadowOf(r.activity).clearNextStartedActivities();
        r.tap(r.text(r.activity.getString(R.string.game_back)));
        r.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneType.SCENE_MENU);
        r.idle(100);
        assertEquals("com.google.android.gms.ads.SHOW_INTERSTITIAL",
                shadowOf(r.activity).getNextStartedActivity().getAction());
    }
}
