// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd (not served here).
// Not the real SDK: only the Image asset type that UnifiedNativeAd.getIcon() returns.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
