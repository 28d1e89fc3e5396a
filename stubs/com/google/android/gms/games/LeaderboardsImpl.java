// Stand-in for Play Games' leaderboards service: keeps the player's best score per leaderboard in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

final class LeaderboardsImpl implements Leaderboards {

    /** Leaderboard id to the player's best score; static, as the game server outlives the app. */
    private static final Map<String, Long> best = new HashMap<String, Long>();

    @Override
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Games.checkConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboard_id", leaderboardId);
    }

    /**
     * The scores held are the one local player's, so a held score ranks first. Every time span
     * and collection holds the same score here.
     */
    @Override
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        Games.checkConnected(client);
        Long score = best.get(leaderboardId);
        final LeaderboardScore result = score == null ? null : new LeaderboardScore(1, score);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return result;
            }

            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }

    @Override
    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Games.checkConnected(client);
        Long held = best.get(leaderboardId);
        if (held == null || score > held)
            best.put(leaderboardId, score);
    }
}
