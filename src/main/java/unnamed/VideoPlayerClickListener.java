/*
 * Handles taps in a video player activity, with one action per listener chosen by the action
 * number. The actions are play and pause, rotation, showing and hiding the controls, dismissing a
 * guide, closing, opening KTActivityDLNA with the video's URI, retrying after an error, forwarding
 * a tap, and locking the controls. All state lives on the KTVideoActivity held as target: its
 * cached views, a lock flag, a dragging flag, a current position, and a handler whose message 0 is
 * queued after getHideDelayMillis(). Actions 0, 1 and 2 call scheduleHideControls, so a tap on
 * them restarts that timer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import app.screen.OrientationController;
import com.quamevel.dlna.ui.KTActivityDLNA;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class VideoPlayerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Each case looks its views up again through findCachedView with the target's ids,
                // rather than keeping references to them.
                VideoView vv_main = (VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw);
                Intrinsics.checkExpressionValueIsNotNull(vv_main, "vv_main");
                // The center play icon is shown when this tap pauses and hidden when it starts
                // playback, so the icon matches the state the tap sets.
                if (vv_main.isPlaying()) {
                    ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).pause();
                    ImageView iv_video_center_play = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.ft);
                    Intrinsics.checkExpressionValueIsNotNull(iv_video_center_play, "iv_video_center_play");
                    iv_video_center_play.setVisibility(View.VISIBLE);
                } else {
                    ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).start();
                    ImageView iv_video_center_play2 = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.ft);
                    Intrinsics.checkExpressionValueIsNotNull(iv_video_center_play2, "iv_video_center_play");
                    iv_video_center_play2.setVisibility(View.GONE);
                }
                // After the toggle, the hide timer is rescheduled, and then updatePlayState is
                // called so the activity can react to the new state.
                KTVideoActivity.scheduleHideControls((KTVideoActivity) this.target);
                KTVideoActivity.updatePlayState((KTVideoActivity) this.target);
                return;
            }
            case 1: {
                KTVideoActivity.scheduleHideControls((KTVideoActivity) this.target);
                Activity activity = (KTVideoActivity) this.target;
                // A null target throws here, after the hide timer has been rescheduled and before
                // the orientation is read.
                if (activity == null) {
                    Intrinsics.checkNotNullParameter(null, "activity");
                    throw null;
                }
                Resources resources = activity.getResources();
                // Portrait goes to sensor landscape, and every other orientation value, including
                // landscape and undefined, goes to sensor portrait. In both branches the
                // controller's lock is updated before the requested orientation is set.
                Intrinsics.checkExpressionValueIsNotNull(resources, "activity.resources");
                // Switches to the opposite orientation and locks it there
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((KTVideoActivity) this.target).getOrientationController().updateLock(OrientationController.Lock.LAND_LOCK);
                    ((KTVideoActivity) this.target).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // By this point OrientationController already holds LAND_LOCK, because the
                    // lock was updated before setRequestedOrientation ran.
                    return;
                }
                ((KTVideoActivity) this.target).getOrientationController().updateLock(OrientationController.Lock.PORTRAIT_LOCK);
                ((KTVideoActivity) this.target).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                return;
            }
            case 2: {
                LinearLayout ly_video_error = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hg);
                Intrinsics.checkExpressionValueIsNotNull(ly_video_error, "ly_video_error");
                // While the error layout is visible, a tap changes nothing and does not reschedule
                // the hide timer.
                if (ly_video_error.getVisibility() != View.VISIBLE) {
                    ImageView iv_video_lock_screen = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fx);
                    Intrinsics.checkExpressionValueIsNotNull(iv_video_lock_screen, "iv_video_lock_screen");
                    if (iv_video_lock_screen.getVisibility() != View.VISIBLE) {
                        ImageView iv_video_lock_screen2 = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fx);
                        Intrinsics.checkExpressionValueIsNotNull(iv_video_lock_screen2, "iv_video_lock_screen");
                        iv_video_lock_screen2.setVisibility(View.VISIBLE);
                        // While the lock flag is set (case 8 sets it along with the locked
                        // icon), only the lock icon is shown and the title and bottom bars stay
                        // hidden.
                        if (!KTVideoActivity.isLocked((KTVideoActivity) this.target)) {
                            LinearLayout ly_video_title = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hk);
                            Intrinsics.checkExpressionValueIsNotNull(ly_video_title, "ly_video_title");
                            ly_video_title.setVisibility(View.VISIBLE);
                            LinearLayout ly_video_bottom = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hf);
                            Intrinsics.checkExpressionValueIsNotNull(ly_video_bottom, "ly_video_bottom");
                            ly_video_bottom.setVisibility(View.VISIBLE);
                        }
                        // Showing the controls starts the hide timer, while hiding them below does
                        // not.
                        KTVideoActivity.scheduleHideControls((KTVideoActivity) this.target);
                        return;
                    }
                    // Hiding always takes the title and bottom bars with it, whatever the lock
                    // flag is.
                    ImageView iv_video_lock_screen3 = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fx);
                    Intrinsics.checkExpressionValueIsNotNull(iv_video_lock_screen3, "iv_video_lock_screen");
                    iv_video_lock_screen3.setVisibility(View.GONE);
                    LinearLayout ly_video_title2 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hk);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_title2, "ly_video_title");
                    ly_video_title2.setVisibility(View.GONE);
                    LinearLayout ly_video_bottom2 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hf);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_bottom2, "ly_video_bottom");
                    ly_video_bottom2.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 3:
                // The guide is hidden and playback starts in one tap, without touching the hide
                // timer or the center play icon.
                ImageView iv_video_guide = (ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fw);
                Intrinsics.checkExpressionValueIsNotNull(iv_video_guide, "iv_video_guide");
                iv_video_guide.setVisibility(View.GONE);
                ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).start();
                return;
            // Closes the player by finishing the activity, with no state saved in this listener.
            case 4:
                ((KTVideoActivity) this.target).finish();
                return;
            case 5: {
                Activity activity = (KTVideoActivity) this.target;
                // The activity starts KTActivityDLNA itself, so no new-task flag is needed, and
                // the video URI travels as the intent's data.
                Intent intent = new Intent(activity, KTActivityDLNA.class);
                intent.setData(((KTVideoActivity) this.target).getVideoUri());
                activity.startActivity(intent);
                return;
            }
            case 6: {
                // Sets the activity's dragging flag to true, and this listener never clears it.
                KTVideoActivity.setDragging((KTVideoActivity) this.target, true);
                ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).resume();
                // The position is read from the activity, not from the VideoView.
                int currentPosition = ((KTVideoActivity) this.target).getCurrentPosition();
                // The last position played is used as a seek position only when positive.
                // Zero or less skips the seek.
                if (currentPosition > 0) {
                    ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).seekTo(currentPosition);
                }
                ((VideoView) ((KTVideoActivity) this.target).findCachedView(R.id.nw)).start();
                // Playback starts whether or not a seek happened, and then the error layout is
                // swapped for the loading layout.
                LinearLayout ly_video_error2 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hg);
                Intrinsics.checkExpressionValueIsNotNull(ly_video_error2, "ly_video_error");
                ly_video_error2.setVisibility(View.GONE);
                // The loading layout stays visible after this, and this listener never hides it
                // again.
                FrameLayout fl_video_loading = (FrameLayout) ((KTVideoActivity) this.target).findCachedView(R.id.df);
                Intrinsics.checkExpressionValueIsNotNull(fl_video_loading, "fl_video_loading");
                fl_video_loading.setVisibility(View.VISIBLE);
                return;
            }
            case 7:
                ((FrameLayout) ((KTVideoActivity) this.target).findCachedView(R.id.dh)).performClick();
                return;
            case 8:
                // Flips the lock flag. The icon, bar visibility and orientation listener all
                // follow the new value, so they stay in step with it.
                if (!KTVideoActivity.isLocked((KTVideoActivity) this.target)) {
                    // The flag is set first, so by the time the icon, bars and listener change,
                    // isLocked already reports the new value.
                    KTVideoActivity.setLocked((KTVideoActivity) this.target, true);
                    ((ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fx)).setImageResource(R.drawable.ic_video_locked);
                    LinearLayout ly_video_title3 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hk);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_title3, "ly_video_title");
                    ly_video_title3.setVisibility(View.GONE);
                    LinearLayout ly_video_bottom3 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hf);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_bottom3, "ly_video_bottom");
                    ly_video_bottom3.setVisibility(View.GONE);
                    // getValue() creates the lazy listener on first use, so a lock tap can be the
                    // point where the listener is first built before it is disabled.
                    Lazy orientationListener = ((KTVideoActivity) this.target).getOrientationController().orientationListener;
                    KProperty property = OrientationController.propertyDelegates[0];
                    ((OrientationEventListener) orientationListener.getValue()).disable();
                } else {
                    // Unlocking shows both bars at once, even if they were hidden before the lock
                    // was set.
                    KTVideoActivity.setLocked((KTVideoActivity) this.target, false);
                    ((ImageView) ((KTVideoActivity) this.target).findCachedView(R.id.fx)).setImageResource(R.drawable.ic_video_unlock);
                    LinearLayout ly_video_title4 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hk);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_title4, "ly_video_title");
                    ly_video_title4.setVisibility(View.VISIBLE);
                    LinearLayout ly_video_bottom4 = (LinearLayout) ((KTVideoActivity) this.target).findCachedView(R.id.hf);
                    Intrinsics.checkExpressionValueIsNotNull(ly_video_bottom4, "ly_video_bottom");
                    ly_video_bottom4.setVisibility(View.VISIBLE);
                    Lazy orientationListener2 = ((KTVideoActivity) this.target).getOrientationController().orientationListener;
                    KProperty property2 = OrientationController.propertyDelegates[0];
                    ((OrientationEventListener) orientationListener2.getValue()).enable();
                }
                // Removing any pending message 0 before queuing a new one leaves a single hide
                // timer. For example, with a 3000 ms delay, a lock tap made 2000 ms into the delay
                // restarts the full 3000 ms, instead of the older message firing 1000 ms later.
                KTVideoActivity.getHandler((KTVideoActivity) this.target).removeMessages(0);
                KTVideoActivity.getHandler((KTVideoActivity) this.target).sendEmptyMessageDelayed(0, ((KTVideoActivity) this.target).getHideDelayMillis());
                return;
            default:
                // Action numbers outside 0 to 8 throw a NullPointerException.
                throw null;
        }
    }

    /**
     * target must be a KTVideoActivity. It is cast on each tap, so a wrong type fails only when a
     * listener fires.
     */
    public VideoPlayerClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    public final int action;
    public final Object target;
}
