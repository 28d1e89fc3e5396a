package messi.Ronaldo.tictactoe.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;

import messi.Ronaldo.tictactoe.R;

import org.andengine.util.debug.Debug;

/**
 * Online turn-based matches over Play Games, opened from the multiplayer scene. After sign-in the
 * user starts a match with picked or auto-matched opponents, or opens one from the inbox, and
 * takes turns by editing the match's text. The match data is the turn number, a line break and
 * the text.
 */
public class OnlineActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SELECT_PLAYERS = 9010;
    private static final int RC_LOOK_AT_MATCHES = 9011;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    GoogleApiClient googleApiClient;
    /**
     * The match shown; null while the matchup buttons show.
     */
    TurnBasedMatch match;
    /**
     * The turn number of the match shown. Done stores the next one with the text.
     */
    private int turn;
    private TextView turnCounterView;
    private EditText dataView;

    /**
     * Cancel, leave and finish all end the match for the user, so their results only go back to
     * the matchup (or show why the call failed).
     */
    private final ResultCallback<Result> endCallback = new ResultCallback<Result>() {
        @Override
        public void onResult(Result result) {
            onMatchResult(result.getStatus(), null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        turnCounterView = (TextView) findViewById(R.id.turn_counter_view);
        dataView = (EditText) findViewById(R.id.data_view);
        for (int id : new int[] { R.id.sign_in_button, R.id.sign_out_button,
                R.id.startMatchButton, R.id.quickMatchButon, R.id.checkGamesButton,
                R.id.doneButton, R.id.cancelButton, R.id.leaveButton, R.id.finishButton }) {
            findViewById(id).setOnClickListener(this);
        }

        // Same client as GameActivity's; it connects only when the user signs in here.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
        updateUi();
    }

    /**
     * A call that throws (for example on a client that lost its connection) ends in
     * unknown_error instead of a crash.
     */
    @Override
    public void onClick(View v) {
        Debug.i("OnlineActivity onClick " + v.getId());
        try {
            switch (v.getId()) {
            case R.id.sign_in_button:
                googleApiClient.connect();
                break;
            case R.id.sign_out_button:
                Games.signOut(googleApiClient);
                googleApiClient.disconnect();
                updateUi();
                break;
            case R.id.startMatchButton:
                startActivityForResult(Games.TurnBasedMultiplayer.getSelectOpponentsIntent(
                        googleApiClient, 1, 7, false), RC_SELECT_PLAYERS);
                break;
            case R.id.quickMatchButon:
                createMatch(TurnBasedMatchConfig.builder().setAutoMatchCriteria(
                        TurnBasedMatchConfig.createAutoMatchCriteria(1, 1, 0)).build());
                break;
            case R.id.checkGamesButton:
                startActivityForResult(Games.TurnBasedMultiplayer.getInboxIntent(googleApiClient),
                        RC_LOOK_AT_MATCHES);
                break;
            case R.id.doneButton:
                showProgress(true);
                byte[] data = ((turn + 1) + "\n" + dataView.getText()).getBytes(UTF_8);
                Games.TurnBasedMultiplayer.takeTurn(googleApiClient, match.getMatchId(), data,
                        nextParticipantId()).setResultCallback(
                        new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
                            @Override
                            public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                                onMatchResult(result.getStatus(), result.getMatch());
                            }
                        });
                break;
            case R.id.cancelButton:
                showProgress(true);
                Games.TurnBasedMultiplayer.cancelMatch(googleApiClient, match.getMatchId())
                        .setResultCallback(endCallback);
                break;
            case R.id.leaveButton:
                showProgress(true);
                // On the user's turn the turn must be handed on while leaving.
                (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN
                        ? Games.TurnBasedMultiplayer.leaveMatchDuringTurn(googleApiClient,
                                match.getMatchId(), nextParticipantId())
                        : Games.TurnBasedMultiplayer.leaveMatch(googleApiClient,
                                match.getMatchId())).setResultCallback(endCallback);
                break;
            case R.id.finishButton:
                showProgress(true);
                Games.TurnBasedMultiplayer.finishMatch(googleApiClient, match.getMatchId())
                        .setResultCallback(endCallback);
                break;
            }
        } catch (Exception e) {
            Debug.e(e);
            showProgress(false);
            showAlertMsg(getString(R.string.unknown_error));
        }
    }

    private void createMatch(TurnBasedMatchConfig config) {
        showProgress(true);
        Games.TurnBasedMultiplayer.createMatch(googleApiClient, config).setResultCallback(
                new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                        onMatchResult(result.getStatus(), result.getMatch());
                    }
                });
    }

    /**
     * The participant after the pending one, who is the user on the user's turn.
     */
    private String nextParticipantId() {
        ArrayList<String> ids = match.getParticipantIds();
        return ids.get((ids.indexOf(match.getPendingParticipantId()) + 1) % ids.size());
    }

    private void onMatchResult(Status status, TurnBasedMatch result) {
        showProgress(false);
        int code = status.getStatusCode();
        Debug.i("OnlineActivity onMatchResult status = " + code);
        if (code == GamesStatusCodes.STATUS_OK)
            showMatch(result);
        else
            showAlertMsg(getString(getErrorMessage(code)));
    }

    private int getErrorMessage(int statusCode) {
        switch (statusCode) {
        case GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED:
            return R.string.match_error_already_rematched;
        case GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH:
            return R.string.match_error_inactive_match;
        case GamesStatusCodes.STATUS_MATCH_ERROR_LOCALLY_MODIFIED:
            return R.string.match_error_locally_modified;
        case GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
            return R.string.status_multiplayer_error_not_trusted_tester;
        case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED:
            return R.string.network_error_operation_failed;
        case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
            return R.string.client_reconnect_required;
        case GamesStatusCodes.STATUS_APP_MISCONFIGURED:
            return R.string.app_misconfigured;
        case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
            return R.string.license_failed;
        case GamesStatusCodes.STATUS_INTERNAL_ERROR:
            return R.string.internal_error;
        default:
            return R.string.unexpected_status;
        }
    }

    /**
     * Shows an active match, editable on the user's turn only; an ended match (or none) goes
     * back to the matchup. A match without data has its first turn to play.
     */
    private void showMatch(TurnBasedMatch m) {
        match = m != null && m.getStatus() == TurnBasedMatch.MATCH_STATUS_ACTIVE ? m : null;
        if (match != null) {
            String data = match.getData() == null ? "1\n" : new String(match.getData(), UTF_8);
            int lineEnd = data.indexOf('\n');
            turn = Integer.parseInt(data.substring(0, lineEnd));
            turnCounterView.setText(getString(R.string.turn_counter, turn));
            dataView.setText(data.substring(lineEnd + 1));
            boolean myTurn = match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
            dataView.setEnabled(myTurn);
            findViewById(R.id.doneButton).setEnabled(myTurn);
        }
        updateUi();
    }

    /**
     * The login while signed out, else the match shown or the matchup.
     */
    private void updateUi() {
        boolean signedIn = googleApiClient.isConnected();
        findViewById(R.id.login_layout).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.matchup_layout).setVisibility(
                signedIn && match == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.gameplay_layout).setVisibility(
                signedIn && match != null ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean show) {
        findViewById(R.id.progressLayout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showAlertMsg(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        builder.create().show();
    }

    /**
     * The picker answers with the picked player ids, the inbox with the match to show; backing
     * out of either changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.i("OnlineActivity onActivityResult = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK)
                googleApiClient.connect();
            else
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode,
                        R.string.sign_in_failed);
        } else if (resultCode == RESULT_OK && requestCode == RC_SELECT_PLAYERS) {
            createMatch(TurnBasedMatchConfig.builder().addInvitedPlayers(
                    data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS)).build());
        } else if (resultCode == RESULT_OK && requestCode == RC_LOOK_AT_MATCHES) {
            showMatch((TurnBasedMatch) data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Debug.i("OnlineActivity onConnected");
        updateUi();
    }

    /**
     * Starts the sign-in resolution when there is one, else shows sign_in_failed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Debug.i("OnlineActivity onConnectionFailed");
        BaseGameUtils.resolveConnectionFailure(this, googleApiClient, result, RC_SIGN_IN,
                getString(R.string.sign_in_failed));
    }

    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        googleApiClient.disconnect();
        super.onDestroy();
    }
}
