// Stand-in for AndEngine: logging through android.util.Log, filtered by a debug level.
package org.andengine.util.debug;

import android.util.Log;

/**
 * Only i and e exist here; AndEngine's Debug also offers v, d and w, and forms that take a tag.
 */
public class Debug {

    public enum DebugLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
    }

    private static final String TAG = "AndEngine";
    private static DebugLevel debugLevel = DebugLevel.VERBOSE;

    public static void setDebugLevel(final DebugLevel pDebugLevel) {
        debugLevel = pDebugLevel;
    }

    public static void i(final String pMessage) {
        if (debugLevel.compareTo(DebugLevel.INFO) >= 0) {
            Log.i(TAG, pMessage);
        }
    }

    public static void e(final String pMessage) {
        if (debugLevel.compareTo(DebugLevel.ERROR) >= 0) {
            Log.e(TAG, pMessage);
        }
    }

    public static void e(final Throwable pThrowable) {
        if (debugLevel.compareTo(DebugLevel.ERROR) >= 0) {
            Log.e(TAG, String.valueOf(pThrowable), pThrowable);
        }
    }
}
