/*
 * Holds a discount campaign's percentage and expiry date, and decides whether the campaign has
 * lapsed by parsing that date.
 */
package com.drasavik.facebook.model

import android.annotation.SuppressLint
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class CampaignInfo(val discountPercent : Int = 0,
                        private val originalProductId : String = "com.fbvd.original_price",
                        val expirationDate:String = "1-1-2019") {
    @SuppressLint("SimpleDateFormat")
    fun isExpired(): Boolean {
        // Empty, unparseable and past dates all count as expired; only a date after now returns
        // false.
        if (TextUtils.isEmpty(expirationDate)) return true
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        try {
            val strDate = sdf.parse(expirationDate)
            return Date().after(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return true
    }
}
