/*
 * Shows a bottom sheet that lets the user pick a video quality (SD, HD or any label from a
 * caller-supplied map) and hands back the matching URL. The caller fills the public fields before
 * showing it; onViewCreated then sorts the quality map, picks default SD and HD labels, and, when
 * HD is possible, starts an asynchronous page fetch whose VideoLinkCallback fills hdVideoUrl and
 * sdVideoUrl and updates the HD button on the UI thread. Button selection state, set through
 * setQualityButtonSelected, is the shared record that resolveSelectedUrl reads to turn the user's
 * choice into selectedUrl. Tapping Download stores whether HD was chosen, so a later sheet's HD
 * fetch can preselect HD.
 */
package com.drasavik.facebook.ui.dialog

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.fbvideodownloader.instant.download.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasavik.facebook.ImageLoader
import com.drasavik.facebook.ResourceIds
import com.drasavik.facebook.utils.HtmlUtils
import com.drasavik.facebook.utils.NativeAds
import com.drasavik.facebook.ui.prefs.isFreeAccount

import timber.log.Timber

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VideoQualitySheet : BaseBottomSheetDialog() {

    /**
     * Quality label to URL, set by the caller before the view is created; onViewCreated reorders
     * it, and its keys feed the SD/HD defaults and the Other menu.
     */
    var qualityUrls: Map<String, String> = emptyMap()
    var thumbnailUrl = ""
    var videoId = ""
    /**
     * Called with the resolved URL when the cover or play icon is tapped; it receives an empty
     * string if no choice has resolved yet.
     */
    var onUrlSelected: (String) -> Unit = {}
    /**
     * Notified on Download with the resolved URL and whether the HD button was selected, just
     * before the sheet dismisses.
     */
    var downloadSelectionListener: DownloadSelectionListener? = null

    /**
     * Labels shown in tvQuality for SD and HD; each stays empty when no matching key is found in
     * qualityUrls.
     */
    private var sdQuality = ""
    private var hdQuality = ""
    private var selectedQuality = ""
    private var selectedUrl = ""
    /**
     * URLs returned for the SD and HD buttons; the page fetch fills them, not qualityUrls, so they
     * are empty until VideoLinkCallback has run unless the caller sets them.
     */
    var sdVideoUrl = ""
    var hdVideoUrl = ""

    /**
     * Assigned in onViewCreated while an activity is attached, then read by the Download click,
     * the HD fetch and the callback.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * One client per sheet, so the cancelAll in onDestroy only cancels this sheet's requests.
     */
    private val httpClient: OkHttpClient

    interface DownloadSelectionListener {
        fun onDownloadSelected(url: String, isHd: Boolean)
    }

    /**
     * Orders entries by key as plain strings, so "1080p" < "240p" < "360p" < "720p" because '1' <
     * '2' < '3' < '7'; this is the order of the Other menu.
     */
    class UrlPairComparator : Comparator<Pair<String, String>> {
        override fun compare(
            left: Pair<String, String>,
            right: Pair<String, String>
        ): Int {
            return left.first.compareTo(right.first)
        }
    }

    init {
        this.httpClient = OkHttpClient().newBuilder().followRedirects(true).followSslRedirects(true).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_bottom_sheet_download_option,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The thumbnail URL is loaded into the cover image once; an empty thumbnailUrl is passed
        // through as is.
        val imageLoader = activity!!.let { ImageLoader.with(it) }
        imageLoader.load(thumbnailUrl)
            .into(requireView().findViewById<ImageView>(ResourceIds.Id.ivVideoCover))
        this.activity?.let {
            sharedPreferences =
                it.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
        }
        // The ad block runs only for free accounts and only when the remote config flag
        // "show_native_ads" is on.
        if (isFreeAccount() && FirebaseRemoteConfig.getInstance().getBoolean(
                "show_native_ads"
            )
        ) {
            // Run by the ad helper; it expands the sheet so the ad container is reachable.
            val callback: () -> Unit = {
                dialog?.let {
                    val layoutBottomSheet: FrameLayout? =
                        it.findViewById(R.id.design_bottom_sheet)
                    val bottomSheetBehavior =
                        layoutBottomSheet?.let { it1 ->
                            BottomSheetBehavior.from(
                                it1
                            )
                        }
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    // The scroll is posted so it runs after the ad has been laid out; scrolling at
                    // once would stop short of the new bottom.
                    this@VideoQualitySheet.view?.findViewById<NestedScrollView>(ResourceIds.Id.nestedScrollView)
                        ?.post {
                            this@VideoQualitySheet.view?.findViewById<NestedScrollView>(
                                ResourceIds.Id.nestedScrollView
                            )
                                ?.fullScroll(View.FOCUS_DOWN)
                        }
                }
            }
            NativeAds.NativeAdsHelper.loadAd(
                activity!!,
                requireView().findViewById<FrameLayout>(ResourceIds.Id.native_ad_container),
                callback
            )
        }
        requireView().findViewById<ImageButton>(ResourceIds.Id.btnClose)
            ?.setOnClickListener { dismiss() }
        // toMap keeps insertion order, so the sorted order survives for showQualityMenu, which
        // indexes keys by position.
        this.qualityUrls = qualityUrls.toList()
            .sortedWith(UrlPairComparator())
            .toMap()
        // With no labels, SD is marked selected and the quality label hidden; the "not found" text
        // on HD is replaced at once by fetchHdVideo's loading text.
        if (qualityUrls.isEmpty()) {
            setQualityButtonSelected(
                requireView().findViewById(ResourceIds.Id.btnSD),
                true
            )
            setQualityButtonSelected(
                requireView().findViewById(ResourceIds.Id.btnHD),
                false
            )
            requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).visibility =
                View.GONE
            requireView().findViewById<MaterialButton>(
                ResourceIds.Id.btnHD
            ).text = getString(
                R.string.hd_not_found
            )
            fetchHdVideo()
        } else {
            // SD default is the first non-empty entry among 360p, 240p, 144p; if none matches,
            // neither button is selected and sdQuality stays empty.
            if (this.qualityUrls.containsKey("360p") && !TextUtils.isEmpty(
                    this.qualityUrls.get(
                        "360p"
                    )
                )
            ) {
                sdQuality = "360p"
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnSD),
                    true
                )
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnHD),
                    false
                )
            } else if (qualityUrls.containsKey("240p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "240p"
                    )
                )
            ) {
                sdQuality = "240p"
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnSD),
                    true
                )
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnHD),
                    false
                )
            } else if (qualityUrls.containsKey("144p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "144p"
                    )
                )
            ) {
                sdQuality = "144p"
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnSD),
                    true
                )
                setQualityButtonSelected(
                    requireView().findViewById(ResourceIds.Id.btnHD),
                    false
                )
            }
            // HD default is the first non-empty entry among 1080p, 960p, 840p, 720p; e.g. keys
            // {360p, 720p} give SD "360p" and HD "720p".
            if (qualityUrls.containsKey("1080p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "1080p"
                    )
                )
            ) {
                hdQuality = "1080p"
            } else if (qualityUrls.containsKey("960p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "960p"
                    )
                )
            ) {
                hdQuality = "960p"
            } else if (qualityUrls.containsKey("840p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "840p"
                    )
                )
            ) {
                hdQuality = "840p"
            } else if (qualityUrls.containsKey("720p") && !TextUtils.isEmpty(
                    qualityUrls.get(
                        "720p"
                    )
                )
            ) {
                hdQuality = "720p"
            }
            requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).text = sdQuality
            requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).visibility =
                View.VISIBLE
            // With no HD label the HD button is disabled and no page fetch is made; otherwise
            // fetchHdVideo may enable it later.
            if (TextUtils.isEmpty(hdQuality)) {
                requireView().findViewById<MaterialButton>(
                    ResourceIds.Id.btnHD
                ).isEnabled =
                    false
                requireView().findViewById<MaterialButton>(
                    ResourceIds.Id.btnHD
                ).text = getString(
                    R.string.hd_not_found
                )
            } else {
                this.fetchHdVideo()
            }
        }
        // Cover and play icon both resolve the current choice first, so the callback gets the URL
        // matching the visible selection.
        requireView().findViewById<ImageView>(ResourceIds.Id.ivVideoCover)
            .setOnClickListener {
                resolveSelectedUrl()
                onUrlSelected(selectedUrl)
            }
        requireView().findViewById<ImageView>(ResourceIds.Id.ivActionPlay)
            .setOnClickListener {
                resolveSelectedUrl()
                onUrlSelected(selectedUrl)
            }
        requireView().findViewById<MaterialButton>(ResourceIds.Id.btnSD)
            .setOnClickListener {
                this.selectQualityButton(it as MaterialButton)
                requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).text =
                    this.sdQuality
            }
        requireView().findViewById<MaterialButton>(ResourceIds.Id.btnHD)
            .setOnClickListener {
                this.selectQualityButton(it as MaterialButton)
                requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).text =
                    this.hdQuality
            }
        // Opens the menu of every label in qualityUrls, sorted as above.
        requireView().findViewById<Button>(ResourceIds.Id.btnOther)
            .setOnClickListener { v -> showQualityMenu(v) }
        requireView().findViewById<MaterialButton>(ResourceIds.Id.btnDownload)
            .setOnClickListener {
                // The URL is resolved before anything is saved, so listener and preference see the
                // same selection.
                resolveSelectedUrl()
                val edit = sharedPreferences.edit()
                // Stored flag is read by the next sheet's VideoLinkCallback to preselect HD when
                // an HD URL is found.
                edit.putBoolean(
                    "last_download_times_is_HD",
                    requireView().findViewById<MaterialButton>(
                        ResourceIds.Id.btnHD
                    ).isSelected
                )
                edit.apply()
                if (downloadSelectionListener != null) {
                    downloadSelectionListener!!.onDownloadSelected(
                        selectedUrl,
                        requireView().findViewById<MaterialButton>(
                            ResourceIds.Id.btnHD
                        ).isSelected
                    )
                }
                dismiss()
            }
    }

    /**
     * Restyles one button and, when it is the SD or HD button (compared by identity), writes that
     * button's label into tvQuality whether it is being selected or cleared; btnOther is only
     * restyled.
     */
    fun setQualityButtonSelected(
        button: MaterialButton,
        isSelected: Boolean
    ) {
        button.isSelected = isSelected
        if (isSelected) {
            button.setIconResource(R.drawable.ic_round_check_24px)
            button.setStrokeColorResource(R.color.colorAccent)
            button.setTextColor(Color.WHITE)
            button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity!!,
                    R.color.colorAccent
                )
            )
        } else {
            button.icon = null
            button.setStrokeColorResource(R.color.colorAccent)
            button.setTextColor(Color.DKGRAY)
            button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
        }
        // Because clearing also writes a label, the last call wins: selecting HD via
        // selectQualityButton writes sd, then hd, then hd, leaving "720p" for HD "720p".
        if (button === requireView().findViewById<MaterialButton>(
                ResourceIds.Id.btnSD
            )
        ) {
            requireView().findViewById<TextView>(
                ResourceIds.Id.tvQuality
            ).text = sdQuality
        } else if (button === requireView().findViewById<MaterialButton>(
                ResourceIds.Id.btnHD
            )
        ) {
            requireView().findViewById<TextView>(
                ResourceIds.Id.tvQuality
            ).text = hdQuality
        }
    }

    // Loads the watch page with the stored cookie to look up the HD source
    private fun fetchHdVideo() {
        // Shows a loading state and disables HD until the callback decides; a non-successful HTTP
        // status leaves it in this state.
        Timber.d("Getting video HD...")
        requireView().findViewById<MaterialButton>(
            ResourceIds.Id.btnHD
        ).text = getString(
            R.string.hd_loading
        )
        requireView().findViewById<MaterialButton>(
            ResourceIds.Id.btnHD
        ).setStrokeColorResource(R.color.colorAccent)
        requireView().findViewById<MaterialButton>(
            ResourceIds.Id.btnHD
        ).isEnabled =
            false
        // The request sends a desktop browser user agent and the "cookie" string saved in
        // preferences, or an empty cookie when none is stored.
        httpClient.newCall(
            Request.Builder()
                .url(
                    "https://www.facebook.com/watch/?v=$videoId"
                )
                .header(
                    "User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36"
                )
                .header(
                    "Cookie",
                    sharedPreferences.getString(
                        "cookie",
                        ""
                    )!!
                )
                .build()
        )
            .enqueue(VideoLinkCallback())
    }

    override fun onDestroy() {
        // Cancelling makes pending calls finish through onFailure, whose view check then skips UI
        // work.
        httpClient.dispatcher().cancelAll()
        super.onDestroy()
    }

    /**
     * Precedence is HD, then SD, then Other; btnOther stays selected after SD or HD is chosen, so
     * checking HD and SD first keeps the newer choice. With nothing selected, selectedUrl keeps
     * its previous value.
     */
    private fun resolveSelectedUrl() {
        selectedUrl = if (requireView().findViewById<MaterialButton>(
                ResourceIds.Id.btnHD
            ).isSelected
        ) {
            hdVideoUrl
        } else {
            if (requireView().findViewById<MaterialButton>(
                    ResourceIds.Id.btnSD
                ).isSelected
            ) {
                sdVideoUrl
            } else {
                if (requireView().findViewById<Button>(
                        ResourceIds.Id.btnOther
                    ).isSelected
                ) {
                    // "Other" is selected only when a menu item is chosen, so selectedQuality is a
                    // key.
                    qualityUrls.getValue(selectedQuality)
                } else selectedUrl

            }
        }
        Timber.d("selectedDownloadUrl: $selectedUrl")
    }

    /**
     * Clears SD and HD only, then selects the given button; btnOther's selected flag is not
     * cleared here.
     */
    private fun selectQualityButton(button: MaterialButton) {
        setQualityButtonSelected(
            requireView().findViewById(ResourceIds.Id.btnSD),
            false
        )
        setQualityButtonSelected(
            requireView().findViewById(ResourceIds.Id.btnHD),
            false
        )
        setQualityButtonSelected(button, true)
    }

    /**
     * Menu item ids and orders are key positions and titles are the keys, so a title maps straight
     * back to its URL.
     */
    private fun showQualityMenu(v: View) {
        val qualityMenu = PopupMenu(requireContext(), v)
        for (i in qualityUrls.keys.indices) {
            qualityMenu.menu.add(0, i, i, qualityUrls.keys.elementAt(i))
        }
        qualityMenu.setOnMenuItemClickListener { item ->
            Timber.d("onMenuItemClicked: " + item.itemId)
            // Clears SD and HD, so resolveSelectedUrl falls through to the Other branch.
            selectQualityButton(v as MaterialButton)
            selectedQuality = item.title.toString()
            // selectedUrl is set directly, so the choice is available even before
            // resolveSelectedUrl runs.
            selectedUrl = qualityUrls.getValue(item.title.toString())
            requireView().findViewById<TextView>(ResourceIds.Id.tvQuality).text = selectedQuality
            requireView().findViewById<Button>(
                ResourceIds.Id.btnOther
            ).text = selectedQuality
            true
        }
        qualityMenu.show()
    }

    /**
     * Inner so it can write the sheet's URL fields and reach its views; both methods run on an
     * OkHttp worker thread.
     */
    inner class VideoLinkCallback : Callback {
        override fun onFailure(
            call: Call,
            e: IOException
        ) {
            // Without an activity there is nowhere to post UI work, so only the log line runs.
            val currentActivity = activity
            if (currentActivity != null) {
                currentActivity.runOnUiThread {
                    // The view can be gone by the time this runs, for example after onDestroy
                    // cancelled the call.
                    if ((view?.findViewById<View>(ResourceIds.Id.btnHD) != null) && view?.findViewById<View>(ResourceIds.Id.btnSD) != null) {
                        requireView().findViewById<MaterialButton>(
                            ResourceIds.Id.btnHD
                        ).isEnabled =
                            false
                        requireView().findViewById<MaterialButton>(
                            ResourceIds.Id.btnHD
                        ).text = getString(
                            R.string.hd_not_found
                        )
                        requireView().findViewById<MaterialButton>(
                            ResourceIds.Id.btnHD
                        ).setStrokeColorResource(R.color.greyDark)
                        Toast.makeText(
                            currentActivity,
                            R.string.hd_video_not_found,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            Timber.d("getVideoDownloadLinks onFailure: " + e.message)
        }

        override fun onResponse(
            call: Call,
            response: Response
        ) {
            // A non-successful status skips all parsing and UI updates.
            if (response.isSuccessful) {
                // The page holds JSON-escaped text; turning "\/" back into "/" lets the URL
                // patterns match, and the escaped sequence is rewritten to "=".
                val responseContent =
                    response.body()?.string()
                        ?.replace("\\/", "/")
                        ?.replace("\\u00253D", "=")
                // The page embeds the source urls as "hd_src"/"sd_src" fields, quoted or not
                hdVideoUrl = HtmlUtils.unescapeHtml(
                    HtmlUtils.findGroup(
                        responseContent,
                        "\"hd_src\":\"(http|ftp|https):\\/\\/([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]" +
                                "*[\\w@?^=%&/~+#-])?",
                        0
                    )
                )
                // The pattern's match starts with the field prefix, so it is stripped to leave the
                // bare URL; no match gives an empty string.
                hdVideoUrl = hdVideoUrl.replace("\"hd_src\":\"", "")
                Timber.d("HD Src \"hd_src\": $hdVideoUrl")
                // Falls back to the unquoted-key form hd_src:"..." when the quoted-key form found
                // nothing.
                if (TextUtils.isEmpty(hdVideoUrl)) {
                    hdVideoUrl = HtmlUtils.unescapeHtml(
                        HtmlUtils.findGroup(
                            responseContent,
                            "hd_src:\"(http|ftp|https):\\/\\/([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]" +
                                    "*[\\w@?^=%&/~+#-])?",
                            0
                        )
                    )
                    hdVideoUrl = hdVideoUrl.replace("hd_src:\"", "")
                    Timber.d("HD Src hd_src: $hdVideoUrl")
                }
                // Same two-step lookup for the SD source, first the quoted key and then the
                // unquoted one.
                val sdVideoDownloadUrl = HtmlUtils.unescapeHtml(
                    HtmlUtils.findGroup(
                        responseContent,
                        "\"sd_src\":\"(http|ftp|https):\\/\\/([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]" +
                                "*[\\w@?^=%&/~+#-])?",
                        0
                    )
                ).replace("\"sd_src\":\"", "")
                Timber.d("SD Src \"sd_src\": $sdVideoDownloadUrl")
                var sdUrl = sdVideoDownloadUrl
                if (TextUtils.isEmpty(sdVideoDownloadUrl)) {
                    sdUrl = HtmlUtils.unescapeHtml(
                        HtmlUtils.findGroup(
                            responseContent,
                            "sd_src:\"(http|ftp|https):\\/\\/([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]" +
                                    "*[\\w@?^=%&/~+#-])?",
                            0
                        )
                    ).replace("sd_src:\"", "")
                    Timber.d("SD Src sd_src: $sdUrl")
                }
                // sdVideoUrl is only replaced by a non-empty valid URL, so a failed parse keeps
                // any earlier value.
                if (!TextUtils.isEmpty(sdUrl) && URLUtil.isValidUrl(sdUrl)) {
                    sdVideoUrl = sdUrl
                }
                Timber.d("SD Src sdVideoDownloadUrl: $sdVideoUrl")
                val currentActivity = activity
                if (currentActivity != null) {
                    // hdVideoUrl was written on the worker thread above; validity is checked here,
                    // on the UI thread.
                    currentActivity.runOnUiThread(Runnable {
                        // Same guard as in onFailure: stop if the view has been destroyed
                        // meanwhile.
                        if (view?.findViewById<View>(ResourceIds.Id.btnHD) == null || view?.findViewById<View>(ResourceIds.Id.btnSD) == null) {
                            return@Runnable
                        }
                        requireView().findViewById<MaterialButton>(
                            ResourceIds.Id.btnHD
                        ).text = "HD"
                        // Invalid or missing HD: SD is forced selected, HD disabled and greyed,
                        // and the user told by a toast.
                        if (TextUtils.isEmpty(hdVideoUrl) || !URLUtil.isValidUrl(hdVideoUrl)) {
                            setQualityButtonSelected(
                                requireView().findViewById(
                                    ResourceIds.Id.btnSD
                                ),
                                true
                            )
                            setQualityButtonSelected(
                                requireView().findViewById(
                                    ResourceIds.Id.btnHD
                                ),
                                false
                            )
                            requireView().findViewById<MaterialButton>(
                                ResourceIds.Id.btnHD
                            ).isEnabled =
                                false
                            requireView().findViewById<MaterialButton>(
                                ResourceIds.Id.btnHD
                            ).setStrokeColorResource(R.color.greyDark)
                            requireView().findViewById<MaterialButton>(
                                ResourceIds.Id.btnHD
                            ).text = getString(
                                R.string.hd_not_found
                            )
                            Toast.makeText(
                                currentActivity,
                                R.string.hd_video_not_found,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // A valid HD URL enables the button; the current selection changes
                            // only if the last download was HD.
                            requireView().findViewById<MaterialButton>(
                                ResourceIds.Id.btnHD
                            ).isEnabled =
                                true
                            if (sharedPreferences.getBoolean(
                                    "last_download_times_is_HD",
                                    false
                                )
                            ) {
                                setQualityButtonSelected(
                                    requireView()
                                        .findViewById(ResourceIds.Id.btnSD),
                                    false
                                )
                                setQualityButtonSelected(
                                    requireView().findViewById(
                                        ResourceIds.Id.btnHD
                                    ),
                                    true
                                )
                            }
                        }
                    })
                }
            }
        }
    }
}
