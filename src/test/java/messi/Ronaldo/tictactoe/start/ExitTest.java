/*
 * Checks the menu's exit icon with a stored open count of 4 and a round won this session. The
 * rate-me dialog appears, its positive button opens the app's store page, and the back key then
 * exits. System.exit is turned by a temporary SecurityManager into an Exited exception, so the
 * test can still read the saved preferences afterwards.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.Permission;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: exit from the menu, first with the rate-me dialog, then saving and exiting. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * A SecurityException subtype, the type checkExit is declared to throw, so the exit call
     * unwinds to the test instead of ending the JVM.
     */
    private static class Exited extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAsksForARatingOnceThenSavesAndExits() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Settings.GetInstance().SETTINGS_FILE, 0);
        // The stored count of 4 must read 5 once exit has run.
        prefs.edit().putInt("gameOpenCount", 4).commit();
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so that installing this manager refuses nothing but exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exited();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            GameRunner r = GameRunner.start();
            // As a round the user won in this session leaves it.
            Settings.GetInstance().isUserWon = true;

            r.tapAt(434, 126);
            r.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(r.activity.getString(R.string.dialog_rate_on_exit_content),
                    shadowOf(dialog).getMessage().toString());
            // Drains earlier intents so the next read is the one started by the dialog's button.
            while (shadowOf(r.activity).getNextStartedActivity() != null) {
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            r.idle(0);
            Intent store = shadowOf(r.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=messi.Ronaldo.tictactoe", store.getDataString());

            try {
                // backKey must end in System.exit, so returning normally fails the test.
                r.backKey();
                fail("no exit");
            } catch (Exited expected) {
                assertEquals(5, prefs.getInt("gameOpenCount", 0));
                assertFalse(prefs.getBoolean("isShowRateMeDialogOnExit", true));
            }
        } finally {
            // Puts the previous manager back whether the test passes or fails, so later tests run
            // without the exit trap.
            System.setSecurityManager(before);
        }
    }
}
