// Stand-in for the Google Mobile Ads AdView: a banner that serves a blank ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    /** A blank ad has no refresh or media to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** No more ad events after this. */
    public void destroy() {
        adListener = null;
    }
}
