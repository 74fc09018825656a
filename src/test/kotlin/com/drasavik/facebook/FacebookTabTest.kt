/*
 * Exercises the Facebook tab and VideoQualitySheet against the local server that startFacebook
 * returns. Links reach the tab through copyAndResume, which sets the clipboard and resumes
 * HomeActivity. getVideo taps the card's button and returns the sheet it opens, or null. sheet()
 * shows a standalone sheet whose download choice lands in chosen. The server's methods vary the
 * watch page, for example unquoted keys, a missing HD source or a stopped server, to show how the
 * sheet picks HD or SD. The first test follows a download all the way to a completed row in the
 * Downloads tab.
 */
package com.drasavik.facebook

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drasavik.facebook.db.VideoDatabase
import com.drasavik.facebook.db.VideoItem
import com.drasavik.facebook.ui.dialog.VideoQualitySheet
import com.drasavik.facebook.ui.downloads.DownloadStatus
import com.drasavik.facebook.ui.downloads.DownloadsFragment
import com.drasavik.facebook.ui.facebook.FacebookFragment
import com.drasavik.facebook.ui.home.HomeActivity
import com.drasavik.facebook.ui.home.HomeViewModel
import com.drasavik.facebook.utils.DownloadFolder
import com.fbvideodownloader.instant.download.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class FacebookTabTest : HostTest() {
    private lateinit var home: ActivityController<HomeActivity>
    private val activity get() = home.get()
    /**
     * Resolved from the activity, so it is the same view model the fragment gets through
     * sharedViewModel.
     */
    private val model get() = activity.getViewModel(null, HomeViewModel::class, null)
    private val tab get() = activity.supportFragmentManager.fragments.first { it is FacebookFragment }
    private val prefs get() = app.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
    /**
     * The last url and isHd pair that the listener received, compared after each Download tap.
     */
    private var chosen: Pair<String, Boolean>? = null
    private val listener = object : VideoQualitySheet.DownloadSelectionListener {
        override fun onDownloadSelected(url: String, isHd: Boolean) {
            chosen = url to isHd
        }
    }

    /** Copies [text] and resumes HomeActivity; the ad shown on resume calls back at once. */
    private fun copyAndResume(text: String) {
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("link", text))
        home.pause().resume()
        // The short idle lets the clipboard check and the ad callback run before the assertions.
        idle(100)
    }

    /** Taps the card's button; the sheet it opens, if any. */
    private fun getVideo(): VideoQualitySheet? {
        tab.requireView().findViewById<View>(R.id.btnGetVideoLink).performClick()
        idle()
        // Null when the button toasted instead, because the link had no video id.
        return tab.childFragmentManager.findFragmentByTag("VideoQualitySheet") as VideoQualitySheet?
    }

    /**
     * setUp runs before show, so fields such as videoId or qualityUrls are set before the sheet
     * builds its view. It is shown on the activity's manager, not the tab's.
     */
    private fun sheet(setUp: VideoQualitySheet.() -> Unit) = VideoQualitySheet().apply(setUp).also {
        it.downloadSelectionListener = listener
        it.show(activity.supportFragmentManager, null)
        idle()
    }

    private fun VideoQualitySheet.button(id: Int) = requireView().findViewById<MaterialButton>(id)

    private fun VideoQualitySheet.quality() = requireView().findViewById<TextView>(R.id.tvQuality).text.toString()

    /** The Downloads tab shows the red badge beside its icon. */
    private fun badged() = (activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.text as Spanned)
        .let { it.getSpans(0, it.length, ImageSpan::class.java).size == 2 }

    private fun assertHdNotFound(sheet: VideoQualitySheet, toasts: Int) {
        // Waits until exactly one more toast has appeared. The HD button is then disabled and
        // relabelled, and SD is selected.
        waitFor { ShadowToast.shownToastCount() == toasts }
        assertFalse(sheet.button(R.id.btnHD).isEnabled)
        assertEquals(app.getString(R.string.hd_not_found), sheet.button(R.id.btnHD).text.toString())
        assertTrue(sheet.button(R.id.btnSD).isSelected)
        assertEquals(app.getString(R.string.hd_video_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copiedLinkIsDownloadedAndListedCompleted() {
        val server = startFacebook()
        home = launchHome()
        // The host's disk: room for the download, which okdownload checks before writing.
        ShadowStatFs.registerStats(DownloadFolder.getFolder(), 1000, 1000, 1000)
        val loading = mutableListOf<Pair<Boolean, Boolean>>()
        // Records each isLoading value together with whether the badge is showing at that moment.
        model.isLoading.observeForever { loading += it to badged() }
        val link = "https://www.facebook.com/watch/?v=123"
        copyAndResume(link)
        val card = tab.requireView()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.cardPasteLink).visibility)
        assertEquals(link, card.findViewById<TextView>(R.id.tvLinkCopied).text.toString())
        // The progress bar shows while a page loads; after it, the page's login cookie is stored and
        // the sheet sends it.
        CookieManager.getInstance().setCookie("https://www.facebook.com", "c_user=42")
        val web = card.findViewById<WebView>(R.id.webview)
        val progress = card.findViewById<View>(R.id.progressBar)
        // The client's callbacks are called directly, so the progress bar and cookie steps run
        // without a real page load.
        web.webViewClient.onPageStarted(web, "https://www.facebook.com/", null)
        assertEquals(View.VISIBLE, progress.visibility)
        web.webViewClient.onPageFinished(web, "https://www.facebook.com/")
        assertEquals(View.GONE, progress.visibility)

        val sheet = getVideo()!!
        waitFor { sheet.button(R.id.btnHD).isEnabled }
        // The cookie the page-finished callback stored is what the sheet sent to the server.
        assertEquals("c_user=42", server.lastCookie)
        sheet.button(R.id.btnDownload).performClick()
        // Two entries mean the true posted before enqueueing and the false posted from taskEnd.
        waitFor { loading.size == 2 }

        // The badge is shown while loading and hidden once the download ends.
        assertEquals(listOf(true to true, false to false), loading)
        val file = DownloadFolder.getFolder().listFiles()!!.single()
        val seed = "123_sd.mp4".hashCode()
        // The server is expected to send 256 KiB for 123_sd.mp4, where byte i is (i * 31 + seed)
        // truncated to a byte. The SD file is chosen because HD was not preselected.
        assertArrayEquals(ByteArray(256 * 1024) { (it * 31 + seed).toByte() }, file.readBytes())
        val dao = VideoDatabase.getDatabase(app).videoDao()
        val worker = Executors.newSingleThreadExecutor()
        var row: VideoItem? = null
        // Room lookups must stay off the main thread, so they go to a worker. The wait covers the
        // row being saved from a coroutine.
        waitFor { worker.submit(Callable { dao.findByFilePath(file.absolutePath) }).get().also { row = it } != null }
        // The title is the timestamp file name and the URL is the server's SD stream.
        assertEquals(file.name to "${server.baseUrl()}/video/123_sd.mp4", row!!.title to row!!.videoUrl)
        assertEquals(1L, prefs.getLong("downloads_count", 0))

        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        val list = activity.supportFragmentManager.fragments.first { it is DownloadsFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor {
            // The short idle inside the loop lets the list reload and rebind until row 0 shows the
            // completed state.
            idle(20)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ivAction)?.tag == DownloadStatus.COMPLETED
        }
    }

    @Test
    fun watchPageDecidesHd() {
        val server = startFacebook()
        home = launchHome()
        // After an HD download, HD is preselected once the page names an HD source.
        prefs.edit().putBoolean("last_download_times_is_HD", true).commit()
        val found = sheet { videoId = "1" }
        waitFor { found.button(R.id.btnHD).isEnabled }
        assertTrue(found.button(R.id.btnHD).isSelected)
        assertFalse(found.button(R.id.btnSD).isSelected)
        found.button(R.id.btnDownload).performClick()
        assertEquals("${server.baseUrl()}/video/1_hd.mp4" to true, chosen)

        // A page that writes its keys unquoted.
        server.setUnquotedKeys(true)
        val unquoted = sheet { videoId = "2" }
        waitFor { unquoted.button(R.id.btnHD).isEnabled }
        unquoted.button(R.id.btnDownload).performClick()
        assertEquals("${server.baseUrl()}/video/2_hd.mp4" to true, chosen)

        // No HD source, no server: HD not found.
        server.setNoHd("3")
        var toasts = ShadowToast.shownToastCount()
        // The toast count rises by one per sheet, so each call waits for that sheet's own toast.
        assertHdNotFound(sheet { videoId = "3" }, ++toasts)
        // With the server stopped, the page fetch fails and ends in the same HD-not-found state.
        server.stop()
        assertHdNotFound(sheet { videoId = "4" }, ++toasts)
    }

    @Test
    fun qualityMapGivesSdLabelAndOtherChoices() {
        home = launchHome()
        val sheet = sheet {
            // The sheet is expected to label this map "240p" with HD disabled; the entries for
            // 360p and 1080p have empty URLs.
            qualityUrls = mapOf("360p" to "", "240p" to "https://v.example/240.mp4", "144p" to "https://v.example/144.mp4", "1080p" to "")
        }
        assertEquals("240p", sheet.quality())
        assertFalse(sheet.button(R.id.btnHD).isEnabled)
        assertEquals(app.getString(R.string.hd_not_found), sheet.button(R.id.btnHD).text.toString())

        sheet.button(R.id.btnOther).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu lists every key, including those with empty URLs, in string order: "1080p" <
        // "144p" < "240p" < "360p".
        assertEquals(listOf("1080p", "144p", "240p", "360p"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        // Item 1 is "144p", which becomes both the quality label and the Other button's text.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        assertEquals("144p" to "144p", sheet.quality() to sheet.button(R.id.btnOther).text.toString())
        sheet.button(R.id.btnDownload).performClick()
        // A choice from the Other menu is reported as not HD.
        assertEquals("https://v.example/144.mp4" to false, chosen)
    }

    @Test
    fun copiedLinksAreTakenOnceAndNeedAVideoId() {
        home = launchHome()
        val posted = mutableListOf<String>()
        model.copiedLink.observeForever { posted += it }
        val link = "https://www.facebook.com/watch/?v=123"
        val noId = "https://www.facebook.com/groups/7/"
        copyAndResume(link)
        copyAndResume(link)
        copyAndResume("https://www.example.com/watch/?v=9")
        copyAndResume(noId)
        // "" is the initial value and the link is posted once. Copying the same link again posts
        // nothing. A watch link on another host is ignored, while the Facebook group link is taken
        // even though it has no video id.
        assertEquals(listOf("", link, noId), posted)

        val toasts = ShadowToast.shownToastCount()
        // The group link yields no id, so the tap shows one toast and opens no sheet.
        assertNull(getVideo())
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.video_link_not_supported), ShadowToast.getTextOfLatestToast())

        copyAndResume("https://www.facebook.com/someone/videos/456/")
        // Without a v= parameter, the id comes from the number after /videos/.
        assertEquals("456", getVideo()!!.videoId)
    }
}
