// Stand-in for Play Games' TurnBasedMatch: a match held in memory, the user being participant p_1.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TurnBasedMatch implements Parcelable {

    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_CANCELED = 4;

    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    /** Every match made, by id: the game server's part. */
    static final Map<String, TurnBasedMatch> MATCHES = new HashMap<String, TurnBasedMatch>();

    /** A match travels in an Intent as its id and is read back from the matches held. */
    public static final Parcelable.Creator<TurnBasedMatch> CREATOR = new Parcelable.Creator<TurnBasedMatch>() {
        @Override
        public TurnBasedMatch createFromParcel(Parcel in) {
            // The parcel carries only the id, so this gives back the held object, or null for an
            // unknown id; Play services parcels the match's fields.
            return MATCHES.get(in.readString());
        }

        @Override
        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };

    private final String matchId;
    private final ArrayList<String> participantIds = new ArrayList<String>();
    private byte[] data;
    private int status = MATCH_STATUS_ACTIVE;
    private String pendingParticipantId = "p_1";

    TurnBasedMatch(int participants) {
        matchId = "match_" + (MATCHES.size() + 1);
        for (int i = 1; i <= participants; i++)
            participantIds.add("p_" + i);
        MATCHES.put(matchId, this);
    }

    void update(int status, byte[] data, String pendingParticipantId) {
        this.status = status;
        this.data = data;
        this.pendingParticipantId = pendingParticipantId;
    }

    public String getMatchId() {
        return matchId;
    }

    /** Null until the first turn is taken. */
    public byte[] getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getTurnStatus() {
        if (status != MATCH_STATUS_ACTIVE)
            return MATCH_TURN_STATUS_COMPLETE;
        // The user is fixed as p_1 here; Play services compares with the signed-in player's own
        // participant id.
        return "p_1".equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN
                : MATCH_TURN_STATUS_THEIR_TURN;
    }

    public ArrayList<String> getParticipantIds() {
        return participantIds;
    }

    public String getPendingParticipantId() {
        return pendingParticipantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
    }
}
