/*
 * Exercises the turn-based match screen. Before each test the activity is built, signed in and a
 * quick match started, and every click is followed by draining the main looper so its callbacks
 * run. One test takes a turn with typed data, which hands the turn to the opponent and stores the
 * text in the match data, then finishes the match and expects the match-up layout back. The other
 * cancels the match from outside and expects the inactive-match dialog when the user then presses
 * done.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import messi.Ronaldo.tictactoe.R;

@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {

    /**
     * Rebuilt before each test, so the two tests share no match.
     */
    private OnlineActivity activity;

    @Before
    public void signIn() {
        activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        click(R.id.sign_in_button);
        click(R.id.quickMatchButon);
    }

    /**
     * Idling the main looper after the click lets work the click posted run before the asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickMatchTakesATurnAndFinishes() throws Exception {
        assertEquals("Turn 1", ((TextView) activity.findViewById(R.id.turn_counter_view)).getText().toString());

        ((EditText) activity.findViewById(R.id.data_view)).setText("X in the centre");
        click(R.id.doneButton);
        TurnBasedMatch match = activity.match;
        assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN, match.getTurnStatus());
        // The data is decoded as UTF-8, and only its end is checked, so content stored before the
        // typed text does not matter.
        assertTrue(new String(match.getData(), "UTF-8").endsWith("X in the centre"));

        click(R.id.finishButton);
        assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.getStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.matchup_layout).getVisibility());
    }

    @Test
    public void doneOnCancelledMatchShowsInactiveMatch() {
        // The opponent cancels the match while the user is still on the turn.
        Games.TurnBasedMultiplayer.cancelMatch(activity.googleApiClient, activity.match.getMatchId());
        click(R.id.doneButton);
        assertEquals(activity.getString(R.string.match_error_inactive_match),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
