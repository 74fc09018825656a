// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the ads SDK is not served
// here and its ad service cannot be reached). Not the real SDK: ads are plain local test ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    /**
     * Not in the real SDK: a test sets an error code (e.g. 3, no fill) to make every following
     * interstitial and native load fail with it, and sets it back to null when done.
     */
    public static volatile Integer failLoadsWithErrorCode = null;

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "Mobile Ads stand-in initialized for " + applicationCode);
    }
}
