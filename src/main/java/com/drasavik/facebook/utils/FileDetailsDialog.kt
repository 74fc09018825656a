/*
 * Shows a details dialog for a saved video, filling its custom layout with the title, duration,
 * path, size and modification time read from the file on disk.
 */
package com.drasavik.facebook.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.db.VideoItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object FileDetailsDialog {
    @SuppressLint("SimpleDateFormat")
    fun show(context: Context, videoItem: VideoItem) {
        val dialog = MaterialDialog(context)
            .title(R.string.btn_detail)
            .customView(R.layout.layout_file_details_dialog, scrollable = true)
            .positiveButton(R.string.ok)
            .positiveButton {
                it.dismiss()
            }

        // The custom view exists once customView has run, so its text views can be filled before
        // show is called.
        val root = dialog.getCustomView()
        root.findViewById<AppCompatTextView>(R.id.tvFileName).text = videoItem.title
        val file = File(videoItem.filePath)
        // getVideoDuration gives whole seconds, or null when the file has no duration metadata,
        // which leaves the field empty; e.g. 3725 s splits into 5 s, 2 min and 1 h and shows
        // 01:02:05.
        root.findViewById<AppCompatTextView>(R.id.tvDuration).text =
            file.getVideoDuration(context)?.let {
                var seconds = it
                val s = seconds % 60
                seconds /= 60
                val m = seconds % 60
                seconds /= 60
                val h = seconds % 24
                if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format(
                    "%02d:%02d",
                    m,
                    s
                )
            }
        root.findViewById<AppCompatTextView>(R.id.tvPath).text = file.absolutePath
        root.findViewById<AppCompatTextView>(R.id.tvSize).text = kotlin.run {
            val bytes = file.length()
            if (bytes < 1024) return@run "$bytes B"
            // exp is the whole power of 1024 not above the byte count and picks the prefix letter,
            // e.g. 1,572,864 bytes gives exp 2, the letter M and "1.5 MB".
            val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt()
            val pre = "KMGTPE"[exp - 1]
            String.format("%.1f %sB", bytes / Math.pow(1024.0, exp.toDouble()), pre)
        }
        root.findViewById<AppCompatTextView>(R.id.tvCreatedTime).text =
            Date(file.lastModified()).let {
                SimpleDateFormat("MM/dd/yyyy hh:mm:ss").format(it)
            }

        dialog.show()
    }
}
