// Stand-in for the Google Mobile Ads MobileAds: SDK set-up, which blank ads do not need.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
