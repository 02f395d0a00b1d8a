/*
 * Finishes setup once the video is prepared. It clears dragging, hides the loading overlay, shows
 * the pause icon, writes the formatted duration and starts the activity's background work, and
 * only then installs PlayerInfoListener.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final KTVideoActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        KTVideoActivity.setDragging(activity, false);
        FrameLayout fl = (FrameLayout) activity._$_findCachedViewById(R.id.df);
        Intrinsics.checkNotNullExpressionValue(fl, "fl_video_loading");
        fl.setVisibility(View.GONE);
        ((ImageView) activity._$_findCachedViewById(R.id.fy)).setImageResource(R.drawable.ic_video_pause);
        TextView durationText = (TextView) activity._$_findCachedViewById(R.id.m6);
        Intrinsics.checkNotNullExpressionValue(durationText, "tv_video_duration");
        VideoView videoView = (VideoView) activity._$_findCachedViewById(R.id.nw);
        Intrinsics.checkNotNullExpressionValue(videoView, "vv_main");
        // The duration is read here because VideoView reports it only once prepared.
        // formatDurationOf turns those milliseconds into text.
        durationText.setText(KTVideoActivity.formatDurationOf(activity, videoView.getDuration()));
        // After this call, a new PlayerInfoListener replaces any earlier info listener on the
        // video view, so buffering events before preparation are not handled by it.
        KTVideoActivity.runBackgroundWorkOf(activity);
        ((VideoView) activity._$_findCachedViewById(R.id.nw)).setOnInfoListener(new PlayerInfoListener(this));
    }

    public PlayerPreparedListener(KTVideoActivity activity) {
        this.activity = activity;
    }
}
