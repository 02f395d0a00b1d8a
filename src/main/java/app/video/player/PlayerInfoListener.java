/*
 * Handles MediaPlayer info events after the video is prepared. It reaches the activity through the
 * PlayerPreparedListener that installs it, and switches the loading overlay, the play button icon
 * and the dragging flag as buffering starts and ends.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final PlayerPreparedListener host;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The view at R.id.ft is hidden on every info event, whatever its code.
        ImageView centerPlayIcon = (ImageView) host.activity._$_findCachedViewById(R.id.ft);
        Intrinsics.checkNotNullExpressionValue(centerPlayIcon, "iv_video_center_play");
        centerPlayIcon.setVisibility(View.GONE);
        // Buffering start shows the loading overlay, switches the button to the play icon and sets
        // dragging, and buffering end reverses all three. Returning false leaves the event unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            FrameLayout fl = (FrameLayout) host.activity._$_findCachedViewById(R.id.df);
            Intrinsics.checkNotNullExpressionValue(fl, "fl_video_loading");
            fl.setVisibility(View.VISIBLE);
            ImageView playButton = (ImageView) host.activity._$_findCachedViewById(R.id.fy);
            playButton.setImageResource(R.drawable.ic_video_play);
            KTVideoActivity.setDragging(host.activity, true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            FrameLayout fl = (FrameLayout) host.activity._$_findCachedViewById(R.id.df);
            Intrinsics.checkNotNullExpressionValue(fl, "fl_video_loading");
            fl.setVisibility(View.GONE);
            ((ImageView) host.activity._$_findCachedViewById(R.id.fy)).setImageResource(R.drawable.ic_video_pause);
            KTVideoActivity.setDragging(host.activity, false);
        }
        // updatePlayState runs for every info event, including codes other than buffering start
        // and end, which change nothing else here.
        KTVideoActivity.updatePlayState(host.activity);
        return false;
    }

    public PlayerInfoListener(PlayerPreparedListener host) {
        this.host = host;
    }
}
