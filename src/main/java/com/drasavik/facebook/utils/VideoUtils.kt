/*
 * Reads a video file's duration from its metadata in milliseconds and returns it as whole seconds.
 */
package com.drasavik.facebook.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

fun File.getVideoDuration(context: Context): Long? {
    var retriever: MediaMetadataRetriever? = null
    // Integer division drops the remainder, e.g. 90500 ms becomes 90 seconds.
    return (
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(context, Uri.fromFile(this))
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0L
            } finally {
                retriever?.release()
            }
            )?.let { it / 1000 }
}
