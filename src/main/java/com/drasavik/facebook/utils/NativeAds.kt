/*
 * Loads a Google native ad when remote config allows it and shows it inside a given FrameLayout.
 * loadAd builds an AdLoader whose AdLoadedListener inflates the ad card, hands it to bindAd to
 * fill the headline, body, button, icon, rating and advertiser views, swaps it into the layout and
 * then calls the caller's callback. Load failures and impressions are only logged.
 */
package com.drasavik.facebook.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

class NativeAds {
    companion object NativeAdsHelper {

        fun loadAd(context: Context, layout: FrameLayout?, onAdLoaded: () -> Unit = {}) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // When the show_native_ads flag is false, nothing is requested and onAdLoaded is never
            // called.
            val isShow = remoteConfig.getBoolean("show_native_ads")
            if (!isShow) return

            val adId = context.getString(R.string.native_ad_id)
            val builder = AdLoader.Builder(context, adId)
            builder.forUnifiedNativeAd(AdLoadedListener(layout, context, onAdLoaded))
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
            builder.withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build()
            )

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Timber.d("onAdFailedToLoad Native Advanced: $errorCode")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Timber.d("onAdImpression")
                }
            }).build()

            // The request registers one test device id; a loaded ad is delivered to the
            // AdLoadedListener set on the builder above.
            adLoader.loadAd(AdRequest.Builder().addTestDevice("3CC2D11BDFC3A2CD389C78F275672BDA").build())
        }

        /**
         * Runs once an ad arrives; with a null layout it drops the ad, otherwise it replaces
         * everything in the layout with the freshly inflated card.
         */
        class AdLoadedListener(
            private val layout: FrameLayout?,
            private val context: Context,
            private val onAdLoaded: () -> Unit
        ) :
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            /**
             * Always false, so bindAd keeps the media view for every ad this listener shows.
             */
            private val hideMedia = false
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
                if (layout == null) return
                // Inflated with no parent so it can be added to the layout after the old views are
                // removed.
                val adView =
                    LayoutInflater.from(context).inflate(R.layout.unified_native_advanced_ad, null) as CardView

                bindAd(unifiedNativeAd, adView.findViewById(R.id.unified_adview), hideMedia)
                layout.removeAllViews()
                layout.addView(adView)

                // Runs only after the ad card is in the layout, so callers can rely on it being
                // shown.
                onAdLoaded()
            }
        }

        /**
         * Registers each asset view with the UnifiedNativeAdView and fills it, calling setNativeAd
         * last once every view is set; a null ad leaves the view untouched.
         */
        fun bindAd(nativeAd: UnifiedNativeAd?, adView: UnifiedNativeAdView, hideMedia: Boolean) {
            nativeAd ?: return

            val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            // With hideMedia true the media view is hidden and never registered; otherwise it
            // becomes the ad's media view.
            when (hideMedia) {
                true -> mediaView.visibility = View.GONE
                false -> adView.mediaView = mediaView
            }
            adView.headlineView = adView.findViewById(R.id.inAppPromoteHeadline)
            adView.bodyView = adView.findViewById(R.id.inAppPromoteBody)
            adView.callToActionView = adView.findViewById(R.id.inAppPromoteButton)
            adView.iconView = adView.findViewById(R.id.inAppPromoteIcon)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as Button).text = nativeAd.callToAction

            // A missing icon collapses with GONE, while a missing rating or advertiser uses
            // INVISIBLE and keeps its space in the layout.
            when (nativeAd.icon) {
                null -> adView.iconView.visibility = View.GONE
                else -> {
                    (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }
            }

            when (nativeAd.starRating) {
                null -> adView.starRatingView.visibility = View.INVISIBLE
                else -> {
                    (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
                    adView.starRatingView.visibility = View.VISIBLE
                }
            }

            when (nativeAd.advertiser) {
                null -> adView.advertiserView.visibility = View.INVISIBLE
                else -> {
                    (adView.advertiserView as TextView).text = nativeAd.advertiser
                    adView.advertiserView.visibility = View.VISIBLE
                }
            }

            adView.visibility = View.VISIBLE
            adView.setNativeAd(nativeAd)
        }
    }
}
