/*
 * Loads native ads and splits them between two LiveData streams by arrival order. preload builds
 * an AdLoader whose callback counts each delivered ad and posts it to oddAds or evenAds, so each
 * stream's observers get alternating ads. Load successes and failures are only logged. The shared
 * instance comes from getInstance.
 */
package com.drasavik.facebook

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import timber.log.Timber

class NativeAdManager {

    /**
     * Receives ads 1, 3, 5 and so on, while evenAds receives ads 2, 4 and so on.
     */
    val oddAds = MutableLiveData<UnifiedNativeAd>()
    val evenAds = MutableLiveData<UnifiedNativeAd>()

    /**
     * Assigned only in preload. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adLoader: AdLoader
    private var adCount = 0

    fun preload(context: Context) {
        Timber.d("Native Ads is preloading...")

        adLoader = AdLoader.Builder(context, context.getString(R.string.native_ad_id))
            .forUnifiedNativeAd(NativeAdLoaderCallback(this))
            .withAdListener(NativeAdListener())
            .build()

        adLoader.loadAd(AdRequest.Builder()
            .addTestDevice("3CC2D11BDFC3A2CD389C78F275672BDA").build())
    }

    private class NativeAdLoaderCallback(private val nativeAdManager: NativeAdManager) :
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
            Timber.d("NativeAd received")

            // Incremented before the modulo, so the first ad makes adCount 1, and 1 % 2 sends it
            // to oddAds.
            nativeAdManager.adCount++

            when (nativeAdManager.adCount % 2) {
                0 -> {
                    // postValue may be called from any thread. If several values are posted before
                    // dispatch, observers see only the latest.
                    nativeAdManager.evenAds.postValue(ad)
                }
                1 -> {
                    nativeAdManager.oddAds.postValue(ad)
                }
            }
        }
    }

    private class NativeAdListener : AdListener() {

        override fun onAdLoaded() {
            super.onAdLoaded()
            Timber.d("NativeAd onAdLoaded")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            Timber.d("NativeAd failed: $errorCode")
        }
    }

    companion object {

        private var instance: NativeAdManager? = null

        fun getInstance(): NativeAdManager {
            if (instance == null) {
                instance = NativeAdManager()
            }
            return instance!!
        }
    }
}
