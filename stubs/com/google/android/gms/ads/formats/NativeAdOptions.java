// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (not served
// here). Not the real SDK: the stand-in ads carry no video, so the options change nothing.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
