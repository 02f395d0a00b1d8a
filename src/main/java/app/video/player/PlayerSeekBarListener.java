/*
 * Links the seek bar to the video view. User drags seek by percent of the duration, refresh the
 * current-time text and resume a paused video. While the bar is touched, message 0 on the
 * activity's handler is held off, and it is posted again when the touch ends.
 */
package app.video.player;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.screen.Logger;
import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final KTVideoActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.INSTANCE.log(activity.getTag(), "onProgressChanged");
        // Only user changes seek; changes made by code are just logged. Nothing happens while the
        // duration is not positive.
        if (fromUser) {
            VideoView videoView2 = (VideoView) activity._$_findCachedViewById(R.id.nw);
            Intrinsics.checkNotNullExpressionValue(videoView2, "vv_main");
            // Progress is treated as a percent of the duration in milliseconds. For example, 25
            // with a duration of 200000 ms seeks to 50000 ms.
            if (videoView2.getDuration() > 0) {
                ((VideoView) activity._$_findCachedViewById(R.id.nw)).seekTo(progress * ((VideoView) activity._$_findCachedViewById(R.id.nw)).getDuration() / 100);
                // The text at R.id.m9 is filled from getCurrentPosition right after the seek, and
                // skipped when that view is not found.
                TextView textView = (TextView) activity._$_findCachedViewById(R.id.m9);
                if (textView != null) {
                    KTVideoActivity kTVideoActivity = activity;
                    VideoView videoView3 = (VideoView) kTVideoActivity._$_findCachedViewById(R.id.nw);
                    Intrinsics.checkNotNullExpressionValue(videoView3, "vv_main");
                    textView.setText(KTVideoActivity.formatDurationOf(kTVideoActivity, videoView3.getCurrentPosition()));
                }
                VideoView videoView4 = (VideoView) activity._$_findCachedViewById(R.id.nw);
                Intrinsics.checkNotNullExpressionValue(videoView4, "vv_main");
                // Dragging the bar on a paused video also starts playback.
                if (!videoView4.isPlaying()) {
                    ((VideoView) activity._$_findCachedViewById(R.id.nw)).start();
                    KTVideoActivity.updatePlayState(activity);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Handler handler = KTVideoActivity.getHandler(activity);
        // Removing message 0 cancels any delayed message queued earlier, so it cannot fire while
        // the bar is touched.
        handler.removeMessages(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Handler handler = KTVideoActivity.getHandler(activity);
        // Releasing the bar queues message 0 again after getHideDelayMillis.
        handler.sendEmptyMessageDelayed(0, activity.getHideDelayMillis());
    }

    public PlayerSeekBarListener(KTVideoActivity activity) {
        this.activity = activity;
    }
}
