// Stand-in for Google Play services' LeaderboardVariant: time spans and collections of a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {

    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
