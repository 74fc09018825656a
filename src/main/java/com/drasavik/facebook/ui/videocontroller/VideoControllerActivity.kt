package com.drasavik.facebook.ui.videocontroller

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.ResourceIds

/**
 * Plays the VIDEO_PATH extra (a file:// path or a video URL) with the platform's media controls;
 * without it the activity closes.
 */
class VideoControllerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("VIDEO_PATH")
        // Without the extra there is nothing to play, so the activity finishes before inflating
        // its layout.
        if (path == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_video_controller)
        findViewById<VideoView>(ResourceIds.Id.videoView).run {
            setMediaController(MediaController(this@VideoControllerActivity))
            setVideoURI(Uri.parse(path))
            start()
        }
    }
}
