/*
 * Taps the awards icon three times under different conditions. With no active network it shows the
 * connection-error dialog. With the network back but Play Games not yet connected, it shows the
 * awards connection error. Once the client has had time to connect, the tap opens the achievements
 * screen. The network is switched through the ConnectivityManager shadow.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: the awards icon checks the network, connects to Play Games and opens the achievements. */
@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Test
    public void awardsShowErrorsUntilConnectedThenOpenAchievements() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before clearing, so the same network info can be put back for the later taps.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GameRunner r = GameRunner.start();

        r.tapAt(320, 190);
        assertEquals(r.activity.getString(R.string.connection_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        r.tapAt(320, 190);
        assertEquals(r.activity.getString(R.string.awards_error_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Runs queued main-thread work so the client can finish connecting before the third tap.
        r.idle(0);
        r.tapAt(320, 190);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(r.activity).getNextStartedActivity().getAction());
    }
}
