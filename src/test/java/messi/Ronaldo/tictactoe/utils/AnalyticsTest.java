/*
 * Checks tracking. After start, the analytics instance counts one started activity. Tapping the
 * multiplayer button sends an event hit whose type, category, action and label read UI click
 * Multiplayer. Pausing and then stopping the activity brings the count back to 0.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Map;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: button clicks and the activity's start and stop reach the tracker. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void clickAndActivityStartStopReachTracker() throws Exception {
        GameRunner r = GameRunner.start();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(r.activity);
        assertEquals(1, analytics.getStartedActivityCount());

        r.tap(r.text(r.activity.getString(R.string.menu_multiplayer)));
        List<Map<String, String>> hits = analytics.getHits();
        // Only the latest hit is checked, so any hits sent before the tap do not matter.
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("event UI click Multiplayer",
                hit.get("&t") + " " + hit.get("&ec") + " " + hit.get("&ea") + " " + hit.get("&el"));

        r.controller.pause().stop();
        assertEquals(0, analytics.getStartedActivityCount());
    }
}
