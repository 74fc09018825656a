/*
 * Reflects each OkDownload task's lifecycle onto the list row bound to it, and logs Firebase
 * Analytics events for how each download ends. A map from task id to view holder is filled by
 * bindViewHolder and emptied by clearViewHolders. Every callback looks up its row by task.id and
 * leaves the views alone when no row is bound. taskStart shows a waiting look, progress rewrites
 * the row according to StatusUtil's status for the task, and taskEnd logs the outcome and then
 * sets the final icon and text. Each state change also stores a DownloadStatus value in the tag of
 * the ivAction view.
 */
package com.drasavik.facebook.ui.home

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.fbvideodownloader.instant.download.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.drasavik.facebook.ResourceIds.Id
import com.drasavik.facebook.ui.downloads.DownloadStatus
import com.drasavik.facebook.ui.downloads.DownloadsAdapter.DownloadViewHolder
import timber.log.Timber

class DownloadStatusListener(private val context: Context) : com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {
    /**
     * Maps a task id to the row showing it now. A holder sits under at most one id, because
     * bindViewHolder first removes its old entry.
     */
    private val viewHolders = mutableMapOf<Int, DownloadViewHolder>()

    /**
     * Sets the row to a waiting state and hides btnMore and btnRepost. taskEnd shows btnMore again
     * for every cause, and shows btnRepost only on COMPLETED.
     */
    override fun taskStart(task: DownloadTask) {
        val viewHolder = viewHolders[task.id]
        viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_round_watch_later_24px)
        viewHolder?.itemView?.findViewById<android.widget.ImageButton>(Id.btnMore)?.visibility = View.GONE
        viewHolder?.itemView?.findViewById<Button>(Id.btnRepost)?.visibility = View.GONE
        viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.tag = DownloadStatus.PENDING
    }

    /**
     * Works in two stages. The analytics event is logged for each named cause even when no row is
     * bound. The row is updated only when a holder is found under task.id.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        Timber.d("taskEnd taskId: ${task.id} - case: ${cause.name} - realCause: ${realCause?.message}")
        val viewHolder = viewHolders[task.id]
        // Any cause not listed maps to an empty name, and the check below then skips logging
        // entirely.
        val eventName = when(cause) {
            EndCause.COMPLETED -> {
                "download_successful"
            }
            EndCause.CANCELED -> {
                "download_canceled"
            }
            EndCause.FILE_BUSY -> {
                "download_failed_file_busy"
            }
            EndCause.SAME_TASK_BUSY -> {
                "download_failed_same_task_busy"
            }
            EndCause.PRE_ALLOCATE_FAILED -> {
                "download_failed_pre_allocate"
            }
            EndCause.ERROR -> {
                "download_failed"
            }
            else -> ""
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        if (eventName != "") {
            // Only an ERROR with a known exception attaches that exception under "cause". Every
            // other event is logged with no parameters.
            if (cause == EndCause.ERROR && realCause != null) {
                val bundle = bundleOf("cause" to realCause)
                firebaseAnalytics.logEvent(eventName, bundle)
            }
            else {
                firebaseAnalytics.logEvent(eventName, null)
            }
        }
        if (viewHolder != null) {
            when (cause) {
                EndCause.COMPLETED -> {
                    viewHolder.itemView.findViewById<TextView>(Id.tvStatus).visibility = View.GONE
                    // The cover is loaded and the file scanned to the gallery only when the task
                    // has a file path.
                    task.file?.absolutePath?.let {
                        viewHolder.loadCover(it)
                        viewHolder.scanToGallery(it, false)
                    }
                    viewHolder.itemView.findViewById<Button>(Id.btnRepost).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).setImageResource(R.drawable.ic_play_arrow_white_24dp)
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).tag = DownloadStatus.COMPLETED
                    viewHolder.updateStatus(StatusUtil.Status.COMPLETED)
                }
                EndCause.ERROR -> {
                    viewHolder.itemView.findViewById<TextView>(Id.tvStatus).text = "Error: ${realCause?.message}"
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).setImageResource(R.drawable.ic_round_refresh_24px)
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).tag = DownloadStatus.ERROR
                }
                // Unlike the ERROR branch, this one also resets the holder's status to IDLE and
                // shows a fixed message instead of the exception text.
                EndCause.PRE_ALLOCATE_FAILED -> {
                    viewHolder.itemView.findViewById<TextView>(Id.tvStatus).text = "Not Enough Free Disk Space"
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).setImageResource(R.drawable.ic_round_error_24px)
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).tag = DownloadStatus.ERROR
                    viewHolder.updateStatus(StatusUtil.Status.IDLE)
                }
                EndCause.CANCELED -> {
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).setImageResource(R.drawable.ic_file_download_white_24dp)
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).tag = DownloadStatus.PAUSED
                    // The percentage comes from the stored breakpoint info. For example, a
                    // totalOffset of 25,000,000 over a totalLength of 100,000,000 gives 25.0,
                    // shown as "Paused - 25.00%". With no stored info the text is just "Paused".
                    val info = StatusUtil.getCurrentInfo(task)
                    if (info != null) {
                        val percent = info.totalOffset.toFloat() / info.totalLength.toFloat() * 100F
                        viewHolder.itemView.findViewById<TextView>(Id.tvStatus).text = "Paused - ${String.format("%.2f", percent)}%"
                    }
                    else {
                        viewHolder.itemView.findViewById<TextView>(Id.tvStatus).text = "Paused"
                    }
                    viewHolder.updateStatus(StatusUtil.Status.IDLE)
                }
                else -> {
                    // FILE_BUSY, SAME_TASK_BUSY and any other remaining causes land here. They
                    // were logged under their own event names above, but the row shows them the
                    // same way as ERROR.
                    viewHolder.itemView.findViewById<TextView>(Id.tvStatus).text = "Error: ${realCause?.message}"
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).setImageResource(R.drawable.ic_round_refresh_24px)
                    viewHolder.itemView.findViewById<ImageView>(Id.ivAction).tag = DownloadStatus.ERROR
                }
            }
        }
        viewHolder?.itemView?.findViewById<android.widget.ImageButton>(Id.btnMore)?.visibility = View.VISIBLE
    }

    /**
     * Builds the text "current/total(speed)" from the bytes received so far, but only the RUNNING
     * branch writes it to tvStatus. The !! on task.info makes this callback require the task's
     * breakpoint info to be present.
     */
    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        Timber.d("progress taskId: ${task.id} - ${taskSpeed.speed()}")
        val viewHolder = viewHolders[task.id]
        // This sets a default icon, and the status branches below may overwrite it.
        viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_file_download_white_24dp)
        val totalLength = task.info!!.totalLength
        // Passing true to humanReadableBytes picks SI units, based on 1000, for both numbers.
        val totalLengthString = Util.humanReadableBytes(totalLength, true)
        val textValue = "${Util.humanReadableBytes(currentOffset, true)}/$totalLengthString"
        val speedText = "(${taskSpeed.speed()})"
        val value = textValue + speedText
        val status = StatusUtil.getStatus(task)
        when (status) {
            StatusUtil.Status.IDLE -> {
                viewHolder?.itemView?.findViewById<Button>(Id.btnRepost)?.visibility = View.GONE
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_file_download_white_24dp)
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.tag = DownloadStatus.PENDING
            }
            StatusUtil.Status.PENDING -> {
                viewHolder?.itemView?.findViewById<TextView>(Id.tvStatus)?.text = "Pending..."
                viewHolder?.itemView?.findViewById<TextView>(Id.tvStatus)?.visibility = View.VISIBLE
                viewHolder?.itemView?.findViewById<Button>(Id.btnRepost)?.visibility = View.GONE
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_round_watch_later_24px)
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.tag = DownloadStatus.PENDING
            }
            StatusUtil.Status.RUNNING -> {
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_round_pause_circle_filled_24px)
                viewHolder?.itemView?.findViewById<TextView>(Id.tvStatus)?.text = value
                viewHolder?.itemView?.findViewById<TextView>(Id.tvStatus)?.visibility = View.VISIBLE
                viewHolder?.itemView?.findViewById<Button>(Id.btnRepost)?.visibility = View.GONE
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.tag = DownloadStatus.RUNNING
                // For example, 1,000,000 bytes of 10,000,000 gives 0.1, so the cover loads. It is
                // then requested again on every later progress callback.
                val fractionCompleted = currentOffset.toFloat() / totalLength.toFloat()
                // The cover loads once a tenth of the file is there.
                if (fractionCompleted >= 0.1F && viewHolder != null) {
                    val imageUrl = task.file?.absolutePath

                    viewHolder.loadCover(imageUrl)
                }
            }
            else -> {
                // Covers any status other than IDLE, PENDING and RUNNING. It hides the status text
                // and shows btnRepost, yet still tags the row as RUNNING.
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.setImageResource(R.drawable.ic_file_download_white_24dp)
                viewHolder?.itemView?.findViewById<TextView>(Id.tvStatus)?.visibility = View.GONE
                viewHolder?.itemView?.findViewById<Button>(Id.btnRepost)?.visibility = View.VISIBLE
                viewHolder?.itemView?.findViewById<ImageView>(Id.ivAction)?.tag = DownloadStatus.RUNNING
            }
        }
    }

    /**
     * progressBlock, blockEnd, connectStart and connectEnd do nothing, so only whole-task progress
     * changes the row.
     */
    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
    }

    /**
     * Only logs the readable total size. The row shows this size later, through progress.
     */
    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel) {
        val readableTotalLength = Util.humanReadableBytes(info.totalLength, true)
        Timber.d("readableTotalLength: $readableTotalLength")
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
    }

    /**
     * Rebinding drops the holder's earlier task entry, so a recycled row is not also updated by
     * the task it showed before. Binding a new holder to an id that already has one replaces the
     * old holder.
     */
    fun bindViewHolder(task: DownloadTask, viewHolder: DownloadViewHolder) {
        // Unbind the view holder from the task it showed before
        if (viewHolders.containsValue(viewHolder)) {
            // Uses the iterator to remove the entry while walking the map. It stops at the first
            // match, since a holder is stored under at most one id.
            val iterator = viewHolders.entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().value == viewHolder) {
                    iterator.remove()
                    break
                }
            }
        }
        viewHolders[task.id] = viewHolder
    }

    /**
     * After this, callbacks update no rows until holders are bound again.
     */
    fun clearViewHolders() {
        viewHolders.clear()
    }
}
