// Stand-in for the Google Mobile Ads InterstitialAd: a blank full-screen ad that closes once shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Serves a blank ad: it is loaded, and the listener told so, on the main thread. */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null)
            throw new IllegalStateException(
                    "The ad unit ID must be set on InterstitialAd before loadAd is called.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad in its own screen (an Intent naming it), which the user closes at once;
     * does nothing when no ad is loaded.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
