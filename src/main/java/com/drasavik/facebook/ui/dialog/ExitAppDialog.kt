/*
 * Shows an exit confirmation sheet that, for free accounts with a loaded ad, puts a native ad into
 * a container before wiring the exit button. The host sets onExitCallback before showing the
 * sheet. Tapping exit dismisses the sheet and then runs that callback.
 */
package com.drasavik.facebook.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.drasavik.facebook.NativeAdManager
import com.drasavik.facebook.R.id as Id
import com.drasavik.facebook.utils.NativeAds
import com.drasavik.facebook.ui.prefs.isFreeAccount

class ExitAppDialog : BaseBottomSheetDialog() {

    /**
     * Defaults to a no-op, so an unset callback only dismisses the sheet.
     */
    var onExitCallback: () -> Unit = {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_exit_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Free users see a native ad above the exit button
        if (isFreeAccount() && NativeAdManager.getInstance().evenAds.value != null) {
            // Runs only while the fragment is attached to an activity.
            activity?.let {
                val adContainer =
                    LayoutInflater.from(context).inflate(
                        R.layout.unified_native_advanced_ad,
                        null
                    ) as CardView
                val adView = adContainer.findViewById<View>(R.id.unified_adview) as UnifiedNativeAdView
                NativeAds.NativeAdsHelper.bindAd(
                    NativeAdManager.getInstance().evenAds.value,
                    adView,
                    false
                )
                // Clearing first keeps a repeated call from stacking two ads in the container.
                requireView().findViewById<FrameLayout>(Id.native_ad_container).removeAllViews()
                requireView().findViewById<FrameLayout>(Id.native_ad_container).addView(adContainer)
            }
        }
        requireView().findViewById<Button>(Id.btnExit).setOnClickListener {
            dismiss()
            onExitCallback()
        }
    }
}
