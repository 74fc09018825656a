/*
 * Decides whether to show a single shared interstitial ad, skip it, or start loading it, then
 * hands control back through a dismiss listener. App sets interstitial and preferences before use.
 * The nested listener is attached to the ad: it reloads the ad after it closes, retries a failed
 * load once, and records when the ad opened. The failed-load flag and the pending callback are
 * shared by AdManager and that listener. Callers get onDismiss at once when the ad is skipped, or
 * from onAdClosed after a shown ad closes.
 */
package com.drasavik.facebook

import android.content.SharedPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasavik.facebook.ui.prefs.isFreeAccount
import timber.log.Timber

/**
 * Stores the interstitial ad object
 */
class AdManager {

    var interstitial: InterstitialAd? = null
    var preferences: SharedPreferences? = null

    /**
     * Set after a failed load so only one retry is made per failure streak. Cleared when an ad
     * loads or opens.
     */
    private var hasFailedToLoad = false
    /**
     * Caller waiting for the shown ad to close. It is cleared in onAdClosed.
     */
    private var callback: DismissListener? = null

    fun loadInterstitial() {
        interstitial?.run {
            Timber.d("loadInterstitial")
            loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
        }
    }

    val isLoaded: Boolean
        get() = interstitial?.isLoaded ?: false

    fun showInterstitial(listener: DismissListener?) {
        val pref = preferences
        // Accounts for which isFreeAccount is false, or a manager not yet set up by initAdMob,
        // skip the ad and continue immediately.
        if (pref == null || !pref.isFreeAccount() || interstitial == null) {
            listener?.onDismiss()
            return
        }

        if (isLoaded) {
            // Example: a last open 90 000 ms ago gives timePassed 90, so with
            // full_screen_ad_interval 120 the ad is skipped. With no stored time, lastTime is 0
            // and the ad shows.
            val lastTime = preferences!!.getLong("last_time_interstitial_opened", 0)
            val timePassed = (System.currentTimeMillis() - lastTime) / 1000L

            if (timePassed < FirebaseRemoteConfig.getInstance().getLong(
                    "full_screen_ad_interval"
                )
            ) {
                listener?.onDismiss()
                return
            }

            // Stored before show so onAdClosed can resume the caller.
            callback = listener
            interstitial!!.show()
        } else {
            // The caller continues without waiting for the load. A new load is skipped while the
            // one retry has already failed.
            if (!hasFailedToLoad) {
                loadInterstitial()
            }
            listener?.onDismiss()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    class InterstitialAdListener constructor(private val adManager: AdManager) : AdListener() {

        override fun onAdClosed() {
            super.onAdClosed()
            if (adManager.callback != null) {
                adManager.callback!!.onDismiss()
            }
            adManager.callback = null
            // Reloading after close keeps an ad ready for the next showInterstitial.
            adManager.loadInterstitial()
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            Timber.d("onAdFailedToLoad:$errorCode")
            if (!adManager.hasFailedToLoad) {
                adManager.loadInterstitial()
                adManager.hasFailedToLoad = true
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            adManager.hasFailedToLoad = false
            // Writes the timestamp read by the interval check. This needs preferences set, which
            // initAdMob does before the first load.
            val edit = adManager.preferences!!.edit()
            edit.putLong("last_time_interstitial_opened", System.currentTimeMillis())
            edit.apply()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Timber.d("onAdLoaded")
            adManager.hasFailedToLoad = false
        }
    }

    companion object {

        private var instance: AdManager? = null

        /**
         * Creates the shared instance on the first call.
         */
        fun getInstance(): AdManager {
            if (instance == null) {
                instance = AdManager()
            }
            return instance!!
        }
    }
}
