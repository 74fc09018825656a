/*
 * Backs the home screen with a list of downloaded videos. It builds the list from the .mp4 files
 * in the download folder, matches each file to its database row and download status, and publishes
 * the result through videoFiles. loadVideos runs LoadVideosOnSubscribe on an io thread and hands
 * the list to VideoListConsumer on the main thread. deleteVideo and saveVideo are suspend
 * functions, and deleteVideo sets LiveData directly, so it needs the main thread, as given by the
 * Dispatchers.Main scope. onCleared disposes subscriptions, cancels pending HTTP calls and cancels
 * the coroutine job.
 */
package com.drasavik.facebook.ui.home

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.liulishuo.okdownload.StatusUtil
import com.drasavik.facebook.utils.DownloadFolder
import com.drasavik.facebook.db.VideoDatabase
import com.drasavik.facebook.db.VideoItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import timber.log.Timber
import java.io.File
import java.io.FilenameFilter

class HomeViewModel(application: Application, val downloadListener: DownloadStatusListener) :
    AndroidViewModel(application) {

    /**
     * Uses setValue, so it must be called on the main thread; loadVideos ensures this with
     * observeOn.
     */
    class VideoListConsumer(private val viewModel: HomeViewModel) : Consumer<List<VideoItem>> {
        override fun accept(list: List<VideoItem>) {
            viewModel.videoFiles.value = list
        }
    }

    class LoadVideosOnSubscribe(private val viewModel: HomeViewModel) :
        ObservableOnSubscribe<List<VideoItem>> {
        override fun subscribe(emitter: ObservableEmitter<List<VideoItem>>) {
            // listFiles returns null when the folder is missing or unreadable; the empty array
            // then yields an empty list rather than an error.
            val files = DownloadFolder.getFolder().listFiles(Mp4Filter) ?: arrayOf()
            if (files.size > 1) {
                // Newest files first
                files.sortWith(Comparator { o1, o2 ->
                    return@Comparator compareValues(o2.getFileLastModified(), o1.getFileLastModified())
                })
            }
            val list = ArrayList<VideoItem>(files.size)
            for (file in files) {
                // Rows are matched to files by absolute path, so a file that was moved or renamed
                // gets no row.
                val dao = VideoDatabase.getDatabase(viewModel.getApplication()).videoDao()
                var videoItem = dao.findByFilePath(file.absolutePath)
                // A file with no row becomes a placeholder item with an empty mimeType and its
                // path as videoUrl, and no status lookup is done for it.
                if (videoItem == null) {
                    videoItem = VideoItem(
                        title = file.name,
                        filePath = file.absolutePath,
                        mimeType = "",
                        videoUrl = file.absolutePath
                    )
                } else {
                    // Status is keyed by the stored videoUrl, the folder path and the title used
                    // as file name, so an item whose title differs from the file on disk gets no
                    // matching status.
                    val status = StatusUtil.getStatus(
                        videoItem.videoUrl,
                        DownloadFolder.getFolder().absolutePath,
                        videoItem.title
                    )
                    val info = StatusUtil.getCurrentInfo(
                        videoItem.videoUrl,
                        DownloadFolder.getFolder().absolutePath,
                        videoItem.title
                    )
                    Timber.d("Status: ${status.name} - ${info?.totalOffset}/${info?.totalLength}")
                    videoItem.status = status
                    // When no info exists, the item keeps whatever totalLength and totalOffset it
                    // already had.
                    info?.let {
                        videoItem.totalLength = it.totalLength
                        videoItem.totalOffset = it.totalOffset
                    }
                }
                list.add(videoItem)

            }
            // Emits one read-only copy; the subscription is only released when disposables is
            // disposed.
            emitter.onNext(list.toList())
        }

        /**
         * The match is case-sensitive, so "clip.MP4" is not listed.
         */
        object Mp4Filter : FilenameFilter {
            override fun accept(dir: File?, name: String): Boolean {
                return name.endsWith(".mp4")
            }

        }
    }

    val videoFiles: MutableLiveData<List<VideoItem>> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val disposables = CompositeDisposable()
    val copiedLink = MutableLiveData<String>()
    private val job = Job()
    /**
     * Coroutines launched here stop when job is cancelled in onCleared.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Follows redirects, including redirects that switch between http and https.
     */
    private val httpClient = OkHttpClient().newBuilder()
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    var preferences: SharedPreferences

    init {
        copiedLink.value = ""
        preferences =
            application.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        downloadListener.clearViewHolders()
        httpClient.dispatcher().cancelAll()
        job.cancel()
    }

    /**
     * A null or empty current link makes any text new; otherwise text is new only if it differs
     * exactly, e.g. current "abc" and text "abc" gives false.
     */
    fun isNewCopiedLink(text: String) = if (copiedLink.value.isNullOrEmpty()) {
        true
    } else {
        Timber.d("isNewCopiedLink: ${!copiedLink.value!!.contentEquals(text)} --> current: ${copiedLink.value}")
        !copiedLink.value!!.contentEquals(text)
    }

    suspend fun deleteVideo(videoItem: VideoItem) {

        val file = File(videoItem.filePath)

        val list = videoFiles.value.orEmpty()

        val newList = list.toMutableList()

        val iterator = newList.iterator()

        // Removes every entry with the same path, not only the first, and builds a new list so
        // observers receive a distinct instance.
        while (iterator.hasNext()) {
            val v = iterator.next()
            if (v.filePath == videoItem.filePath) {
                iterator.remove()
            }
        }

        videoFiles.value = newList

        // The list is updated even when the file is missing or cannot be deleted; the scan only
        // runs after a successful delete, so the media store drops the path.
        if (file.exists() && file.delete()) {
            MediaScannerConnection.scanFile(getApplication(), arrayOf(videoItem.filePath),
                arrayOf("video/*"),
                object : MediaScannerConnection.MediaScannerConnectionClient {
                    override fun onMediaScannerConnected() {
                        Timber.d("onMediaScannerConnected")
                    }

                    override fun onScanCompleted(path: String?, uri: Uri?) {
                       Timber.d("onScanCompleted")
                    }

                })
        }

        val dao = VideoDatabase.getDatabase(getApplication()).videoDao()
        // The row is updated with the item exactly as passed in, whether or not the file was
        // deleted.
        dao.update(videoItem)
    }

    /**
     * Lists the download folder off the main thread and delivers the list on it.
     */
    fun loadVideos() {
        disposables.add(
            Observable.create(LoadVideosOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoListConsumer(this))
        )
    }

    suspend fun saveVideo(context: Context, videoItem: VideoItem) {
        // The returned row id is only logged.
        val id = VideoDatabase.getDatabase(context).videoDao().insert(videoItem)
        Timber.d("Add new videoItem to database with id: $id")

    }

    companion object {
        /**
         * Used as the sort key in LoadVideosOnSubscribe; a missing file returns 0 and so sorts
         * last.
         */
        private fun File.getFileLastModified(): Long {
            return this.lastModified()
        }
    }
}
