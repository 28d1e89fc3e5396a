/*
 * Feeds an expandable list with one leaderboard group per board size and difficulty, each with a
 * child row of win, tie and loss counts. Group titles and child rows both come from groupData:
 * children are read from each group map's "child" entry, while childData only drives
 * getChildrenCount and removeChild. Child values are bound through the parallel childFrom/childTo
 * arrays. Each child's button turns the group title into a resource key, looks up a leaderboard id
 * in resIdMap, and opens the Play Games leaderboard screen.
 */
package messi.Ronaldo.tictactoe.leader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.util.List;
import java.util.Map;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.start.LeaderboardActivity;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Util;

import org.andengine.util.debug.Debug;

public class LeaderboardExpListAdapter extends BaseExpandableListAdapter {

    /**
     * Only index 0 is read; it is the map key holding the group title.
     */
    private String[] groupFrom;
    private List<? extends Map<String, ?>> groupData;
    private int[] groupTo;
    /**
     * Parallel to childTo: childFrom[i] is a map key and childTo[i] is the view id that shows it.
     */
    private String[] childFrom;
    private List<? extends List<? extends Map<String, ?>>> childData;
    private int[] childTo;
    private Context ctx;
    /**
     * Maps keys such as "leaderboard_4_x_4_..." to leaderboard ids and is loaded from the
     * leaderboard XML resource. The button does nothing while it is null.
     */
    public Map<String, String> resIdMap;

    public LeaderboardExpListAdapter(Context ctx, List<? extends Map<String, ?>> groupData, String[] groupFrom, int[] groupTo,
                                     List<? extends List<? extends Map<String, ?>>> childData, String[] childFrom, int[] childTo) {
        this.ctx = ctx;
        this.childFrom = childFrom;
        this.groupFrom = groupFrom;
        this.childTo = childTo;
        this.groupTo = groupTo;
        this.childData = childData;
        this.groupData = groupData;

        resIdMap = Util.getHashMapResource(ctx, R.xml.leaderboard);
    }

    public String getGroupName(int groupPosition) {
        Map<String, String> curGroupMap = (Map<String, String>) getGroup(groupPosition);
        return curGroupMap.get(groupFrom[0]);
    }

    /**
     * Only edits the backing list, so the caller must notify the adapter for the list view to
     * refresh.
     */
    public void removeGroup(int groupPosition) {
        groupData.remove(groupPosition);
    }

    public void removeChild(int groupPosition, int childPosition) {
        List<? extends Map<String, ?>> childList = childData.get(groupPosition);
        childList.remove(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        try {
            // A null childData, or a null list for this group, yields 0 children instead of
            // throwing.
            size = childData.get(groupPosition).size();
        } catch (NullPointerException ignored) {
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object object = null;
        try {
            // An out-of-range position or null data is logged, and null is returned.
            object = groupData.get(groupPosition);
        } catch (IndexOutOfBoundsException e) {
            Debug.e(e);
        } catch (NullPointerException e) {
            Debug.e(e);
        }
        return object;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        try {
            // Reads from the group map's "child" list rather than from childData, so the two must
            // hold the same rows.
            object = ((List) groupData.
                    get(groupPosition).get("child")).get(childPosition);
        } catch (IndexOutOfBoundsException e) {
            Debug.e(e);
        } catch (NullPointerException e) {
            Debug.e(e);
        }
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int getChildViewId(String key) {
        // Linear search. It returns -1 when the key is not in childFrom.
        for (int i = 0; i < childFrom.length; i++) {
            if (childFrom[i].equals(key)) {
                return childTo[i];
            }
        }
        return -1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        // Inflate only when no recycled view is passed in; otherwise the old row is rebound.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.leaderboard_list_item, null);
        }

        TextView textWins = (TextView) view.findViewById(getChildViewId(LeaderboardStats.WINS));
        TextView textDraws = (TextView) view.findViewById(getChildViewId(LeaderboardStats.TIES));
        TextView textLoses = (TextView) view.findViewById(getChildViewId(LeaderboardStats.LOSSES));

        Map<String, String> curChildMap = (Map<String, String>) getChild(groupPosition, childPosition);
        // Entries with keys other than the three stats keys are ignored.
        for (Map.Entry<String, String> entry : curChildMap.entrySet())
            switch (entry.getKey()) {
                case LeaderboardStats.WINS:
                    textWins.setText(entry.getValue());
                    break;
                case LeaderboardStats.TIES:
                    textDraws.setText(entry.getValue());
                    break;
                case LeaderboardStats.LOSSES:
                    textLoses.setText(entry.getValue());
                    break;
            }

        Button btn = (Button) view.findViewById(R.id.leader_list_item_btn_open);
        // A new listener is set on every bind, so it captures this row's current group position.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = getGroupName(groupPosition);
                if (resIdMap != null && groupName != null) {
                    // Group name looks like "N x N <difficulty>"; builds "leaderboard_N_x_N_<difficulty>"
                    String key = "leaderboard_";
                    // For example, "5 x 5 <name>" splits into "5" and "5 <name>". The word after
                    // the space goes to getEngName and is lowercased, giving "leaderboard_5_x_5_"
                    // plus that name.
                    String[] split = groupName.split(" x ");
                    key += split[0] + "_x_" + split[0] + "_";
                    key += Settings.Difficulty.getEngName(split[1].split(" ")[1]).toLowerCase();
                    String id = resIdMap.get(key);
                    Debug.i("btn onClick key " + key + ", id = " + id);
                    try {
                        // The request code the result of the leaderboard screen comes back with.
                        int REQUEST_LEADERBOARD = 9002;
                        ResourcesManager.GetInstance().activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent
                                (ResourcesManager.GetInstance().activity.googleApiClient, id), REQUEST_LEADERBOARD);
                    } catch (Exception ex) {
                        // Any failure, such as a missing or disconnected API client, shows an
                        // alert. This cast requires ctx to be a LeaderboardActivity.
                        Debug.e(ex);
                        ((LeaderboardActivity) ctx).showAlertMsg(ctx.getString(R.string.awards_error_connection));
                    }
                }
            }
        });

        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.leaderboard_list_group, null);
        }

        TextView textTitle = (TextView) view.findViewById(R.id.leaderboard_exp_lv_txt_group);
        // The title is the string that the button handler later parses back into a leaderboard
        // key.
        textTitle.setText(getGroupName(groupPosition));

        return view;
    }
}
