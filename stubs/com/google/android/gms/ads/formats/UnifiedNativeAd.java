// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (not served
// here). Not the real SDK: the assets the app reads; AdLoader's stand-in supplies the ad.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    /** Not in the real SDK: UnifiedNativeAdView.setNativeAd tells the ad it is shown. */
    protected void onRegistered() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
