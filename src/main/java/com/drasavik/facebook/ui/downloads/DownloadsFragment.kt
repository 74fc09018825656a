/*
 * Shows downloaded videos in a list backed by the activity-scoped HomeViewModel. Once the view
 * exists, it builds a DownloadsAdapter with an empty list and two click handlers, observes
 * videoFiles, and then asks the view model to load videos. Each emitted list replaces the
 * adapter's items wholesale and switches between the empty view and the list. The observer is tied
 * to the fragment, so it is removed in onDestroyView.
 */
package com.drasavik.facebook.ui.downloads

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.ResourceIds
import com.drasavik.facebook.db.VideoItem
import com.drasavik.facebook.ui.base.BaseFragment
import com.drasavik.facebook.ui.home.HomeViewModel
import com.drasavik.facebook.ui.videocontroller.VideoControllerActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Lists downloaded videos from the activity-scoped view model, deleting an item from its delete
 * button and opening it on tap.
 */
class DownloadsFragment : BaseFragment() {
    /**
     * Set inside onViewCreated before the observer is registered, because the observer writes to
     * it on every emission.
     */
    private lateinit var adapter: DownloadsAdapter

    // shared with the hosting activity
    private val viewModel by lazy {
        (activity as ViewModelStoreOwner).getViewModel(null, HomeViewModel::class, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_downloads, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The delete button's handler; the delete runs in the view model's scope.
        val videoDeleteHandler: (VideoItem) -> Unit = {
            viewModel.scope.launch {
                viewModel.deleteVideo(it)
            }
        }

        // Opening a row launches the video player screen for that item.
        val videoOpenHandler: (VideoItem) -> Unit = {
            openVideo(it)
        }

        // Inside this run block, a bare adapter means RecyclerView.adapter, so the fragment's
        // field is assigned through this@DownloadsFragment.
        requireView().findViewById<RecyclerView>(ResourceIds.Id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // Starts empty; the videoFiles observer supplies the real list.
            adapter = DownloadsAdapter(
                items = emptyList(),
                context = activity!!,
                downloadListener = viewModel.downloadListener,
                deleteButtonClick = videoDeleteHandler,
                videoButtonClick = videoOpenHandler
            ).also {
                this@DownloadsFragment.adapter = it
            }
        }

        viewModel.videoFiles.observe(this, Observer<List<VideoItem>> {

            // Clears the download listener's view holders before every row is rebound for the new
            // list.
            viewModel.downloadListener.clearViewHolders()

            adapter.items = it
            // The whole list is replaced, so every row is rebound rather than diffed.
            adapter.notifyDataSetChanged()

            // An empty list shows the empty-view group and hides the list as INVISIBLE, so it
            // keeps its layout space.
            if (adapter.items.isNotEmpty()) {
                requireView().findViewById<Group>(ResourceIds.Id.empty_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ResourceIds.Id.recyclerView).visibility =
                    View.VISIBLE

            } else {
                requireView().findViewById<Group>(ResourceIds.Id.empty_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ResourceIds.Id.recyclerView).visibility =
                    View.INVISIBLE
            }
        })

        // Called after the observer is attached; results arrive only through videoFiles.
        viewModel.loadVideos()
    }

    private fun openVideo(video: VideoItem) {
        val intent =
            Intent(activity, VideoControllerActivity::class.java)
        intent.putExtra(
            "VIDEO_PATH",
            "file://${video.filePath}"
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The owner is the fragment, which outlives its view, so without this a recreated view
        // would add a second observer.
        viewModel.videoFiles.removeObservers(this)
    }
}
