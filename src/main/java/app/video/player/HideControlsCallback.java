/*
 * A Handler callback that hides the views cached under R.id.hk, R.id.hf and R.id.fx on the video
 * activity. Any of them that is not found is skipped.
 */
package app.video.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

public final class HideControlsCallback implements Handler.Callback {
    public final KTVideoActivity activity;

    @Override
    public final boolean handleMessage(Message message) {
        LinearLayout linearLayout = (LinearLayout) activity._$_findCachedViewById(R.id.hk);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = (LinearLayout) activity._$_findCachedViewById(R.id.hf);
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) activity._$_findCachedViewById(R.id.fx);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        // Returning true marks every message as handled, whatever its what value, so the Handler's
        // own handleMessage is not called.
        return true;
    }

    public HideControlsCallback(KTVideoActivity activity) {
        this.activity = activity;
    }
}
