// Stand-in for Google Play services' Games: the entry point to the Play Games APIs.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class Games {

    public static final class GamesOptions implements Api.ApiOptions {
    }

    public static final Api<GamesOptions> API = new Api<GamesOptions>();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Achievements Achievements = new AchievementsImpl();
    public static final Leaderboards Leaderboards = new LeaderboardsImpl();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
    public static final String EXTRA_PLAYER_IDS = "players";

    /** The player's data stays on the game server; the caller disconnects afterwards. */
    public static void signOut(GoogleApiClient client) {
        // Only checks the connection here; Play Games' signOut also returns a pending Status.
        checkConnected(client);
    }

    static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
