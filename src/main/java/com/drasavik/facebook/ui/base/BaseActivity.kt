/*
 * Base screen that sells the "com.fbvd.remove_ad" product through the anjlab in-app billing
 * library and records the result as an "is_free_user" flag in the "facebook-downloader"
 * preferences. onCreate builds the BillingProcessor on an IO coroutine, and the library then calls
 * back into the IBillingHandler overrides below. Once onBillingInitialized runs, free accounts get
 * both price listings loaded and onBillingReady invoked. A connectivity observer then re-reads the
 * purchase state each time the network reports connected. Purchases, refunds and billing errors
 * all write the same boolean flag, and purchaseRemoveAd does nothing until initialization has
 * completed.
 */
package com.drasavik.facebook.ui.base

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.ui.prefs.isFreeAccount
import com.drasavik.facebook.ui.prefs.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {

    /**
     * Parent of every coroutine started through scope; it is cancelled in onDestroy so that work
     * launched in onCreate does not outlive the activity.
     */
    private val job = Job()
    /**
     * Children run on the main thread unless they switch context, and they all stop together when
     * job is cancelled.
     */
    protected val scope = CoroutineScope(Dispatchers.Main.plus(job))
    protected lateinit var sharedPref: SharedPreferences
    /**
     * Stays null until the IO block in onCreate has run, so it exists before the library finishes
     * connecting; billingInitialized tracks that second step separately.
     */
    private var billingProcessor: BillingProcessor? = null
    private var billingInitialized: Boolean = false
    /**
     * Created only in onBillingInitialized, which is why onDestroy checks isInitialized before
     * removing observers.
     */
    private lateinit var connectionLiveData: ConnectivityLiveData
    /**
     * Both listings are filled only on the free-account branch of onBillingInitialized, so they
     * stay null for premium users.
     */
    protected var removeAdDetails: SkuDetails? = null
    protected var originalPriceDetails: SkuDetails? = null

    private fun checkPurchaseState() {
        if (billingProcessor == null && !billingProcessor!!.isInitialized) {
            return
        }
        Timber.d("Getting purchase state...")
        val transactionDetails = billingProcessor!!.getPurchaseTransactionDetails("com.fbvd.remove_ad")

        if (transactionDetails != null) {
            val purchaseState = transactionDetails.purchaseInfo.purchaseData.purchaseState
            // A missing purchase state is treated as a successful purchase.
            val newPurchaseState = purchaseState ?: PurchaseState.PurchasedSuccessfully
            when (newPurchaseState) {
                PurchaseState.PurchasedSuccessfully -> Timber.d("PurchasedSuccessfully") // purchase success
                PurchaseState.Canceled -> Timber.d("Canceled")
                PurchaseState.Refunded -> Timber.d("Refunded")
                PurchaseState.SubscriptionExpired -> Timber.d("SubscriptionExpired") // purchase expired
            }
            // set premium user or not
            when (newPurchaseState) {
                // Only success and refund change the stored flag; Canceled and SubscriptionExpired
                // leave the previous value as it is.
                PurchaseState.PurchasedSuccessfully -> {
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_free_user", false)
                    editor.apply()
                }

                PurchaseState.Refunded -> {
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_free_user", true)
                    editor.apply()
                }
                else -> {
                }
            }
        } else {
            Timber.d("TransactionDetails is null!")
        }
    }

    /**
     * Called from onBillingInitialized only for free accounts, after both SkuDetails fields have
     * been assigned.
     */
    abstract fun onBillingReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opened before the billing coroutine starts, so the billing callbacks that write the flag
        // find sharedPref already set.
        sharedPref = getSharedPreferences("facebook-downloader", MODE_PRIVATE)

        scope.launch {
            withContext(Dispatchers.IO) {
                // Passing this activity as the handler routes the library's callbacks to the
                // overrides in this class.
                billingProcessor = BillingProcessor(this@BaseActivity, "BILLING_LICENSE_KEY_PLACEHOLDER", this@BaseActivity)
                // Unavailability is only logged; the processor is kept and the code continues
                // either way.
                val isBillingAvailable = BillingProcessor.isIabServiceAvailable(this@BaseActivity)
                if (!isBillingAvailable) {
                    Timber.d("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The library gets the first chance to consume the purchase-flow result; super only sees
        // results it did not handle.
        if (!billingProcessor!!.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        Timber.d("onActivityResult")
    }

    override fun onDestroy() {
        job.cancel()
        if (::connectionLiveData.isInitialized) {
            connectionLiveData.removeObservers(this)
        }
        // The safe call covers an activity destroyed before the IO block created the processor.
        billingProcessor?.release()
        super.onDestroy()
    }

    fun purchaseRemoveAd() {
        // Calls made before initialization are dropped without any feedback to the user.
        if (billingInitialized) {
            billingProcessor!!.purchase(this, "com.fbvd.remove_ad")
        }
    }

    override fun onBillingInitialized() {
        billingInitialized = true

        Timber.d("onBillingInitialized")

        val isPremium = !isFreeAccount()
        if (!isPremium) {
            removeAdDetails = getProductDetails("com.fbvd.remove_ad")
            originalPriceDetails = getProductDetails("com.fbvd.original_price")

            onBillingReady()
        }

        // Registered whether or not the user is premium; because it is bound to this activity's
        // lifecycle, checkPurchaseState runs on each transition to connected while the activity is
        // started.
        connectionLiveData = ConnectivityLiveData(this).also {
            it.observe(this, Observer {
                if (it) {
                    checkPurchaseState()
                }
            })
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

        // Marks the user as paid for whichever productId arrives, not only the remove-ad product.
        showToast(R.string.purchase_successfully_notification)
        val editor = sharedPref.edit()
        editor.putBoolean("is_free_user", false)
        editor.apply()
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Timber.d("onBillingError: $errorCode ==> $error")
        // Any billing error resets the flag to free, even for a user who had previously been
        // marked as paid.
        val editor = sharedPref.edit()
        editor.putBoolean("is_free_user", true)
        editor.apply()
    }

    private fun getProductDetails(productId: String): SkuDetails? {
        // Depends on billingProcessor having been created, which holds whenever billing
        // initialization has been reported.
        return billingProcessor!!.getPurchaseListingDetails(productId)
    }
}
