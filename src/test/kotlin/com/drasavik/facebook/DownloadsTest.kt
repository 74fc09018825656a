/*
 * Checks the Downloads tab end to end, driving HomeActivity under Robolectric with real files in
 * DownloadFolder. video() creates a file with a chosen size and modification time. save() and
 * dao() go to Room on a worker thread. openDownloads() swipes to the tab and waits until the
 * expected rows are laid out, after which row() and emptyView() read them. okdownload's breakpoint
 * store supplies progress for a row. MediaScannerStandIn, installed through @Config, records each
 * scanned path. Row states are read from the action icon's tag and from the visibility of the
 * status text and buttons.
 */
package com.drasavik.facebook

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drasavik.facebook.ResourceIds.Id
import com.drasavik.facebook.db.VideoDatabase
import com.drasavik.facebook.db.VideoItem
import com.drasavik.facebook.ui.downloads.DownloadStatus
import com.drasavik.facebook.ui.downloads.DownloadsAdapter
import com.drasavik.facebook.ui.downloads.DownloadsFragment
import com.drasavik.facebook.ui.home.DownloadStatusListener
import com.drasavik.facebook.ui.home.HomeActivity
import com.drasavik.facebook.ui.videocontroller.VideoControllerActivity
import com.drasavik.facebook.utils.DownloadFolder
import com.drasavik.facebook.utils.FileDetailsDialog
import com.fbvideodownloader.instant.download.R
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.cause.EndCause
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource

/**
 * The Downloads tab's list, its row actions and the player, on files in DownloadFolder;
 * the Room DAO, the details dialog's formats and the row states DownloadStatusListener sets.
 */
@Config(shadows = [MediaScannerStandIn::class])
class DownloadsTest : HostTest() {
    /**
     * Set by openDownloads, or directly in tests that only need the activity.
     */
    private lateinit var home: HomeActivity
    /**
     * Only set by openDownloads, so tests that skip it must not touch list, row() or emptyView().
     */
    private lateinit var list: RecyclerView

    @Test
    fun listsMp4FilesNewestFirstMergedWithTheirRoomRows() {
        // Modification times are 100 seconds apart, which fixes the newest-first order; notes.txt
        // is newer still but is not an mp4.
        val old = video("1.mp4", 1_600_000_000_000)
        val new = video("2.mp4", 1_600_000_100_000)
        video("notes.txt", 1_600_000_200_000)
        // Stored as completed, but its status is looked up by its title, which no download has.
        save(VideoItem(taskId = 7, title = "Holiday", filePath = new.absolutePath, videoUrl = URL))
        // okdownload's stored progress for that title: 40 of 100 bytes.
        val store = OkDownload.with().breakpointStore()
        // The task is keyed by URL, folder and the file name "Holiday", matching the Room row's
        // title, so the list finds this progress for that row.
        store.createAndInsert(DownloadTask.Builder(URL, DownloadFolder.getFolder()).setFilename("Holiday").build())
            .apply { addBlock(BlockInfo(0, 100, 40)); store.update(this) }
        openDownloads(2)
        val items = (list.adapter as DownloadsAdapter).items
        // Row 0 is 2.mp4, the newer file, and it carries the Room row's stored progress.
        assertEquals(40L to 100L, items[0].totalOffset to items[0].totalLength)
        assertEquals(listOf(new.absolutePath, old.absolutePath), items.map { it.filePath })
        // The file with a Room row takes its URL, while 1.mp4 has none and shows its own path.
        assertEquals(listOf(URL, old.absolutePath), items.map { it.videoUrl })
        assertEquals(listOf("Holiday", "1.mp4"), (0..1).map { row(it).findViewById<TextView>(Id.tvTitle).text.toString() })
        // The unsaved file counts as completed; the saved one is pending even though its Room
        // status says completed.
        assertEquals(listOf(DownloadStatus.PENDING, DownloadStatus.COMPLETED), (0..1).map { row(it).findViewById<View>(Id.ivAction).tag })
        assertEquals(View.GONE, emptyView().visibility)
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun showsTheEmptyViewWithoutVideos() {
        video("notes.txt", 1_600_000_000_000)
        openDownloads(0)
        // The list is made INVISIBLE rather than GONE once loading finds no mp4, and this happens
        // off the main thread, hence the wait.
        waitFor { list.visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, emptyView().visibility)
    }

    @Test
    fun rowSharesRepostsExportsShowsDetailsAndDeletes() {
        // Local time; 15:13:20 is expected back as "03:13:20", a 12-hour clock with no AM/PM
        // marker. 1536 bytes is 1536/1024 = "1.5 KB".
        val created = GregorianCalendar(2020, Calendar.SEPTEMBER, 13, 15, 13, 20).timeInMillis
        val file = video("3.mp4", created, 1536)
        save(VideoItem(taskId = 3, title = "3.mp4", filePath = file.absolutePath, videoUrl = URL, status = StatusUtil.Status.PENDING))
        openDownloads(1)
        val row = row(0)
        // The share and repost intents must carry this content URI, with authority "$ID.provider"
        // and path downloads/3.mp4, never a file path.
        val uri = "content://$ID.provider/downloads/3.mp4"
        fun assertShared() {
            val chooser = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("video/*", send.type)
            assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        }
        // The system's chooser, which a device always has.
        val system = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // Robolectric's package manager starts empty, so the chooser activity is registered to
        // answer ACTION_CHOOSER.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(system)
            addIntentFilterForActivity(system, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        row.findViewById<View>(Id.btnShare).performClick()
        assertShared()

        // With no activity for the composer component yet, repost only shows this toast.
        row.findViewById<View>(Id.btnRepost).performClick()
        assertEquals("Facebook hasn't been installed", ShadowToast.getTextOfLatestToast())
        val composer = ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(composer)
            addIntentFilterForActivity(composer, IntentFilter(Intent.ACTION_SEND).apply { addDataType("video/*") })
        }
        row.findViewById<View>(Id.btnRepost).performClick()
        val repost = shadowOf(home).nextStartedActivity
        assertEquals(composer, repost.component)
        assertEquals(uri, repost.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        // Opens the row's overflow menu and calls its click listener directly with the item; true
        // means the item was handled. The idle lets the action's async work finish.
        fun menu(item: Int) {
            row.findViewById<View>(Id.btnMore).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item)))
            idle()
        }
        menu(R.id.menu_share_action)
        assertShared()
        menu(R.id.menu_export_to_gallery)
        assertEquals(file.absolutePath, MediaScannerStandIn.scanned.last())
        assertEquals(app.getString(R.string.exported_to_gallery), ShadowToast.getTextOfLatestToast())
        menu(R.id.menu_details)
        val dialog = ShadowDialog.getLatestDialog()
        // Name, path, size and created time as the details dialog formats them for this file.
        assertEquals(
            listOf("3.mp4", file.absolutePath, "1.5 KB", "09/13/2020 03:13:20"),
            listOf(R.id.tvFileName, R.id.tvPath, R.id.tvSize, R.id.tvCreatedTime).map { dialog.findViewById<TextView>(it).text.toString() }
        )
        dialog.dismiss()

        // Captured before deleting, because the Room row is expected to end with this status.
        val shown = (list.adapter as DownloadsAdapter).items[0].status
        row.findViewById<View>(Id.btnDelete).performClick()
        // Deleting the only row empties the list, so the list turns invisible and the empty group
        // appears.
        waitFor { list.visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, emptyView().visibility)
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(file.exists())
        // The deleted path is scanned again so the gallery drops it.
        assertEquals(file.absolutePath, MediaScannerStandIn.scanned.last())
        // The row stays in Room, updated with the status the list showed.
        waitFor { onWorker { dao().findByFilePath(file.absolutePath)!!.status } == shown }
    }

    @Test
    fun actionIconPausesResumesAndRetries() {
        val file = video("4.mp4", 1_600_000_000_000)
        // Nothing listens on port 1, so each download fails at once.
        save(VideoItem(taskId = 4, title = "4.mp4", filePath = file.absolutePath, videoUrl = "http://127.0.0.1:1/4.mp4"))
        openDownloads(1)
        // The icon's tag is the row state that a click acts on.
        val action = row(0).findViewById<ImageView>(Id.ivAction)
        // Set by hand because the row loads as pending.
        action.tag = DownloadStatus.RUNNING // as the listener marks a running download
        action.performClick()
        assertEquals(DownloadStatus.PAUSED, action.tag)
        // First pass resumes from PAUSED, second retries from ERROR. Each click shows RUNNING at
        // once, then the refused connection ends the task as ERROR and the status text becomes
        // "Error: " followed by the exception's message.
        repeat(2) {
            // Paused resumes, error retries: the download is enqueued again and its row follows it.
            action.performClick()
            assertEquals(DownloadStatus.RUNNING, action.tag)
            waitFor { action.tag == DownloadStatus.ERROR }
            assertTrue(row(0).findViewById<TextView>(Id.tvStatus).text.startsWith("Error: "))
        }
    }

    @Test
    fun playsADownloadedVideo() {
        val file = video("5.mp4", 1_600_000_000_000)
        openDownloads(1)
        val action = row(0).findViewById<View>(Id.ivAction)
        // A file with no Room row is completed, so a click plays it instead of downloading.
        assertEquals(DownloadStatus.COMPLETED, action.tag)
        action.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoControllerActivity::class.java.name, intent.component!!.className)
        assertEquals("file://${file.absolutePath}", intent.getStringExtra("VIDEO_PATH"))

        // Built with the captured intent, so the activity sees the same VIDEO_PATH.
        val player = Robolectric.buildActivity(VideoControllerActivity::class.java, intent).setup().get()
        val video = shadowOf(player.findViewById<VideoView>(Id.videoView))
        assertEquals("file://${file.absolutePath}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Without the extra, onCreate finishes the activity before setting any content.
        assertTrue(Robolectric.buildActivity(VideoControllerActivity::class.java).create().get().isFinishing)
    }

    @Test
    fun daoInsertsFindsByPathAndUpdates() {
        // Every field is set, so the comparisons after the reads cover the whole row.
        val item = VideoItem(taskId = 9, createdAt = 5, title = "a.mp4", filePath = "/v/a.mp4", videoUrl = URL, status = StatusUtil.Status.RUNNING)
        onWorker {
            // insert returns the generated id, which the expected copies need because the item was
            // built without one.
            val id = runBlocking { dao().insert(item) }
            // A row built without a path must not match the lookups below.
            runBlocking { dao().insert(VideoItem(title = "no path")) }
            assertEquals(item.copy(id = id), dao().findByFilePath("/v/a.mp4"))
            assertNull(dao().findByFilePath("/v/b.mp4"))
            assertNull(dao().findByFilePath(""))
            // update matches by id and replaces the stored fields, here the status and the offset.
            runBlocking { dao().update(item.copy(id = id, status = StatusUtil.Status.IDLE, totalOffset = 10)) }
            assertEquals(item.copy(id = id, status = StatusUtil.Status.IDLE, totalOffset = 10), dao().findByFilePath("/v/a.mp4"))
            // The raw query shows the status column holds the enum's name as text.
            VideoDatabase.getDatabase(app).openHelper.readableDatabase.query("SELECT status FROM videos WHERE id = $id").use {
                assertTrue(it.moveToFirst())
                assertEquals("IDLE", it.getString(0))
            }
        }
    }

    @Test
    fun detailsShowDurationAndSizeInTheirUnits() {
        home = launchHome().get()
        // 1023 bytes stays in B and has no duration. 1024 is 1.0 KB, and 125_900 ms is 125.9 s,
        // shown as "02:05" with the fraction dropped. 3_670_016 is 3.5 × 1_048_576, so "3.5 MB",
        // and 3_725_000 ms is 1 h 2 min 5 s, so "01:02:05".
        val shown = listOf(1023 to null, 1024 to 125_900L, 3_670_016 to 3_725_000L).map { (bytes, millis) ->
            val file = File(DownloadFolder.getFolder(), "$bytes.mp4")
            // setLength gives the file its exact byte count without writing any data.
            RandomAccessFile(file, "rw").use { it.setLength(bytes.toLong()) }
            // The duration is registered for this file's data source in the shadow retriever; the
            // 1023-byte file gets none.
            millis?.let { ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(file)), METADATA_KEY_DURATION, "$it") }
            FileDetailsDialog.show(home, VideoItem(title = file.name, filePath = file.absolutePath))
            val dialog = ShadowDialog.getLatestDialog()
            listOf(R.id.tvDuration, R.id.tvSize).map { dialog.findViewById<TextView>(it).text.toString() }.also { dialog.dismiss() }
        }
        // No duration metadata leaves the field empty.
        assertEquals(listOf(listOf("", "1023 B"), listOf("02:05", "1.0 KB"), listOf("01:02:05", "3.5 MB")), shown)
    }

    @Test
    fun listenerShowsEachEndOfADownloadOnItsRow() {
        video("6.mp4", 1_600_000_000_000)
        openDownloads(1)
        val holder = list.findViewHolderForAdapterPosition(0) as DownloadsAdapter.DownloadViewHolder
        // The listener comes from Koin's global context, so it is the same one the app uses.
        val listener = GlobalContext.get().get<DownloadStatusListener>()
        // Named 6.mp4 to match the row created above.
        val task = DownloadTask.Builder(URL, DownloadFolder.getFolder()).setFilename("6.mp4").build()
        listener.bindViewHolder(task, holder)
        val row = holder.itemView
        // status text ("gone" when hidden), action tag, repost and more buttons shown
        fun state() = listOf(
            row.findViewById<TextView>(Id.tvStatus).run { if (visibility == View.VISIBLE) text.toString() else "gone" },
            row.findViewById<View>(Id.ivAction).tag,
            row.findViewById<View>(Id.btnRepost).visibility == View.VISIBLE,
            row.findViewById<View>(Id.btnMore).visibility == View.VISIBLE
        )
        fun end(cause: EndCause, error: Exception? = null): List<Any?> {
            // A fresh SpeedCalculator is enough, because only the end cause and the error shape
            // the row.
            listener.taskEnd(task, cause, error, SpeedCalculator())
            return state()
        }
        listener.taskStart(task)
        // While a download starts, the status text is empty, the state is pending and both buttons
        // are hidden.
        assertEquals(listOf("", DownloadStatus.PENDING, false, false), state())
        // ERROR with an exception shows "Error: " plus its message.
        assertEquals(listOf("Error: refused", DownloadStatus.ERROR, false, true), end(EndCause.ERROR, IOException("refused")))
        assertEquals(listOf("Not Enough Free Disk Space", DownloadStatus.ERROR, false, true), end(EndCause.PRE_ALLOCATE_FAILED))
        // CANCELED is how a pause ends, so the row reads "Paused".
        assertEquals(listOf("Paused", DownloadStatus.PAUSED, false, true), end(EndCause.CANCELED))
        // Only completion hides the status text and shows the repost button.
        assertEquals(listOf("gone", DownloadStatus.COMPLETED, true, true), end(EndCause.COMPLETED))
    }

    private fun video(name: String, modified: Long, bytes: Int = 10) =
        File(DownloadFolder.getFolder(), name).apply { writeBytes(ByteArray(bytes)); setLastModified(modified) }

    private fun dao() = VideoDatabase.getDatabase(app).videoDao()

    private fun save(item: VideoItem) = onWorker { runBlocking { dao().insert(item) } }

    /** Room refuses blocking queries on the main thread, which is the test's. */
    private fun <T> onWorker(block: () -> T): T {
        var result: Result<T>? = null
        // thread{} starts at once and join waits for it. runCatching carries any exception, a
        // failed assertion included, back to be rethrown on the test thread.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** Starts the app, selects the Downloads tab and waits for [count] rows to be laid out. */
    private fun openDownloads(count: Int) {
        home = launchHome().get()
        // Page 1 of the ViewPager is the Downloads tab.
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        idle()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<DownloadsFragment>().single()
        list = fragment.requireView().findViewById(Id.recyclerView)
        // The adapter count alone is not enough, since rows must also be laid out before row() can
        // find their holders.
        waitFor { list.adapter!!.itemCount == count && list.childCount == count }
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The empty view is a ConstraintLayout Group in the list's parent, not a sibling view found by
     * the activity.
     */
    private fun emptyView() = (list.parent as View).findViewById<Group>(Id.empty_view)

    companion object {
        const val URL = "https://video.example/v.mp4"
    }
}

/** The device's media scanner, which calls back once a path is scanned (Robolectric's never does). */
@Implements(MediaScannerConnection::class)
class MediaScannerStandIn {
    companion object {
        /**
         * Kept in the companion, so it gathers paths across tests, which therefore check only the
         * last entry.
         */
        val scanned = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths.forEach {
                scanned += it
                // The completion callback fires synchronously with a null Uri for each path, in
                // order.
                callback?.onScanCompleted(it, null)
            }
        }
    }
}
