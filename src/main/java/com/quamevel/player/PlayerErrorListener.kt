package com.quamevel.player

import android.media.MediaPlayer
import android.view.View
import com.quamevel.video.browser.R
import com.quamevel.videoplayer.KTVideoActivity

/** A failed video swaps the loading view for the error view with its retry button. */
class PlayerErrorListener(private val activity: KTVideoActivity) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.findViewById<View>(R.id.df).visibility = View.GONE
        activity.findViewById<View>(R.id.hg).visibility = View.VISIBLE
        return true
    }
}
