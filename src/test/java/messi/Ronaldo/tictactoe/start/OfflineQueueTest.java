/*
 * Shows that leaderboard scores and achievement progress recorded with no network are held and
 * sent to Play Games once the client connects through the awards icon, and are not sent again on a
 * later reconnect. With the board set to 5x5 Medium, a win and a loss are recorded, lord is
 * incremented twice and sensei is unlocked, all offline. After connecting, both the 5x5 Medium
 * board and the global board hold score 2, and lord has 2 steps.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.games.achievement.Achievement;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.leader.LeaderboardScore;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: scores and achievements made offline are sent once Play Games connects, and only once. */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest {

    @Test
    public void offlineBestScoreAndAchievementsAreSentOnConnect() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GameRunner r = GameRunner.start();
        String lord = r.activity.getString(R.string.achievement_lord);
        String sensei = r.activity.getString(R.string.achievement_sensei);

        // Board and difficulty decide which per-board leaderboard receives the held scores.
        Settings.GetInstance().setGameBoard(Settings.GameBoard.BOARD_5x5);
        Settings.GetInstance().setDifficulty(Settings.Difficulty.MEDIUM);
        // After a win and then a loss, both boards checked below hold score 2.
        r.activity.setLeaderboardScore(LeaderboardScore.Result.WIN);
        r.activity.setLeaderboardScore(LeaderboardScore.Result.LOSS);
        r.activity.incrementAchievement(lord, 1);
        r.activity.incrementAchievement(lord, 1);
        r.activity.unlockAchievement(sensei);

        shadowOf(cm).setActiveNetworkInfo(network);
        // The awards icon starts the connection, and the held results are expected on Play Games
        // right after.
        r.tapAt(320, 190);
        assertTrue(r.activity.googleApiClient.isConnected());
        String id5x5Medium = Util.getHashMapResource(r.activity, R.xml.leaderboard).get("leaderboard_5_x_5_medium");
        assertEquals(Long.valueOf(2), r.playGamesScore(id5x5Medium));
        assertEquals(Long.valueOf(2), r.playGamesScore(Settings.GetInstance().getGlobalLeaderboardId()));
        assertEquals(2, r.playGamesAchievement(lord).getCurrentSteps());
        assertEquals(Achievement.STATE_UNLOCKED, r.playGamesAchievement(sensei).getState());

        // The reconnect shows that the held results were sent only once: lord stays at 2 steps
        // rather than 4.
        r.activity.googleApiClient.disconnect();
        r.tapAt(320, 190);
        assertTrue(r.activity.googleApiClient.isConnected());
        assertEquals(2, r.playGamesAchievement(lord).getCurrentSteps());
    }
}
