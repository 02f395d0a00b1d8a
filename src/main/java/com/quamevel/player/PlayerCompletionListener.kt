package com.quamevel.player

import android.media.MediaPlayer
import com.quamevel.videoplayer.KTVideoActivity

/** At the end of the video the buttons show play again. */
class PlayerCompletionListener(private val activity: KTVideoActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        KTVideoActivity.updatePlayState(activity)
    }
}
