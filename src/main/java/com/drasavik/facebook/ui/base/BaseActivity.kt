package com.drasavik.facebook.ui.base

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.a.a.a.a.c_2
import com.a.a.a.a.f
import com.a.a.a.a.h
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.ui.prefs.isFreeAccount
import com.drasavik.facebook.ui.prefs.showToast
import d.a.a_2
import kotlinx.coroutines.ac
import kotlinx.coroutines.aq
import kotlinx.coroutines.bk
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity : AppCompatActivity(), c_2.b_2 {

    private val job = bk.a()
    protected val scope = ac.a(aq.b().plus(job))
    protected lateinit var sharedPref: SharedPreferences
    private var billingProcessor: c_2? = null
    private var billingInitialized: Boolean = false
    private lateinit var connectionLiveData: ConnectivityLiveData
    protected lateinit var removeAdDetails: h
    protected lateinit var originalPriceDetails: h

    companion object

    private fun checkPurchaseState() {
        if (billingProcessor == null && !billingProcessor!!.c()) {
            return
        }
        a_2.b("Getting purchase state...")
        val transactionDetails = billingProcessor!!.b("com.fbvd.remove_ad")

        if (transactionDetails != null) {
            val purchaseState = transactionDetails.e.c.e
            val newPurchaseState = if (purchaseState == 0) f.b else purchaseState
            when (newPurchaseState) {
                f.b -> a_2.b("PurchasedSuccessfully") // purchase success
                f.d -> a_2.b("Canceled")
                f.e -> a_2.b("Refunded")
                f.f -> a_2.b("SubscriptionExpired") // purchase expired
            }
            // set premium user or not
            when (newPurchaseState) {
                f.b -> {
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_free_user", false)
                    editor.apply()
                }

                f.e -> {
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_free_user", true)
                    editor.apply()
                }
                else -> {
                }
            }
        } else {
            a_2.b("TransactionDetails is null!")
        }
    }

    abstract fun onBillingReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPref = getSharedPreferences("facebook-downloader", MODE_PRIVATE)

        scope.launch {
            withContext(aq.c()) {
                billingProcessor = c_2(this@BaseActivity, "BILLING_LICENSE_KEY_PLACEHOLDER", this@BaseActivity)
                val isBillingAvailable = c_2.a(this@BaseActivity)
                if (!isBillingAvailable) {
                    a_2.b("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!billingProcessor!!.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        a_2.b("onActivityResult")
    }

    override fun onDestroy() {
        job.m()
        if (::connectionLiveData.isInitialized) {
            connectionLiveData.removeObservers(this)
        }
        billingProcessor?.b()
        super.onDestroy()
    }

    fun purchaseRemoveAd() {
        if (billingInitialized) {
            billingProcessor!!.a(this, "com.fbvd.remove_ad")
        }
    }

    override fun o_() {
        billingInitialized = true

        a_2.b("onBillingInitialized")

        val isPremium = !isFreeAccount(this@BaseActivity)
        if (!isPremium) {
            removeAdDetails = getProductDetails("com.fbvd.remove_ad")
            originalPriceDetails = getProductDetails("com.fbvd.original_price")

            onBillingReady()
        }

        connectionLiveData = ConnectivityLiveData(this).also {
            it.observe(this, Observer {
                if (it) {
                    checkPurchaseState()
                }
            })
        }
    }

    override fun a(productId: String) {

        showToast(this, R.string.purchase_successfully_notification)
        val editor = sharedPref.edit()
        editor.putBoolean("is_free_user", true)
        editor.apply()
    }

    override fun a(errorCode: Int, error: Throwable?) {
        a_2.b("onBillingError: $errorCode ==> $error")
        val editor = sharedPref.edit()
        editor.putBoolean("is_free_user", true)
        editor.apply()
    }

    private fun getProductDetails(productId: String): h {
        return billingProcessor!!.a(productId)
    }
}
