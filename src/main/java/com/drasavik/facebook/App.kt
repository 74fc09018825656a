/*
 * Application startup that wires up Koin, crash reporting, remote config, push notifications and
 * ads. onCreate sets remote config defaults, starts a fetch, and preloads native ads at once. It
 * delays AdMob setup by two seconds on the main dispatcher. initAdMob fills the shared AdManager
 * with preferences and an interstitial bound to its listener, then starts the first load. The
 * scope's job is cancelled in onTerminate.
 */
package com.drasavik.facebook

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.fbvideodownloader.instant.download.R
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.drasavik.facebook.AdManager.InterstitialAdListener
import com.drasavik.facebook.di.getModule
import io.fabric.sdk.android.Fabric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    /**
     * Cancelling this job in onTerminate also cancels a still-pending delayed initAdMob.
     */
    private val job: Job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded by the startup code.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        startKoin {
            androidContext(this@App)
            modules(getModule())
        }

        val context = this

        Fabric.with(context, Crashlytics())
        com.liulishuo.okdownload.core.Util.enableConsoleLog()
        FirebaseApp.initializeApp(context)
        // Defaults are set before the fetch so keys such as full_screen_ad_interval have values
        // before any fetch completes. Fetched values apply only once RemoteConfigListener
        // activates them.
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults)
        FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(RemoteConfigListener)
        OneSignal.startInit(context)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()

        // Until this runs, AdManager has no interstitial or preferences, so showInterstitial
        // dismisses at once.
        scope.launch {
            delay(2000)
            initAdMob(context)
        }

        NativeAdManager.getInstance().preload(context)

    }

    private fun initAdMob(context: Context) {
        MobileAds.initialize(this, getString(R.string.app_admod_id))

        val adManager = AdManager.getInstance()
        // Must be set before loading, because onAdOpened writes into these preferences.
        adManager.preferences = getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
        adManager.interstitial = InterstitialAd(context)

        adManager.interstitial!!.run {
            adUnitId = this@App.getString(R.string.fullscreen_ad_id)
            // The listener is attached before the first load so load results reach AdManager.
            adListener = InterstitialAdListener(adManager)
        }
        adManager.loadInterstitial()
    }

    override fun onTerminate() {
        job.cancel()
        super.onTerminate()
    }

    private object RemoteConfigListener : OnCompleteListener<Void> {

        override fun onComplete(task: Task<Void>) {
            // Called whether or not the fetch succeeded. It activates whatever values were last
            // fetched.
            FirebaseRemoteConfig.getInstance().activateFetched()
        }

    }
}
