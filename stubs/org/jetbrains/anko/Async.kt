// Stand-in for Anko's org.jetbrains.anko.runOnUiThread (anko-commons, Async.kt; Anko is not
// served here). Not the real library: only this Context extension, working as Anko's does.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
