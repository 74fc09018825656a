// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (not served here).
// Not the real SDK: the stand-in serves only test ads, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The device id is ignored here; the real builder marks that device to get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
