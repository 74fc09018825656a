/*
 * Shows a list of VideoItem downloads in a RecyclerView. Each row has a title, a cover and an
 * action icon whose tag holds a DownloadStatus, and that tag decides what a tap does: pause,
 * resume, cancel, retry or play. onBindViewHolder derives the tag and icon from item.status. When
 * the OkDownload dispatcher already holds a matching task, the task and holder go to the
 * DownloadStatusListener so progress reaches the row. The listener can call the holder's
 * updateStatus, which writes the new status into items and rebinds that row. Delete and play
 * clicks go to caller lambdas, while sharing, gallery export and details run in the holder.
 */
package com.drasavik.facebook.ui.downloads

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.core.CrashlyticsCore
import com.fbvideodownloader.instant.download.R
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.drasavik.facebook.ImageLoader
import com.drasavik.facebook.ResourceIds
import com.drasavik.facebook.db.VideoItem
import com.drasavik.facebook.ui.home.DownloadStatusListener
import com.drasavik.facebook.ui.prefs.showToast
import com.drasavik.facebook.utils.DownloadFolder
import com.drasavik.facebook.utils.FileDetailsDialog
import kotlinx.android.extensions.LayoutContainer
import timber.log.Timber
import org.jetbrains.anko.runOnUiThread
import java.io.File

/**
 * items is a var, so the list can be swapped from outside. The holder's updateStatus writes
 * statuses into the current list in place.
 */
class DownloadsAdapter(
    var items: List<VideoItem>,
    private val context: Context,
    private val downloadListener: DownloadStatusListener,
    private val deleteButtonClick: ((VideoItem) -> Unit),
    private val videoButtonClick: ((VideoItem) -> Unit)
) : RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder>() {

    init {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return DownloadViewHolder(context, inflater.inflate(R.layout.video_item, parent, false))
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val item = items[position]
        // This task is built only to ask the dispatcher whether a matching task is already queued
        // or running. It is never enqueued here.
        val task = DownloadTask.Builder(item.videoUrl, DownloadFolder.getFolder().absolutePath, item.title).build()
        // re-attach the listener when this task is already known to the dispatcher
        if (OkDownload.with().downloadDispatcher().findSameTask(task) != null) {
            downloadListener.bindViewHolder(task, holder)
        }
        val tvTitle = holder.itemView.findViewById<TextView>(ResourceIds.Id.tvTitle)
        tvTitle.text = item.title
        holder.itemView.findViewById<Button>(ResourceIds.Id.btnDelete)
            .setOnClickListener {
                deleteButtonClick.invoke(item)
                // The caller's delete callback runs first, then any download with the item's
                // stored taskId is cancelled.
                OkDownload.with().downloadDispatcher().cancel(item.taskId)
            }
        holder.itemView.setOnClickListener {
            videoButtonClick.invoke(item)
        }
        holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivVideoCover)
            .setOnClickListener {
                videoButtonClick.invoke(item)
            }

        holder.itemView.findViewById<Button>(ResourceIds.Id.btnRepost).setOnClickListener {
            holder.shareToFacebook(item)
        }
        holder.itemView.findViewById<MaterialButton>(ResourceIds.Id.btnShare).setOnClickListener {
            holder.shareVideo(item)
        }
        holder.itemView.findViewById<ImageButton>(ResourceIds.Id.btnMore).setOnClickListener {
            holder.showPopupMenu(it, item)
        }

        // The tag is read at click time, not when the listener is set, so it reflects the value
        // from the status mapping below. A view with a null tag ignores the tap.
        holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
            .setOnClickListener { view ->
                view.tag?.let {
                    // Pausing cancels the task by taskId and marks the icon PAUSED. A later tap
                    // then takes the resume branch.
                    if (it == DownloadStatus.RUNNING) {
                        Timber.d("Pausing")
                        OkDownload.with().downloadDispatcher().cancel(item.taskId)
                        view.tag = DownloadStatus.PAUSED
                        holder.bind(item)
                    } else if (it == DownloadStatus.PAUSED) {
                        Timber.d("Resuming")
                        // Resume builds a fresh task into the download folder named after the
                        // title. It reports progress at most every 300 ms over one connection.
                        // Because passIfAlreadyCompleted is false, an existing file is fetched
                        // again instead of being reported done.
                        DownloadTask.Builder(item.videoUrl, DownloadFolder.getFolder())
                            .setFilename(item.title)
                            .setMinIntervalMillisCallbackProcess(300)
                            .setPassIfAlreadyCompleted(false)
                            .setConnectionCount(1)
                            .build().apply {
                                enqueue(downloadListener)
                                // Binding after enqueue lets the listener route this task's
                                // callbacks to this row.
                                downloadListener.bindViewHolder(this, holder)
                            }
                        view.tag = DownloadStatus.RUNNING
                        holder.bind(item)
                    } else if (it == DownloadStatus.PENDING) {
                        // A pending or unknown download is cancelled and set to PAUSED, so the
                        // next tap re-enqueues it.
                        Timber.d("Canceling")
                        view.tag = DownloadStatus.PAUSED
                        OkDownload.with().downloadDispatcher().cancel(item.taskId)
                        view.tag = DownloadStatus.PAUSED
                        holder.bind(item)
                    } else if (it == DownloadStatus.ERROR) {
                        Timber.d("Retrying")
                        // A retry is logged as a parameterless "download_retry" analytics event,
                        // then the task is rebuilt exactly as in the resume branch.
                        FirebaseAnalytics.getInstance(holder.context)
                            .logEvent("download_retry", null)
                        DownloadTask.Builder(item.videoUrl, DownloadFolder.getFolder())
                            .setFilename(item.title)
                            .setMinIntervalMillisCallbackProcess(300)
                            .setPassIfAlreadyCompleted(false)
                            .setConnectionCount(1)
                            .build().apply {
                                enqueue(downloadListener)
                                downloadListener.bindViewHolder(this, holder)
                            }
                        view.tag = DownloadStatus.RUNNING
                        holder.bind(item)
                    } else if (it == DownloadStatus.COMPLETED) {
                        videoButtonClick.invoke(item)
                    }
                }
            }

        // Maps the stored status to an icon and tag. For example, IDLE shows a download icon with
        // tag PAUSED, so a tap starts the download. COMPLETED shows play with tag COMPLETED, so a
        // tap calls videoButtonClick. UNKNOWN and PENDING both show a clock with tag PENDING.
        // RUNNING shows pause.
        when (item.status) {
            StatusUtil.Status.IDLE -> {
                holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction).let {
                    it.tag = DownloadStatus.PAUSED
                    holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
                        .setImageResource(R.drawable.ic_file_download_white_24dp)
                }
            }
            StatusUtil.Status.COMPLETED -> {
                holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction).let {
                    it.tag = DownloadStatus.COMPLETED
                    holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
                        .setImageResource(R.drawable.ic_round_play_arrow_24px)
                }
            }
            StatusUtil.Status.UNKNOWN -> {
                holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction).let {
                    it.tag = DownloadStatus.PENDING
                    holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
                        .setImageResource(R.drawable.ic_round_watch_later_24px)
                }
            }
            StatusUtil.Status.PENDING -> {
                holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction).let {
                    it.tag = DownloadStatus.PENDING
                    holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
                        .setImageResource(R.drawable.ic_round_watch_later_24px)
                }
            }
            StatusUtil.Status.RUNNING -> {
                holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction).let {
                    it.tag = DownloadStatus.RUNNING
                    holder.itemView.findViewById<ImageView>(ResourceIds.Id.ivAction)
                        .setImageResource(R.drawable.ic_round_pause_24px)
                }
            }
            else -> {}
        }
        holder.bind(item)
    }

    /**
     * Ids come from the title's hashCode, so two items with the same title get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].title.hashCode().toLong()

    override fun getItemCount(): Int = items.size

    /**
     * The holder is inner so updateStatus can reach the adapter's items and notifyItemChanged.
     */
    inner class DownloadViewHolder(val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView),
        LayoutContainer {

        /**
         * LayoutContainer uses this view as the root for synthetic view lookups.
         */
        override val containerView: View?
            get() = itemView

        /**
         * Null or empty input does nothing. A string containing "http" is loaded as a remote URL,
         * and anything else is treated as a local file path. Any exception goes to Crashlytics and
         * leaves the cover as it was.
         */
        fun loadCover(url: String?) {
            if (TextUtils.isEmpty(url)) return
            try {
                if (url!!.contains("http")) {
                    ImageLoader.with(itemView.context).load(url)
                        .into(itemView.findViewById<ImageView>(ResourceIds.Id.ivVideoCover))
                } else {
                    ImageLoader.with(itemView.context).load(Uri.fromFile(File(url)))
                        .into(itemView.findViewById<ImageView>(ResourceIds.Id.ivVideoCover))
                }
            } catch (e: Exception) {
                CrashlyticsCore.getInstance().logException(e)
            }
        }

        fun updateStatus(status: StatusUtil.Status) {
            // adapterPosition is NO_POSITION (-1) when the holder has no bound position. It can
            // also be past the end after items is replaced by a shorter list. For example, with
            // size 3, position 3 is skipped.
            if (adapterPosition < items.size && adapterPosition != RecyclerView.NO_POSITION) {
                items[adapterPosition].status = status
                // The resulting rebind reruns onBindViewHolder, which recomputes the icon and tag
                // from the new status.
                this@DownloadsAdapter.notifyItemChanged(adapterPosition)
            }
        }

        fun bind(item: VideoItem) {
            // A stored image URL wins. When it is empty, the downloaded file itself is used as the
            // cover source.
            if (TextUtils.isEmpty(item.imageUrl)) {
                loadCover(item.filePath)
            } else {
                loadCover(item.imageUrl)
            }
        }

        fun scanToGallery(filePath: String, showResult: Boolean){
            MediaScannerConnection.scanFile(
                context,
                arrayOf(filePath),
                arrayOf("video/*"),
                object : MediaScannerConnection.MediaScannerConnectionClient {
                    override fun onMediaScannerConnected() {
                        Timber.d("onMediaScannerConnected")
                    }

                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        Timber.d("onScanCompleted")
                        context.runOnUiThread {
                            if(showResult) {
                                showToast(R.string.exported_to_gallery)
                            }
                        }
                    }
                })
        }

        /**
         * The video is shared through a FileProvider content URI. getUriForFile throws if the
         * authority or file path is not covered by the provider's configuration.
         */
        fun shareToFacebook(item: VideoItem) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    "com.fbvideodownloader.instant.download.provider",
                    File(item.filePath)
                )
            )
            var packageFound = false
            val matches =
                context.packageManager.queryIntentActivities(shareIntent, 0)
            // The first activity whose class name contains "com.facebook.composer" is targeted
            // explicitly, and the loop stops. If nothing matches, only a toast is shown.
            for (info in matches) {
                if (info.activityInfo.name.contains("com.facebook.composer")) {
                    val activity = info.activityInfo
                    val name = ComponentName(
                        activity.applicationInfo.packageName,
                        activity.name
                    )
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // NEW_TASK allows starting the activity from a context that is not an
                    // Activity.
                    shareIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    shareIntent.component = name
                    context.startActivity(shareIntent)
                    packageFound = true
                    break
                }
            }
            if (!packageFound) {
                context.showToast("Facebook hasn't been installed")
            }
        }

        /**
         * The context must be an Activity, or the casts throw. A chooser wraps the send intent,
         * and it is started only if something can resolve it.
         */
        fun shareVideo(item: VideoItem) {
            val shareIntent =
                ShareCompat.IntentBuilder.from(context as Activity)
                    .setType("video/*")
                    .setStream(
                        FileProvider.getUriForFile(
                            context,
                            "com.fbvideodownloader.instant.download.provider",
                            File(item.filePath)
                        )
                    )
                    .createChooserIntent()
            // resolveActivity returns null when no app can handle the chooser intent, and then
            // nothing is started.
            if (shareIntent.resolveActivity((context as Activity).packageManager) != null) {
                context.startActivity(shareIntent)
            }
        }

        /**
         * Each menu choice reuses a holder method. Export to gallery scans with a result toast,
         * and details opens FileDetailsDialog.
         */
        fun showPopupMenu(view: View, item: VideoItem) {
            val popupMenu = PopupMenu(context, view)
            //inflating menu from xml resource
            popupMenu.menuInflater.inflate(R.menu.menu_downloads, popupMenu.menu)
            //adding click listener
            popupMenu.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == R.id.menu_share_action) {
                    shareVideo(item)
                } else if (menuItem.itemId == R.id.menu_export_to_gallery) {
                    scanToGallery(item.filePath, true)
                } else if (menuItem.itemId == R.id.menu_details) {
                    FileDetailsDialog.show(context, item)
                }
                // The listener returns true for every item, marking the click as handled even for
                // ids it does not match.
                true
            }
            //displaying the popup
            popupMenu.show()
        }
    }
}
