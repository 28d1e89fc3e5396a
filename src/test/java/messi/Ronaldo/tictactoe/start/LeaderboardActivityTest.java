/*
 * Seeds the local StatsHistory table with seven game results, records a win for the rank, then
 * opens the leaderboard screen from the menu icon and checks what it shows. The totals count the
 * rows by result. The expandable list groups rows by board and difficulty in a fixed order, and
 * each group's child shows that group's own wins, ties and losses. The open buttons on a child and
 * on the global board must start the Play Games leaderboard intent with the matching id.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.leader.LeaderboardScore;
import messi.Ronaldo.tictactoe.utils.MySQLiteDB;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the menu's leaderboard icon opens the local statistics, the rank and the Play Games boards. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    /**
     * Reads a view's text by id; it throws ClassCastException if the view is not a TextView and
     * NullPointerException if the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSortedStatsTotalsRankAndOpensBoards() throws Exception {
        GameRunner r = GameRunner.start();
        // Each row holds board, difficulty and result. The totals below imply that result 1 is a
        // win, 0 a tie and 2 a loss: four 1s, two 0s and one 2 give 4, 2 and 1.
        String[] rows = {"BOARD_9x9 MEDIUM 1", "BOARD_3x3 EXPERT 1", "BOARD_4x4 EASY 1", "BOARD_3x3 EXPERT 0",
                "BOARD_3x3 EASY 2", "BOARD_3x3 EXPERT 1", "BOARD_3x3 MEDIUM 0"};
        SQLiteDatabase db = new MySQLiteDB(r.activity).getWritableDatabase();
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i].split(" ");
            ContentValues v = new ContentValues();
            v.put("boardSize", row[0]);
            v.put("diffLvl", row[1]);
            v.put("result", Integer.parseInt(row[2]));
            // The loop index serves as both start and finish time, so each row gets distinct
            // times.
            v.put("startDateTime", i);
            v.put("finishDateTime", i);
            db.insert("StatsHistory", null, v);
        }
        db.close();
        // Gives the player a leaderboard score so the screen has a rank to show.
        r.activity.setLeaderboardScore(LeaderboardScore.Result.WIN);

        r.tapAt(160, 190);
        Intent intent = shadowOf(r.activity).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started intents, so the activity is built from the intent by
        // hand and taken through setup.
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        r.idle(0);
        View root = board.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.leader_txt_pos));
        assertEquals("4", text(root, R.id.leader_txt_wins));
        assertEquals("2", text(root, R.id.leader_txt_ties));
        assertEquals("1", text(root, R.id.leader_txt_losses));

        ExpandableListView list = (ExpandableListView) board.findViewById(R.id.leader_exp_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Groups follow board order, then difficulty order Easy, Medium, Expert rather than
        // alphabetical order. Repeated board and difficulty pairs merge, so seven rows give five
        // groups.
        String[] names = {"3 x 3 Easy", "3 x 3 Medium", "3 x 3 Expert", "4 x 4 Easy", "9 x 9 Medium"};
        assertEquals(names.length, adapter.getGroupCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], text(adapter.getGroupView(i, true, null, list), R.id.leaderboard_exp_lv_txt_group));
        // Group 2 is 3 x 3 Expert, whose three rows with results 1, 0 and 1 give 2 wins, 1 tie and
        // 0 losses.
        View expert = adapter.getChildView(2, 0, true, null, list);
        assertEquals("2 1 0", text(expert, R.id.leader_list_item_txt_wins) + " "
                + text(expert, R.id.leader_list_item_txt_ties) + " " + text(expert, R.id.leader_list_item_txt_losses));

        expert.findViewById(R.id.leader_list_item_btn_open).performClick();
        // The intent is read from the menu activity's shadow, where the shown code expects it to
        // be started.
        Intent shown = shadowOf(r.activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.getAction());
        // The expected id is looked up by key in the same leaderboard XML resource, through
        // Util.getHashMapResource.
        assertEquals(Util.getHashMapResource(board, R.xml.leaderboard).get("leaderboard_3_x_3_expert"),
                shown.getStringExtra("leaderboard_id"));
        board.findViewById(R.id.leader_btn_open_global).performClick();
        assertEquals(Settings.GetInstance().getGlobalLeaderboardId(),
                shadowOf(r.activity).getNextStartedActivity().getStringExtra("leaderboard_id"));
    }
}
