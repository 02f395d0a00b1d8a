package com.quamevel.player

import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.quamevel.video.browser.R
import com.quamevel.videoplayer.KTVideoActivity

/**
 * Runs on the app executor while the player lives: every half second it enables the seek bar and,
 * while the video plays, moves the bar and the time to the position played, which a retry after an
 * error goes back to.
 */
class PlayerBackgroundTask(private val activity: KTVideoActivity) : Runnable {
    override fun run() {
        while (!activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread { update() }
            Thread.sleep(500)
        }
    }

    private fun update() {
        val video = activity.findViewById<VideoView>(R.id.nw)
        val bar = activity.findViewById<SeekBar>(R.id.i8)
        bar.isEnabled = true
        if (video.isPlaying && video.duration > 0) {
            activity.currentPosition = video.currentPosition
            bar.progress = video.currentPosition * 100 / video.duration
            activity.findViewById<TextView>(R.id.m9).text = KTVideoActivity.formatDurationOf(activity, video.currentPosition)
        }
    }
}
