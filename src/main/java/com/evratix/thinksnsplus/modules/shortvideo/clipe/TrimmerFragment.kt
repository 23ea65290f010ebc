package com.evratix.thinksnsplus.modules.shortvideo.clipe

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.fenrerix.shortvideo.media.VideoInfo

/**
 * The trimmer's page: it plays the video that its extras name, by "path" or as the "video"; the
 * topic, QA topic and goods beans stay in the extras for the post it makes.
 */
class TrimmerFragment : Fragment() {

    private var mExtras: Bundle? = null
    private var mVideoView: VideoView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mVideoView = VideoView(context)
        showVideo()
        return mVideoView!!
    }

    fun handleNewIntent(intent: Intent) {
        mExtras = intent.extras
        showVideo()
    }

    private fun showVideo() {
        val path = mExtras?.getString("path") ?: mExtras?.getParcelable<VideoInfo>("video")?.path
        mVideoView?.setVideoPath(path)
    }

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?) = TrimmerFragment().apply { mExtras = extras }
    }
}
