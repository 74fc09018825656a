/*
 * Fullscreen dialog that shows a cached native ad and closes itself after a three-second countdown
 * or when the close button is tapped. When its view is created, it records the open time in shared
 * preferences, binds the ad from NativeAdManager and starts the timer. onDestroyView cancels the
 * timer, and every dismissal runs the caller-supplied onDismissAction.
 */
package com.drasavik.facebook.ui

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasavik.facebook.NativeAdManager
import com.drasavik.facebook.utils.NativeAds.NativeAdsHelper
import timber.log.Timber

class FullscreenAdDialog : DialogFragment() {
    /**
     * Assigned in onViewCreated, which must run before onDestroyView reads it.
     */
    private lateinit var countDownTimer: CountDownTimer
    private var prefs: SharedPreferences? = null
    /**
     * The host sets this callback before showing the dialog; onDismiss invokes it before the
     * superclass handling.
     */
    var onDismissAction: () -> Unit = {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Fullscreen theme without a title bar; onStart also sets the window layout to match the
        // parent.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Resolved at attach time so that onViewCreated can write the open timestamp.
        prefs =
            activity!!.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")

        val view =
            inflater.inflate(R.layout.activity_fullscreen_banner_ad, container, false)

        // Reports the screen name only while the fragment is attached to an activity.
        if (activity != null)
            FirebaseAnalytics.getInstance(activity!!).setCurrentScreen(
                activity!!, "FullscreenAdDialog", null
            )
        return view
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            //Make the dialog fullscreen
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        Timber.d("onViewCreated")

        // Stores under last_time_interstitial_opened when this ad was last shown; apply writes in
        // the background.
        if (prefs != null) {
            val edit = prefs!!.edit()
            edit.putLong(
                "last_time_interstitial_opened",
                System.currentTimeMillis()
            )
            edit.apply()
        }


            // Bind the native ad to the ad view
            NativeAdsHelper.bindAd(
                NativeAdManager.getInstance().oddAds.value,view.findViewById<UnifiedNativeAdView>(R.id.unified_adview),false
            )


        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val view = requireView().findViewById<TextView>(R.id.tv_auto_close)
                // Integer division truncates, so 2999 ms left displays as 2s.
                view.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                // Closes only when isStateSaved is false, so a finish after that state does not call dismiss().
                if (!isStateSaved)
                    dismiss()
            }
        }
        countDownTimer.start()
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

    }

    override fun onDestroyView() {
        // Stops the timer so onTick cannot call requireView after the view is gone, which would
        // throw.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
        // Runs after both the timer's dismiss and the close button.
        onDismissAction()
        super.onDismiss(di)
    }
}
