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
import androidx.e.a.c_2
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasavik.facebook.NativeAdManager
import com.drasavik.facebook.utils.NativeAdsHelper
import d.a.a_2

class FullscreenAdDialog : c_2() {
    private lateinit var countDownTimer: CountDownTimer
    private var prefs: SharedPreferences? = null
    var onDismissAction: () -> Unit = {}

    override fun a(bundle: Bundle?) {
        super.a(bundle)
        b()
    }

    override fun c(bundle: Bundle?) {
        super.c(bundle)

        // Kept for writing the open timestamp once the view exists.
        prefs =
            p()!!.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
    }

    override fun a(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        a_2.b("onCreateView")

        val view =
            inflater.inflate(R.layout.activity_fullscreen_banner_ad, container, false)

        if (p() != null)
            FirebaseAnalytics.getInstance(p()!!).setCurrentScreen(
                p()!!, "FullscreenAdDialog", null
            )
        return view
    }

    override fun h() {
        super.h()

        val dialog = e()
        if (dialog != null) {
            //Make the dialog fullscreen
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    override fun a(view: View, bundle: Bundle?) {
        super.a(view, bundle)

        a_2.b("onViewCreated")

        if (prefs != null) {
            val edit = prefs!!.edit()
            // Stores wall-clock milliseconds when this dialog's view was created, under the given
            // key.
            edit.putLong(
                "last_time_interstitial_opened",
                System.currentTimeMillis()
            )
            edit.apply()
        }


            // Bind the native ad to the ad view
            NativeAdsHelper.bindAd(
                NativeAdManager.getInstance().oddAds.get(),view.findViewById<UnifiedNativeAdView>(R.id.unified_adview),false
            )


        // Three-second auto close ticking each second; a tick at 2999 ms shows "2s" because
        // division truncates.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Looked up on every tick; assumes the view still exists while the timer runs.
                val view = v()!!.findViewById<TextView>(R.id.tv_auto_close)
                val tmp = (millisUntilFinished / 1000).toString() + "s"
                view.text = tmp
            }

            override fun onFinish() {
                // Closes only when s() is false, so a finish after that state does not call c().
                if (!s())
                    c()
            }
        }
        countDownTimer.start()
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            c()
        }

    }

    override fun j() {
        // Cancelled before super so no tick touches a torn-down view; requires the view step to
        // have run.
        countDownTimer.cancel()
        super.j()
    }

    override fun onDismiss(di: DialogInterface?) {
        // The callback runs before the base dismiss handling, on every dismissal path.
        onDismissAction()
        super.onDismiss(di)
    }

    companion object
}
