package com.drasavik.facebook

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.drasavik.facebook.ui.FullscreenAdDialog
import com.drasavik.facebook.ui.dialog.ExitAppDialog
import com.drasavik.facebook.ui.home.HomeActivity
import com.drasavik.facebook.ui.home.HomeViewModel
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AdsTest : HostTest() {

    /**
     * This is the same preferences file the app writes, so the tests can set and read the ad state
     * directly.
     */
    private val prefs get() = app.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
    private val ads get() = AdManager.getInstance()
    private val natives get() = NativeAdManager.getInstance()

    /** The defaults XML's values with [values] over them (setDefaults replaces all values). */
    private fun config(vararg values: Pair<String, Any>) = FirebaseRemoteConfig.getInstance().setDefaults(
        mapOf<String, Any>(
            "show_native_ads" to true, "show_fullscreen_ad_on_resume" to true, "full_screen_ad_interval" to 60,
            "rating_dialog_style" to 1, "rating_dialog_after_open_times" to 5
        ) + values
    )

    /**
     * Zero means no interstitial has been shown.
     */
    private fun lastOpened() = prefs.getLong(OPENED, 0)

    private fun setOpened(millis: Long) = prefs.edit().putLong(OPENED, millis).commit()

    @Test
    fun interstitialShowsOnCreateOrOnResume() {
        config("show_fullscreen_ad_on_resume" to false)
        idle(2000) // App sets up and loads the interstitial
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val opened = lastOpened()
        // The interstitial is shown from onCreate even with show_fullscreen_ad_on_resume off.
        assertTrue("shown from onCreate", opened > 0)
        assertTrue("loaded again after closing", ads.isLoaded)

        config()
        // 90 s earlier is past the 60 s interval set in config(), so the resume may show the ad
        // again.
        setOpened(opened - 90_000)
        home.pause().resume()
        idle()
        // Only a new show can bring the stored time back up to at least [opened].
        assertTrue("shown from onResume", lastOpened() >= opened)

        // No native ad for the exit sheet (evenAds is empty): back closes the app at once.
        assertNull(natives.evenAds.value)
        home.get().onBackPressed()
        assertTrue(home.get().isFinishing)
    }

    @Test
    fun interstitialRules() {
        config()
        idle(2000)
        var dismissed = 0
        val listener = object : AdManager.DismissListener {
            override fun onDismiss() {
                dismissed++
            }
        }
        // Inside the interval the caller carries on at once and the ad is kept.
        setOpened(System.currentTimeMillis() - 10_000)
        ads.showInterstitial(listener)
        // The listener runs synchronously, before any idle.
        assertEquals(1, dismissed)
        idle()
        assertTrue(ads.isLoaded)

        // Premium users see none, and the caller carries on at once.
        prefs.edit().putBoolean("is_free_user", false).commit()
        setOpened(0)
        ads.showInterstitial(listener)
        assertEquals(2, dismissed)
        idle()
        // Nothing was shown, so the 0 set above is unchanged.
        assertEquals(0L, lastOpened())

        // Free and past the interval: shown, the open time stored, the listener called once on close.
        prefs.edit().putBoolean("is_free_user", true).commit()
        ads.showInterstitial(listener)
        // The listener has not run yet. It runs only when the ad closes, on the next idle.
        assertEquals(2, dismissed)
        idle()
        assertEquals(3, dismissed)
        assertTrue(lastOpened() > 0)

        // A failed load is retried once ...
        MobileAds.failLoadsWithErrorCode = 3
        ads.loadInterstitial()
        MobileAds.failLoadsWithErrorCode = null
        idle()
        assertTrue(ads.isLoaded)
        // ... but the retry's failure is not, nor does showing start a load then.
        MobileAds.failLoadsWithErrorCode = 3
        ads.loadInterstitial()
        // Runs just the one main-looper task that holds the retry, while loads still fail, so the
        // retry fails too.
        shadowOf(Looper.getMainLooper()).runOneTask()
        MobileAds.failLoadsWithErrorCode = null
        idle()
        assertFalse(ads.isLoaded)
        ads.showInterstitial(listener)
        // With no ad loaded, the listener is called at once.
        assertEquals(4, dismissed)
        idle()
        assertFalse(ads.isLoaded)
    }

    @Test
    fun nativeAdsOnResumeAndOnBack() {
        config()
        prefs.edit().putLong("open_times", 4).commit() // the rating prompt shows: the first resume shows no ad
        MobileAds.failLoadsWithErrorCode = 3 // the interstitial does not load
        val home = launchHome()
        val activity = home.get()
        val fm = activity.supportFragmentManager
        assertNull(fm.findFragmentByTag("FullscreenAdDialogFragment"))
        assertFalse(ads.isLoaded)

        val link = "https://www.facebook.com/watch/?v=1"
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", link))
        home.pause().resume()
        idle()
        // With the interstitial not loaded, the resume shows the native fullscreen dialog with the
        // odd-stream ad instead.
        val dialog = fm.findFragmentByTag("FullscreenAdDialogFragment") as FullscreenAdDialog
        val headline = dialog.requireView().findViewById<TextView>(R.id.inAppPromoteHeadline)
        assertEquals(natives.oddAds.value!!.headline, headline.text)
        assertTrue(lastOpened() > 0)
        val viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(HomeViewModel::class.java)
        // The clipboard is not read while the dialog is up.
        assertTrue(viewModel.copiedLink.value.isNullOrEmpty())
        idle(3100) // closes itself; its dismiss checks the clipboard
        assertNull(fm.findFragmentByTag("FullscreenAdDialogFragment"))
        assertEquals(link, viewModel.copiedLink.value)
        home.pause().resume() // inside the interval: no new one
        idle()
        assertNull(fm.findFragmentByTag("FullscreenAdDialogFragment"))

        // Each further preload goes to the other stream.
        MobileAds.failLoadsWithErrorCode = null
        val odd = natives.oddAds.value
        natives.preload(app)
        idle()
        // This preload filled evenAds and left oddAds as it was.
        assertSame(odd, natives.oddAds.value)
        val even = natives.evenAds.value
        assertNotNull(even)
        natives.preload(app)
        idle()
        assertNotSame(odd, natives.oddAds.value)
        assertSame(even, natives.evenAds.value)

        // With an ad in evenAds, back opens the exit sheet showing it; its exit button closes the app.
        activity.onBackPressed()
        idle()
        val sheet = (fm.findFragmentByTag("ExitAppDialogFragment") as ExitAppDialog).requireView()
        val card = sheet.findViewById<FrameLayout>(R.id.native_ad_container).getChildAt(0)
        assertEquals(even!!.headline, card.findViewById<TextView>(R.id.inAppPromoteHeadline).text)
        assertFalse(activity.isFinishing)
        sheet.findViewById<Button>(R.id.btnExit).performClick()
        assertTrue(activity.isFinishing)
    }

    companion object {
        /**
         * The preference key that holds the last time an interstitial was shown.
         */
        const val OPENED = "last_time_interstitial_opened"
    }
}
