/*
 * Robolectric tests of the home screen. Most tests start HomeActivity through launch(), which
 * first sets the Firebase Remote Config defaults and then lets HostTest's launchHome idle past the
 * startup delays. The tests drive the toolbar menu, the drawer and the dialogs directly. They
 * check results through the queue of started intents, the latest dialog or toast, and the app's
 * SharedPreferences file, which keeps its values across the several launches within one test.
 * Billing answers come from the PlayBillingStandIn that HostTest binds, so a buy attempt is
 * refused and an owned product exists only after setOwned. waitFor is used wherever billing or
 * connectivity work finishes off the main looper.
 */
package com.drasavik.facebook

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.drasavik.facebook.model.CampaignInfo
import com.drasavik.facebook.ui.base.BaseActivity
import com.drasavik.facebook.ui.base.ConnectivityLiveData
import com.drasavik.facebook.ui.home.HomeActivity
import com.fbvideodownloader.instant.download.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import com.afollestad.materialdialogs.R as MdR

/** Start, drawer, options menu, billing, campaign and rating prompt. */
class HomeTest : HostTest() {

    /**
     * The app's preferences file, fetched anew on each use. Tests seed and read is_free_user,
     * open_times, downloads_count, rated and hided_promotion_time here, and these values stay
     * across repeated launches in one test.
     */
    private val prefs get() = app.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)

    /** Remote config (setDefaults replaces all values): no resume ads, no rating prompt unless asked. */
    private fun launch(vararg values: Pair<String, Any>): HomeActivity {
        // Map plus overrides: a pair in values with the same key replaces the default, so
        // launch("rating_dialog_after_open_times" to 5) sets 5 instead of 1000.
        FirebaseRemoteConfig.getInstance().setDefaults(
            mapOf<String, Any>("rating_dialog_style" to 1, "rating_dialog_after_open_times" to 1000) + values
        )
        return launchHome().get()
    }

    /**
     * Remote config pair for a 50% campaign priced against com.fbvd.original_price. campaign(2)
     * ends two days from now and campaign(-2) ended two days ago.
     */
    private fun campaign(days: Long) = "campaign_configuration" to
        "{\"discount_percent\":50,\"original_price_product_id\":\"com.fbvd.original_price\",\"expiration_date\":\"${date(days)}\"}"

    /**
     * Formats now plus the given days as day-month-year in the default time zone, the same form
     * used by the campaign JSON and the sale dialog's Ends on text; date(0) is today.
     */
    private fun date(days: Long) = SimpleDateFormat("dd-MM-yyyy").format(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)))

    /**
     * Reads BaseActivity's private billingInitialized flag by reflection, so tests can waitFor
     * billing setup before using the remove-ads item or the banner.
     */
    private fun HomeActivity.billingReady() =
        BaseActivity::class.java.getDeclaredField("billingInitialized").apply { isAccessible = true }.getBoolean(this)

    private fun HomeActivity.menu() = findViewById<Toolbar>(R.id.toolbar).menu

    private fun HomeActivity.banner() = findViewById<View>(R.id.promotionView).visibility

    /** Robolectric draws no frames: the drawer's slide is stepped as a frame's draw would. */
    private fun DrawerLayout.settle() {
        // Idling 1000 ms first lets the full settle time of the animation pass, so a single
        // computeScroll call reaches the end position; the final idle runs whatever that step
        // posts.
        idle(1000)
        computeScroll()
        idle()
    }

    /**
     * Fails with a cast error when no dialog was shown, so tests that expect no dialog call
     * ShadowDialog directly.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun MaterialDialog.titleText() = findViewById<TextView>(MdR.id.md_text_title).text.toString()

    /**
     * Idles after the click so that the button's callback, and any dialog or activity it opens,
     * has run before the next check.
     */
    private fun MaterialDialog.click(which: WhichButton) = getActionButton(which).performClick().also { idle() }

    /**
     * A null intent throws here, so a missing start fails the test instead of reading as false.
     */
    private fun Intent?.isMarket() = this!!.action == Intent.ACTION_VIEW &&
        dataString == "market://details?id=com.fbvideodownloader.instant.download"

    @Test
    fun startShowsToolbarTabsAndPagerAfterItsDelay() {
        // Built directly instead of through launch(): without launchHome's 3000 ms idle, the state
        // before the pager's delay can still be observed.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        val progress = home.findViewById<View>(R.id.progressBar2)
        assertNull(pager.adapter)
        assertEquals(View.VISIBLE, progress.visibility)
        // Right after setup the pager has no adapter and the progress bar shows; 300 ms later both
        // have changed.
        idle(300)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.GONE, progress.visibility)
        idle(500) // the loading observer sets tab 1's text again

        val tabs = home.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(2, tabs.tabCount)
        // Each of the two tab labels holds exactly one ImageSpan within its text.
        for (i in 0 until 2) {
            val text = tabs.getTabAt(i)!!.text as Spanned
            assertEquals(1, text.getSpans(0, text.length, ImageSpan::class.java).size)
        }
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        // The navigation button has no id, so it is found as the ImageButton child that shows the
        // very same navigationIcon drawable instance.
        toolbar.children.first { it is ImageButton && it.drawable === toolbar.navigationIcon }.performClick()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        val home = launch()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = home.findViewById<NavigationView>(R.id.navigationView)
        // Handlers for ACTION_SEND text/plain and ACTION_SENDTO mailto make those two intents
        // resolve in the shadow package manager.
        val pm = shadowOf(app.packageManager)
        val share = ComponentName("other.app", "Share")
        val mail = ComponentName("other.app", "Mail")
        pm.addActivityIfNotPresent(share)
        pm.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        pm.addActivityIfNotPresent(mail)
        pm.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        // Opens the drawer without animation, runs the item and requires the drawer to have
        // closed. Returns the next started intent, or null when none started, and removes it from
        // the queue.
        fun select(id: Int): Intent? {
            drawer.openDrawer(nav, false)
            nav.menu.performIdentifierAction(id, 0)
            drawer.settle()
            assertFalse(drawer.isDrawerOpen(nav))
            return shadowOf(home).nextStartedActivity
        }

        val store = select(R.id.menu_radio)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.radio.simple.free"))
        val text = select(R.id.menu_share)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        assertEquals("text/plain", text.type)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.fbvideodownloader.instant.download"))
        val feedback = select(R.id.menu_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto:", feedback.dataString)
        assertTrue(select(R.id.menu_rate_us).isMarket())
        // Help starts no activity; it opens the how-to-use dialog instead.
        assertNull(select(R.id.menu_help))
        assertEquals(home.getString(R.string.how_to_use), latest().titleText())
        assertTrue(latest().isShowing)

        // No store app: the unresolvable view intents throw, and a toast says so.
        shadowOf(app).checkActivities(true)
        assertNull(select(R.id.menu_clap_to_find))
        assertNull(select(R.id.menu_rate_us))
        // One toast for each of the two failing items; no earlier step in this test showed a
        // toast.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Couldn't find PlayStore on your device", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removeAdsPurchasesWithoutCampaignAndInstagramDialogShows() {
        val home = launch()
        waitFor { home.billingReady() }
        assertTrue(home.menu().findItem(R.id.menu_remove_ad).isVisible)
        home.menu().performIdentifierAction(R.id.menu_remove_ad, 0)
        idle()
        // With no campaign_configuration there is no sale-off dialog, and the item goes straight
        // to the purchase.
        assertNull(home.supportFragmentManager.findFragmentByTag("SaleOffFragment"))
        // The stand-in refuses to sell: onBillingError stores the user as free.
        assertTrue(prefs.contains("is_free_user") && prefs.getBoolean("is_free_user", false))

        home.menu().performIdentifierAction(R.id.menu_instagram, 0)
        idle()
        assertEquals(home.getString(R.string.instasaver), latest().titleText())
        latest().click(WhichButton.POSITIVE)
        assertTrue(shadowOf(home).nextStartedActivity.dataString!!.contains("id=com.instasaver.fast.downloader"))
    }

    @Test
    fun liveCampaignShowsSaleOffDialogWhoseButtonPurchases() {
        val home = launch(campaign(2))
        waitFor { home.billingReady() }
        // A campaign that ends in two days shows the promotion banner once billing is ready.
        assertEquals(View.VISIBLE, home.banner())
        home.menu().performIdentifierAction(R.id.menu_remove_ad, 0)
        idle()
        val sale = home.supportFragmentManager.findFragmentByTag("SaleOffFragment")!!.requireView()
        fun text(id: Int) = sale.findViewById<TextView>(id).text.toString()
        // Prices come from HostTest's products, formatted for the default locale: 1_990_000 micros
        // of remove_ad gives $1.99, and 3_990_000 micros of original_price gives $3.99.
        assertEquals("50% off", text(R.id.tvDiscountPercent))
        assertEquals("$1.99", text(R.id.tvRealPrice))
        assertEquals("Original price: $3.99", text(R.id.tvOriginalPrice))
        assertEquals("Ends on: " + date(2), text(R.id.tvExpiration))
        // Showing the dialog tries no purchase, so nothing is stored yet.
        assertFalse(prefs.contains("is_free_user"))
        sale.findViewById<View>(R.id.btnPurchase).performClick()
        idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("SaleOffFragment"))
        assertTrue(prefs.contains("is_free_user") && prefs.getBoolean("is_free_user", false))
    }

    @Test
    fun promotionBannerHiddenAfterClosingAndForExpiredOrEmptyCampaign() {
        val home = launch(campaign(2))
        waitFor { home.billingReady() }
        home.findViewById<View>(R.id.btnClosePromotion).performClick()
        // Closing hides the banner at once and stores the close time, which is checked to fall
        // within the last minute.
        assertEquals(View.GONE, home.banner())
        val closed = prefs.getLong("hided_promotion_time", 0)
        assertTrue(System.currentTimeMillis() - closed in 0..60_000)
        fun bannerOnLaunch(vararg values: Pair<String, Any>) = launch(*values).also { waitFor { it.billingReady() } }
        // A new launch right after closing keeps the banner hidden.
        assertEquals(View.GONE, bannerOnLaunch(campaign(2)).banner())
        // Moving the close time 31 minutes back places it beyond the hiding period, so the next
        // launch shows the banner again.
        prefs.edit().putLong("hided_promotion_time", closed - TimeUnit.MINUTES.toMillis(31)).commit()
        assertEquals(View.VISIBLE, bannerOnLaunch(campaign(2)).banner())
        // Neither a missing campaign nor one that ended two days ago shows the banner.
        assertEquals(View.GONE, bannerOnLaunch().banner())
        val expired = bannerOnLaunch(campaign(-2))
        assertEquals(View.GONE, expired.banner())

        // An expired campaign's Remove ads goes to the purchase, not the sale-off dialog.
        expired.menu().performIdentifierAction(R.id.menu_remove_ad, 0)
        idle()
        assertNull(expired.supportFragmentManager.findFragmentByTag("SaleOffFragment"))
        assertTrue(prefs.contains("is_free_user"))
    }

    @Test
    fun campaignExpiresOnItsDateAndWhenEmptyOrBad() {
        // A past date, today's date, an empty string and unparsable text are all expired; of these
        // cases, only tomorrow is not.
        assertTrue(CampaignInfo(50, "p", "01-01-2019").isExpired())
        assertTrue(CampaignInfo(50, "p", date(0)).isExpired())
        assertFalse(CampaignInfo(50, "p", date(1)).isExpired())
        assertTrue(CampaignInfo(50, "p", "").isExpired())
        assertTrue(CampaignInfo(50, "p", "soon").isExpired())
    }

    @Test
    fun ownedPurchaseStoredAsPremiumOnceConnected() {
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // There is no active network at launch.
        network.setActiveNetworkInfo(null)
        billing.setOwned("com.fbvd.remove_ad", 0)
        val home = launch()
        waitFor { home.billingReady() }
        idle()
        // While offline, the owned product is not yet stored as premium.
        assertFalse(prefs.contains("is_free_user"))

        // Firing onAvailable on every registered callback brings the app online; it then reads the
        // owned purchase and stores is_free_user as false.
        network.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The default is true, so the wait ends only once false has been written.
        waitFor { !prefs.getBoolean("is_free_user", true) }
        // Another network lost while this one stays connected: still connected.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        network.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(2)) }
        idle()
        // connectionLiveData is private in BaseActivity, so it is read by reflection.
        val connection = BaseActivity::class.java.getDeclaredField("connectionLiveData").apply { isAccessible = true }.get(home)
        assertEquals(true, (connection as ConnectivityLiveData).value)
        // Rebuilding the menu hides remove ads for a premium user.
        home.invalidateOptionsMenu()
        idle()
        assertFalse(home.menu().findItem(R.id.menu_remove_ad).isVisible)
    }

    @Test
    fun refundedPurchaseStoredAsFree() {
        // Starts as premium, so that the refunded purchase (state 2) has to turn the user back to
        // free.
        prefs.edit().putBoolean("is_free_user", false).commit()
        billing.setOwned("com.fbvd.remove_ad", 2)
        launch()
        // The default is false, so the wait ends only once true has been written.
        waitFor { prefs.getBoolean("is_free_user", false) }
    }

    @Test
    fun ratingPromptOnMultipleOfSettingUntilRated() {
        // With downloads_count 1, open_times 4 shows no dialog at all, while open_times 3 below
        // shows the rating prompt.
        prefs.edit().putLong("open_times", 4).putLong("downloads_count", 1).commit()
        launch("rating_dialog_after_open_times" to 5)
        assertNull(ShadowDialog.getLatestDialog())

        prefs.edit().putLong("open_times", 3).commit()
        val home = launch("rating_dialog_after_open_times" to 5)
        val rate = latest()
        assertEquals(home.getString(R.string.do_you_love_using_this_app), rate.titleText())
        // The positive button opens the app's store page and stores rated.
        rate.click(WhichButton.POSITIVE)
        assertTrue(shadowOf(home).nextStartedActivity.isMarket())
        assertTrue(prefs.getBoolean("rated", false))

        prefs.edit().putLong("open_times", 8).commit()
        launch("rating_dialog_after_open_times" to 5)
        // The earlier dialog is still the latest: once rated is stored, no new prompt opens.
        assertSame(rate, ShadowDialog.getLatestDialog())
    }

    @Test
    fun loveStyleLeadsToThankYouThenStore() {
        prefs.edit().putLong("open_times", 4).commit()
        // Style 2 answers the first positive click with a thank-you dialog; only that dialog's
        // positive button opens the store and stores rated.
        val home = launch("rating_dialog_style" to 2, "rating_dialog_after_open_times" to 5)
        latest().click(WhichButton.POSITIVE)
        val thanks = latest()
        assertEquals(home.getString(R.string.thank_you), thanks.titleText())
        assertFalse(prefs.getBoolean("rated", false))
        thanks.click(WhichButton.POSITIVE)
        assertTrue(shadowOf(home).nextStartedActivity.isMarket())
        assertTrue(prefs.getBoolean("rated", false))
    }

    @Test
    fun pointsStyleStoresRatedAndAsksForStoreFromSeven() {
        // Resets rated each call so the launch prompts again. Taps the view tagged with the point,
        // confirms, and returns the points dialog together with the latest dialog afterwards.
        fun send(point: Int): Pair<MaterialDialog, MaterialDialog> {
            prefs.edit().putLong("open_times", 4).putBoolean("rated", false).commit()
            launch("rating_dialog_style" to 3, "rating_dialog_after_open_times" to 5)
            val points = latest()
            points.getCustomView().findViewWithTag<View>("$point").performClick()
            points.click(WhichButton.POSITIVE)
            assertTrue(prefs.getBoolean("rated", false))
            return points to latest()
        }
        // A point of 8 stores rated and opens the store prompt with the if_you_enjoy message.
        val (_, store) = send(8)
        assertEquals(app.getString(R.string.if_you_enjoy), store.findViewById<TextView>(MdR.id.md_text_message).text.toString())
        val (points, after) = send(6)
        // A point of 6 also stores rated but opens nothing more, since the points dialog is still
        // the latest.
        assertSame(points, after)
    }
}
