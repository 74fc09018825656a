// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader (not served here).
// Not the real SDK: each load hands one plain local test ad (headline, body, call to action; no
// icon, rating or advertiser) to the native-ad listener, or fails (see MobileAds). Callbacks
// come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Each loadAd posts one task to the main thread. If MobileAds.failLoadsWithErrorCode is set when
 * loadAd is called, the ad listener gets onAdFailedToLoad; otherwise the native-ad listener, if
 * set, gets a new fixed-text TestAd. Unlike the real SDK, the context, ad unit id, request and
 * native-ad options are ignored. A TestAd posts onAdImpression once, on the first setNativeAd that
 * registers it.
 */
public class AdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.unifiedListener = builder.unifiedListener;
        this.adListener = builder.adListener != null ? builder.adListener : new AdListener() { };
    }

    public void loadAd(AdRequest adRequest) {
        final Integer errorCode = MobileAds.failLoadsWithErrorCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != null) {
                    adListener.onAdFailedToLoad(errorCode);
                } else if (unifiedListener != null) {
                    unifiedListener.onUnifiedNativeAdLoaded(new TestAd(adListener, mainHandler));
                }
            }
        });
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        // The stand-in ads carry no video, so the options change nothing.
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class TestAd extends UnifiedNativeAd {

        private final AdListener adListener;
        private final Handler mainHandler;
        private boolean impressionRecorded;

        TestAd(AdListener adListener, Handler mainHandler) {
            this.adListener = adListener;
            this.mainHandler = mainHandler;
        }

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "A plain local ad from the Mobile Ads stand-in.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        protected void onRegistered() {
            if (impressionRecorded) {
                return;
            }
            impressionRecorded = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdImpression();
                }
            });
        }
    }
}
