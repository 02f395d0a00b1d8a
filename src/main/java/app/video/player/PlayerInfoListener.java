package app.video.player;

import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final PlayerPreparedListener host;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Every info event hides the center play icon and refreshes the play state.
        ImageView iv1 = (ImageView) host.activity._$_findCachedViewById(R.id.ft);
        Intrinsics.checkNotNullExpressionValue((Object) iv1, "iv_video_center_play");
        iv1.setVisibility(8);
        // Code 701 shows the loading overlay, switches the button to the play icon and sets
        // dragging, and 702 reverses all three. Returning false leaves the event unhandled.
        if (what == 701) {
            FrameLayout fl = (FrameLayout) host.activity._$_findCachedViewById(R.id.df);
            Intrinsics.checkNotNullExpressionValue((Object) fl, "fl_video_loading");
            fl.setVisibility(0);
            ImageView iv2 = (ImageView) host.activity._$_findCachedViewById(R.id.fy);
            iv2.setImageResource(R.drawable.ic_video_play);
            KTVideoActivity.setDragging(host.activity, true);
        } else if (what == 702) {
            FrameLayout fl = (FrameLayout) host.activity._$_findCachedViewById(R.id.df);
            Intrinsics.checkNotNullExpressionValue((Object) fl, "fl_video_loading");
            fl.setVisibility(8);
            ((ImageView) host.activity._$_findCachedViewById(R.id.fy)).setImageResource(R.drawable.ic_video_pause);
            KTVideoActivity.setDragging(host.activity, false);
        }
        KTVideoActivity.updatePlayState(host.activity);
        return false;
    }

    public PlayerInfoListener(PlayerPreparedListener host) {
        this.host = host;
    }
}
