/*
 * Shows short toasts at the bottom of the screen, from text or from a string resource, both with
 * the same 185-pixel upward offset.
 */
package com.drasavik.facebook.ui.prefs

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showToast(message: CharSequence) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.BOTTOM, 0, 185)
    toast.show()
}

fun Context.showToast(resId: Int) {
    val toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.BOTTOM, 0, 185)
    toast.show()
}
