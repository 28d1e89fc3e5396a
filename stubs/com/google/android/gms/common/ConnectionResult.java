// Stand-in for Google Play services' ConnectionResult: the outcome of a connection attempt.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The stand-in's failures carry no resolution (no sign-in screen or installer to open). */
    public boolean hasResolution() {
        return false;
    }

    /** Starts the resolution when there is one; there is none here. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
    }
}
