// Stand-in for Play Games' TurnBasedMultiplayer: answers each call from the matches held in memory.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class TurnBasedMultiplayer {

    public interface InitiateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface UpdateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface LeaveMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface CancelMatchResult extends Result {
        String getMatchId();
    }

    /** The user and the opponents the config names; the user moves first. */
    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client,
            TurnBasedMatchConfig config) {
        checkConnected(client);
        // Here auto-match slots become participants at once and the match starts active; Play
        // services keeps them open while auto-matching.
        TurnBasedMatch match = new TurnBasedMatch(1 + config.opponents);
        return new PendingResult<InitiateMatchResult>(
                new MatchResult(GamesStatusCodes.STATUS_OK, match.getMatchId(), match));
    }

    /** Stores the data and hands the turn to the pending participant. */
    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId,
            byte[] matchData, String pendingParticipantId) {
        TurnBasedMatch match = activeMatch(client, matchId);
        if (match != null)
            match.update(TurnBasedMatch.MATCH_STATUS_ACTIVE, matchData, pendingParticipantId);
        return new PendingResult<UpdateMatchResult>(result(match, matchId));
    }

    public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
        return new PendingResult<CancelMatchResult>(
                end(client, matchId, TurnBasedMatch.MATCH_STATUS_CANCELED));
    }

    /** The stand-in keeps the user's side of a match only: for the user, leaving ends it. */
    public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
        return new PendingResult<LeaveMatchResult>(
                end(client, matchId, TurnBasedMatch.MATCH_STATUS_COMPLETE));
    }

    public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client,
            String matchId, String pendingParticipantId) {
        // The pending participant is ignored here; Play services hands the turn to it.
        return leaveMatch(client, matchId);
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
        return new PendingResult<UpdateMatchResult>(
                end(client, matchId, TurnBasedMatch.MATCH_STATUS_COMPLETE));
    }

    /** The Play Games player picker; it answers with the picked ids in Games.EXTRA_PLAYER_IDS. */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers,
            int maxPlayers, boolean allowAutomatch) {
        // The player counts and auto-match flag are ignored here; Play services' intent passes
        // them to the picker.
        checkConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
    }

    /** The Play Games match inbox; it answers with the match in Multiplayer.EXTRA_TURN_BASED_MATCH. */
    public Intent getInboxIntent(GoogleApiClient client) {
        checkConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX");
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /** The match, or null when it has ended and no call may change it. */
    private static TurnBasedMatch activeMatch(GoogleApiClient client, String matchId) {
        checkConnected(client);
        TurnBasedMatch match = TurnBasedMatch.MATCHES.get(matchId);
        // An unknown id throws NullPointerException here, where Play services answers with a
        // failed status.
        return match.getStatus() == TurnBasedMatch.MATCH_STATUS_ACTIVE ? match : null;
    }

    private static MatchResult end(GoogleApiClient client, String matchId, int status) {
        TurnBasedMatch match = activeMatch(client, matchId);
        if (match != null)
            match.update(status, match.getData(), null);
        return result(match, matchId);
    }

    private static MatchResult result(TurnBasedMatch match, String matchId) {
        return new MatchResult(match != null ? GamesStatusCodes.STATUS_OK
                : GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, matchId, match);
    }

    private static final class MatchResult implements InitiateMatchResult, UpdateMatchResult,
            LeaveMatchResult, CancelMatchResult {

        private final Status status;
        private final String matchId;
        private final TurnBasedMatch match;

        MatchResult(int statusCode, String matchId, TurnBasedMatch match) {
            status = new Status(statusCode);
            this.matchId = matchId;
            this.match = match;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public String getMatchId() {
            return matchId;
        }

        @Override
        public TurnBasedMatch getMatch() {
            return match;
        }
    }
}
