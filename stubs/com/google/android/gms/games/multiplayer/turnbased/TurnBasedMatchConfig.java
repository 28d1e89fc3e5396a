// Stand-in for Play Games' TurnBasedMatchConfig: whom a new turn-based match is made with.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

public final class TurnBasedMatchConfig {

    /** The invited players plus the auto-matched ones. */
    final int opponents;

    private TurnBasedMatchConfig(int opponents) {
        this.opponents = opponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Auto-matching fills the fewest slots asked for. */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        return criteria;
    }

    public static final class Builder {

        private int opponents;

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            opponents += playerIds.size();
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            opponents += autoMatchCriteria.getInt("min_automatch_players");
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(opponents);
        }
    }
}
