// Stand-in for Google Play services' LeaderboardScore: a player's score and rank on a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

    private final long rank;
    private final long rawScore;

    public LeaderboardScore(long rank, long rawScore) {
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return Long.toString(rank);
    }

    public long getRawScore() {
        return rawScore;
    }
}
