// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions (not served here).
// Not the real SDK: the stand-in ads carry no video, so the option changes nothing.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
