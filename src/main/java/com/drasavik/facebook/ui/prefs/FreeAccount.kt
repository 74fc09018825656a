/*
 * Reads one flag from the app's private shared-preferences file. The Fragment and Activity
 * wrappers both delegate to the SharedPreferences version.
 */
package com.drasavik.facebook.ui.prefs

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment

fun Fragment.isFreeAccount(): Boolean {
    val sharedPreferences = activity!!.getSharedPreferences(
        "facebook-downloader",
        Context.MODE_PRIVATE
    )
    return sharedPreferences.isFreeAccount()
}

fun Activity.isFreeAccount(): Boolean {
    val sharedPreferences = getSharedPreferences(
        "facebook-downloader",
        Context.MODE_PRIVATE
    )
    return sharedPreferences.isFreeAccount()
}

fun SharedPreferences.isFreeAccount(): Boolean {
    // A missing key counts as free, so users stay free until the flag is written as false.
    return getBoolean("is_free_user", true)
}
