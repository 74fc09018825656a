/*
 * Returns the FacebookDownloader folder under external storage and creates it when it does not yet
 * exist.
 */
package com.drasavik.facebook.utils

import android.os.Environment
import java.io.File

class DownloadFolder {
    companion object {
        fun getFolder(): File {
            val f = File(Environment.getExternalStorageDirectory(), "/FacebookDownloader")
            if (!f.exists()) f.mkdir()
            return f
        }
    }
}
