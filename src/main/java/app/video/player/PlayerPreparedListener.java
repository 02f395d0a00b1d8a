package app.video.player;

import android.media.MediaPlayer;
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
        // Preparation ends loading: dragging clears, the overlay hides, the button shows the pause
        // icon and the duration text is filled.
        KTVideoActivity.setDragging(activity, false);
        FrameLayout fl = (FrameLayout) activity._$_findCachedViewById(R.id.df);
        Intrinsics.checkNotNullExpressionValue((Object) fl, "fl_video_loading");
        fl.setVisibility(8);
        ((ImageView) activity._$_findCachedViewById(R.id.fy)).setImageResource(R.drawable.ic_video_pause);
        TextView tv1 = (TextView) activity._$_findCachedViewById(R.id.m6);
        Intrinsics.checkNotNullExpressionValue((Object) tv1, "tv_video_duration");
        KTVideoActivity kTVideoActivity = activity;
        VideoView videoView2 = (VideoView) kTVideoActivity._$_findCachedViewById(R.id.nw);
        Intrinsics.checkNotNullExpressionValue((Object) videoView2, "vv_main");
        tv1.setText(KTVideoActivity.formatDurationOf(kTVideoActivity, videoView2.getDuration()));
        // The info listener is attached only here, so buffering events are handled from the first
        // preparation on. Each preparation replaces it.
        KTVideoActivity.runBackgroundWorkOf(activity);
        ((VideoView) activity._$_findCachedViewById(R.id.nw)).setOnInfoListener(new PlayerInfoListener(this));
    }

    public PlayerPreparedListener(KTVideoActivity activity) {
        this.activity = activity;
    }
}
