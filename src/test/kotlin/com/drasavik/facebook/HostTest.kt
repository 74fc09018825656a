package com.drasavik.facebook

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.android.vending.billing.PlayBillingStandIn
import com.drasavik.facebook.db.VideoDatabase
import com.drasavik.facebook.ui.home.HomeActivity
import com.facebook.standin.FacebookStandInServer
import com.google.android.gms.ads.MobileAds
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The host's part that Robolectric leaves out: the manifest's content providers, the Play Store
 * billing service (stand-in) and, for tests that ask, the Facebook stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
    /**
     * A new Application per test, so it is not cached.
     */
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val billing = PlayBillingStandIn()
    var facebook: FacebookStandInServer? = null

    @Before
    fun installHost() {
        // LifecycleDispatcher registers with the first Application only; each test has a new one.
        (Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized")
            .apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        // Authorities must match the manifest's, which are prefixed with the application id.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "$ID.lifecycle-process")
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "$ID.com.liulishuo.okdownload")
        // Prices in micros: 1_990_000 is 1.99 USD.
        billing.addProduct("com.fbvd.remove_ad", "Remove ads", 1_990_000, "USD")
        billing.addProduct("com.fbvd.original_price", "Remove ads", 3_990_000, "USD")
        // The intent must match the billing library's bind (action and package), or the bind finds
        // no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "PlayBillingStandIn"), billing
        )
    }

    fun startFacebook(): FacebookStandInServer = FacebookStandInServer().also {
        it.start(443, File("target/fb-standin/server.p12"), "standin".toCharArray())
        facebook = it
    }

    /** Starts HomeActivity and lets App's 2 s ad delay and the pager's delays pass. */
    fun launchHome(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle(3000) }

    /**
     * Runs tasks due within millis on the paused main looper and advances its clock; 0 runs only
     * those due now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [done] holds, while background threads (Rx, Room, OkHttp, okdownload) work. */
    fun waitFor(done: () -> Boolean) {
        // The 20 s limit fails a hung test. The sleep lets background threads work, and idle
        // delivers their posts.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    @After
    fun tearDownHost() {
        facebook?.stop()
        // Koin's startKoin throws if a context is still running, so the next test's App needs this
        // stop.
        stopKoin()
        // Resets the ad failure a test may have set so it does not reach the next test.
        MobileAds.failLoadsWithErrorCode = null
        // App-wide singletons outlive Robolectric's per-test Application.
        listOf(VideoDatabase::class.java to "INSTANCE", AdManager::class.java to "instance", NativeAdManager::class.java to "instance")
            .forEach { (type, name) -> type.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
    }

    companion object {
        const val ID = "com.fbvideodownloader.instant.download"
    }
}
