/*
 * Runs the main screen: a tabbed pager, a navigation drawer and an options menu, plus the ads, the
 * discount banner, the rating prompt and the check for copied links. onCreate builds the views and
 * then, after short delays, attaches the pager and the download-tab badge. onResume uses the
 * isFirstResume flag, which onCreate sets, to choose between a fullscreen ad and an immediate
 * clipboard check. onBillingReady turns the remote campaign config into campaignInfo, and both the
 * remove-ad menu item and the promotion banner read that value. sharedPref keeps the open count
 * and the time the banner was last hidden.
 */
package com.drasavik.facebook.ui.home

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.webkit.URLUtil

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.fbvideodownloader.instant.download.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasavik.facebook.AdManager
import com.drasavik.facebook.NativeAdManager
import com.drasavik.facebook.model.CampaignInfo
import com.drasavik.facebook.ui.CenteredImageSpan
import com.drasavik.facebook.ui.FullscreenAdDialog
import com.drasavik.facebook.ui.base.BaseActivity
import com.drasavik.facebook.ui.dialog.ExitAppDialog
import com.drasavik.facebook.ui.dialog.SaleOffDialog
import com.drasavik.facebook.ui.prefs.isFreeAccount
import com.drasavik.facebook.ui.rating.RatingPrompt
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Resolved lazily through Koin on first access; copiedLink and isLoading on it are the link
     * points between this screen and its fragments.
     */
    private val viewModel: HomeViewModel by viewModel()
    private lateinit var pagerAdapter: HomePagerAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var clipboardManager: ClipboardManager? = null
    /**
     * Stays null until onBillingReady finds a non-empty campaign config, so the menu and banner
     * treat a null value as "no campaign".
     */
    private var campaignInfo: CampaignInfo? = null
    /**
     * Set from the rating prompt's result in onCreate and cleared by the first onResume path that
     * sees it, so the first resume after launch skips the fullscreen ad.
     */
    private var isFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(findViewById(R.id.toolbar))

        pagerAdapter = HomePagerAdapter(this, supportFragmentManager)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        findViewById<Toolbar>(R.id.toolbar).title = ""
        // The non-null assertion relies on setSupportActionBar having been called just above with
        // the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener(this)
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<ConstraintLayout>(R.id.promotionView).setOnClickListener {
            showSaleOffDialog()
        }
        findViewById<ImageView>(R.id.btnClosePromotion).setOnClickListener {
            hidePromotion()
        }
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById(R.id.viewpager))

        // The adapter is attached only after 300 ms and the badge observer after a further 500 ms.
        // The progress bar stays visible until the pager has its adapter.
        scope.async {
            delay(300)
            findViewById<ViewPager>(R.id.viewpager).apply {
                setAdapter(pagerAdapter)
            }
            findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
            delay(500)

            // LiveData hands this observer the latest isLoading value once it is registered, so
            // the badge reflects any state set during the delays.
            viewModel.isLoading.observe(this@HomeActivity, Observer<Boolean> {
                // Badge size is in pixels, applied straight to the drawable bounds.
                val badgeSize = 20
                val space = "  "

                findViewById<TabLayout>(R.id.tablayout).getTabAt(1)?.let { tab ->
                    val image = ContextCompat.getDrawable(this@HomeActivity, R.drawable.ic_file_download_white_24dp)!!
                    image.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
                    image.let { drawable ->
                        if (it) {
                            // Each of the two spaces is replaced by an image. The download icon
                            // takes index 1 and the centered red badge takes index 0, so the badge
                            // is drawn to the left of the icon.
                            val text = SpannableString(space)
                            text.setSpan(ImageSpan(drawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val badge = ContextCompat.getDrawable(this@HomeActivity, R.drawable.red_badge)
                            badge?.setBounds(0, 0, badgeSize, badgeSize)
                            text.setSpan(CenteredImageSpan(badge!!), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            tab.setText(text)
                        } else {
                            // Without loading, a one-character string carries only the icon, so
                            // the badge disappears.
                            val text = SpannableString(" ")
                            text.setSpan(ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tab.setText(text)
                        }
                    }
                }
            })
        }

        firebaseAnalytics.setCurrentScreen(this, "HomeActivity", null)

        // show ad
        if (!(FirebaseRemoteConfig.getInstance().getBoolean("show_fullscreen_ad_on_resume"))) {
            AdManager.getInstance().showInterstitial(null)
        }

        // Counts launches: a missing key reads as 0, so the first onCreate stores 1 and each later
        // one adds 1.
        val openTimes = (sharedPref.getLong("open_times", 0)) + 1
        sharedPref.edit {
            putLong("open_times", openTimes)
        }

        // The prompt's boolean result becomes isFirstResume. A false result lets the very next
        // onResume treat itself as a later resume and show an ad.
        isFirstResume = RatingPrompt.showIfNeeded(this)

        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        // A missing key counts as a free user, so the remove-ad item is visible until something
        // stores false.
        menu!!.findItem(R.id.menu_remove_ad).isVisible = sharedPref.getBoolean("is_free_user", true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A live, unexpired campaign leads to the discount dialog, and every other case goes
        // straight to the purchase flow.
        if (item!!.itemId == R.id.menu_remove_ad) {
            if (campaignInfo != null) {
                if (!campaignInfo!!.isExpired()) {
                    showSaleOffDialog()
                } else {
                    purchaseRemoveAd()
                }
            } else {
                purchaseRemoveAd()
            }
        } else if (item.itemId == R.id.menu_instagram) {
            MaterialDialog(this)
                    .title(R.string.instasaver)
                    .message(R.string.instagram_saver_dialog_promote)
                    .positiveButton(R.string.install)
                    .negativeButton(R.string.cancel)
                    .positiveButton { _ ->
                        openUrl("https://play.google.com/store/apps/details?id=com.instasaver.fast.downloader&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                        FirebaseAnalytics.getInstance(this).logEvent("instasaver", null)
                    }
                    .show()
        }
        // The super result is returned for every item, handled here or not.
        return super.onOptionsItemSelected(item)
    }

    private fun showSaleOffDialog() {
        // The dialog opens only when the campaign is live and both price details are present.
        // Otherwise the call returns and no dialog appears.
        if (campaignInfo != null && !campaignInfo!!.isExpired() && originalPriceDetails != null && removeAdDetails != null) {
            val saleOffFragment = SaleOffDialog()
            saleOffFragment.show(supportFragmentManager, "SaleOffFragment")
            // The properties are set after show(). The dialog transaction is committed asynchronously, so
            // the dialog's views are not yet created at this point.
            saleOffFragment.originalPrice = originalPriceDetails!!.priceText
            saleOffFragment.realPrice = removeAdDetails!!.priceText
            saleOffFragment.saleOffInfo = campaignInfo!!
            saleOffFragment.onPurchaseCallback = {
                purchaseRemoveAd()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The branches below return early on purpose: checkClipboard then runs only after the ad
        // is dismissed, or directly when no ad is due.
        if (isFreeAccount() && FirebaseRemoteConfig.getInstance().getBoolean("show_fullscreen_ad_on_resume")) {
            // With no interstitial loaded, it falls back to a fullscreen dialog driven by oddAds
            // emissions.
            if (!AdManager.getInstance().isLoaded) {
                // A new observer is added on each resume. onPause removes it, so only one is ever
                // active.
                NativeAdManager.getInstance().oddAds.observe(this, Observer<Any?> {
                    val now = System.currentTimeMillis()
                    val lastTimesFullscreenAdOpened = sharedPref.getLong("last_time_interstitial_opened", 0)
                    val adInterval = FirebaseRemoteConfig.getInstance().getLong("full_screen_ad_interval")

                    // Whole seconds since the last interstitial are compared with the remote
                    // interval. For example, 45,000 ms elapsed gives 45 s, and an interval of 60
                    // suppresses the ad.
                    if ((now - lastTimesFullscreenAdOpened) / 1000 < adInterval) {
                        return@Observer
                    }

                    try {
                        // check freshLaunch or not
                        if (isFirstResume) {
                            isFirstResume = false
                        } else {
                            val dialog = FullscreenAdDialog()
                            dialog.onDismissAction = {
                                checkClipboard()
                            }
                            dialog.show(supportFragmentManager, "FullscreenAdDialogFragment")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
                return
            }
            // On a later resume with an interstitial ready, the clipboard is checked only after
            // the ad is dismissed.
            if (!isFirstResume) {
                AdManager.getInstance().showInterstitial(object : AdManager.DismissListener {
                    override fun onDismiss() {
                        checkClipboard()
                    }
                })
                return
            }
            // First resume with an ad loaded: the ad is skipped, the flag is cleared and the
            // clipboard is checked below.
            isFirstResume = false
        }

        checkClipboard()
    }

    private fun checkClipboard() {
        // A null manager or an empty clip leaves copiedLink unchanged.
        val clip = clipboardManager?.primaryClip
        if (clip != null && clip.itemCount > 0) {
            val item = clip.getItemAt(0)
            // Only the first clip item is considered. It must be a non-empty, valid URL containing
            // the checked domain text, and one the view model reports as new, so the same link is
            // not posted twice.
            if (item != null && !(item.text.isNullOrEmpty())
                    && URLUtil.isValidUrl(item.text.toString())
                    && item.text.toString().contains("facebook.com")
                    && viewModel.isNewCopiedLink(item.text.toString())) {

                // postValue delivers the link to observers asynchronously on the main thread.
                viewModel.copiedLink.postValue(item.text.toString())
            }
        }
    }

    override fun onPause() {
        super.onPause()

        NativeAdManager.getInstance().oddAds.removeObservers(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.isLoading.removeObservers(this)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_clap_to_find -> {
                openUrl("https://play.google.com/store/apps/details?id=com.betaapps.claptofind&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                FirebaseAnalytics.getInstance(this).logEvent("clap_to_find", null)
            }
            R.id.menu_battery_saver -> {
                openUrl("https://play.google.com/store/apps/details?id=com.alphaapps.power_battery&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                FirebaseAnalytics.getInstance(this).logEvent("battery_saver", null)
            }
            R.id.menu_radio -> {
                openUrl("https://play.google.com/store/apps/details?id=com.radio.simple.free&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                FirebaseAnalytics.getInstance(this).logEvent("radio", null)
            }
            R.id.menu_tiktok_downloader -> {
                openUrl("https://play.google.com/store/apps/details?id=com.betaapps.tiktok.video.downloader&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                FirebaseAnalytics.getInstance(this).logEvent("tiktok_downloader", null)
            }
            R.id.menu_instagram -> {
                openUrl("https://play.google.com/store/apps/details?id=com.instasaver.fast.downloader&referrer=utm_source%3Dfbvd%26utm_campaign%3Din-app")
                FirebaseAnalytics.getInstance(this).logEvent("instasaver", null)
            }
            R.id.menu_share -> {
                val shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText("https://play.google.com/store/apps/details?id=com.fbvideodownloader.instant.download")
                        .intent
                // If no app can handle the share intent, the tap silently does nothing.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                }
            }
            R.id.menu_rate_us -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=com.fbvideodownloader.instant.download")
                    // The store URI needs a store app. ActivityNotFoundException is caught below
                    // and shown as a toast.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "Couldn't find PlayStore on your device", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.menu_feedback -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Feedback]FaDo - Video Downloader for Facebook")
                intent.putExtra(Intent.EXTRA_TEXT, "Device Info:${Build.MANUFACTURER} ${Build.MODEL} ${Build.DEVICE}\n Android version: ${Build.VERSION.SDK_INT}")

                // If no mail app is present, the tap does nothing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
            R.id.menu_help -> {
                MaterialDialog(this)
                        .title(R.string.how_to_use)
                        .customView(R.layout.dialog_how_to_use_logged_in)
                        .positiveButton(text = "OK")
                        .show()
            }
            R.id.menu_translate -> {
                FirebaseAnalytics.getInstance(this).logEvent("translate_our_app", null)
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://translations.example/collaboration/project?id=PROJECT_ID")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            R.id.menu_privacy -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://policy.example/fb-video-downloader")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            R.id.menu_download_more_app -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://search?q=pub:AlphaApps")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "Couldn't find PlayStore on your device", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The drawer closes for every item, including ones not matched above. Returning true marks
        // the item as selected.
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        return true
    }

    /**
     * Opens any URL in an external handler and shows the same store-missing toast if no activity
     * can handle it.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Couldn't find PlayStore on your device", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // Only the current value is read, with no observing. A loaded even-slot ad routes exit
        // through a confirmation dialog, and otherwise the activity finishes at once.
        val nativeAd = NativeAdManager.getInstance().evenAds.value

        if (nativeAd != null) {
            val dialog = ExitAppDialog()
            dialog.onExitCallback = {
                finish()
            }
            dialog.show(supportFragmentManager, "ExitAppDialogFragment")
        } else {
            finish()
        }
    }

    /**
     * Called from the base activity once billing is ready, so the price details that
     * showSaleOffDialog needs may be available too.
     */
    override fun onBillingReady() {
        val campaignInfoJson = FirebaseRemoteConfig.getInstance().getString("campaign_configuration")
        Timber.d("Campaign Info --> $campaignInfoJson")

        // An empty config returns early, leaving campaignInfo null and the banner visibility
        // unchanged.
        if (TextUtils.isEmpty(campaignInfoJson)) {
            return
        }

        // getInt and getString throw JSONException if a key is missing or malformed, and nothing
        // here catches it.
        val json = JSONObject(campaignInfoJson)
        val discountPercent = json.getInt("discount_percent")
        val originalProductId = json.getString("original_price_product_id")
        val expirationDate = json.getString("expiration_date")

        campaignInfo = CampaignInfo(discountPercent, originalProductId, expirationDate)

        val promotionHidedTime = sharedPref.getLong("hided_promotion_time", 0)

        // The banner shows only for an unexpired campaign hidden at least 30 minutes (1,800,000
        // ms) ago. For example, one hidden 10 minutes ago gives 600,000 ms, so the banner stays
        // gone.
        if (!campaignInfo!!.isExpired() && (System.currentTimeMillis() - promotionHidedTime) >= TimeUnit.MINUTES.toMillis(30)) {
            findViewById<ConstraintLayout>(R.id.promotionView).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.promotionView).visibility = View.GONE
        }
    }

    /**
     * The timestamp stored here is what onBillingReady compares against to keep the banner hidden
     * for 30 minutes.
     */
    private fun hidePromotion() {
        findViewById<ConstraintLayout>(R.id.promotionView).visibility = View.GONE
        sharedPref.edit {
            putLong("hided_promotion_time", System.currentTimeMillis())
        }
    }
}
