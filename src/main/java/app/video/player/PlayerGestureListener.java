/*
 * Turns touches on the video activity into seek, brightness and volume gestures. The gesture state
 * lives on KTVideoActivity through its static accessors: the down point, State, start progress and
 * start volume. A down stores the point and sets State to IDLE. The first move that passes the
 * touch slop inside the allowed band picks BACK_OR_FORWARD for a mostly horizontal swipe, or
 * CHANGE_BRIGHTNESS or CHANGE_SOUND for a vertical one. Later moves apply that gesture relative to
 * the values captured when it was picked, and up or cancel commits it, hides the overlays and
 * returns to IDLE. Except while locked, events are consumed only once a gesture has been picked,
 * including the up that ends it.
 */
package app.video.player;

import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import app.App;
import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.videoplayer.KTVideoActivity;
import app.util.CommonHelpers;

public final class PlayerGestureListener implements View.OnTouchListener {
    public final KTVideoActivity activity;


    /*
     * 手势事件
     * */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LinearLayout lo;
        ImageView lockIcon;
        float brightness;
        float dX;
        float dY;
        float brightnessStep;
        ProgressBar pb;
        float windowBrightness;

        // While the activity is locked, events are left unconsumed and no gesture state changes. A
        // lock taken mid-gesture therefore leaves State and the down point as they were.
        if (KTVideoActivity.isLocked(activity)) {
            return false;
        }
        Intrinsics.checkNotNullExpressionValue(event, "event");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down point is stored as touchDownX and touchDownY, and every touch starts IDLE.
                KTVideoActivity.setTouchDownX(activity, event.getX());
                KTVideoActivity.setTouchDownY(activity, event.getY());
                KTVideoActivity.setState(activity, KTVideoActivity.State.IDLE);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On up or cancel, the gesture picked during the moves is committed before the
                // shared state is reset below.
                KTVideoActivity.State touchDownState = KTVideoActivity.getState(activity);
                switch (touchDownState) {
                    case BACK_OR_FORWARD:
                        VideoView videoView = (VideoView) activity._$_findCachedViewById(R.id.nw);
                        Intrinsics.checkNotNullExpressionValue(videoView, "vv_main");
                        if (videoView.getDuration() > 0) {
                            // The final seek uses the up event with true. Playback is then started
                            // whether or not the video was playing before. Without a positive
                            // duration, no seek happens.
                            KTVideoActivity.seekByGestureFor(activity, event, true);
                            ((VideoView) activity._$_findCachedViewById(R.id.nw)).start();
                            KTVideoActivity.updatePlayState(activity);
                        }
                        // Hiding the controls is scheduled whether or not a seek happened.
                        KTVideoActivity.scheduleHideControls(activity);
                        break;
                    case CHANGE_BRIGHTNESS:
                        Window window = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(window, "window");
                        // The brightness the swipe left on the window is kept in the static
                        // savedBrightness, which every KTVideoActivity shares.
                        KTVideoActivity.savedBrightness = window.getAttributes().screenBrightness;
                        break;
                    default:
                        break;
                }
                // These resets run on every up or cancel, gesture or not. The next down sets the
                // point again, but startProgress is set again only when a seek gesture is picked.
                // Both overlays below, R.id.hh and R.id.hj, are always hidden.
                KTVideoActivity.setTouchDownX(activity, -1.0F);
                KTVideoActivity.setTouchDownY(activity, -1.0F);
                KTVideoActivity.setStartProgress(activity, 0);
                lo = (LinearLayout) activity._$_findCachedViewById(R.id.hh);
                Intrinsics.checkNotNullExpressionValue(lo, "ly_video_fast_action");
                lo.setVisibility(View.GONE);
                lo = (LinearLayout) activity._$_findCachedViewById(R.id.hj);
                Intrinsics.checkNotNullExpressionValue(lo, "ly_video_sb");
                lo.setVisibility(View.GONE);
                KTVideoActivity.State touchUpState = KTVideoActivity.getState(activity);
                // A finished gesture returns to IDLE and consumes the up event. A plain tap falls
                // through to the final return, which gives false.
                if (touchUpState != KTVideoActivity.State.IDLE) {
                    KTVideoActivity.setState(activity, KTVideoActivity.State.IDLE);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken from the down point, not from the previous move. Volume and
                // brightness are therefore set from their start values plus a step for the whole
                // offset, not added to the last move's result.
                dX = event.getX() - KTVideoActivity.getTouchDownX(activity);
                dY = event.getY() - KTVideoActivity.getTouchDownY(activity);
                // Only an IDLE touch is classified, so a picked gesture holds until up or cancel
                // even if the swipe turns. The down Y must lie more than guideSize below the top
                // and more than guideSize above the bottom of the view at R.id.n1. For example,
                // guideSize 100 and height 1080 allow a down Y strictly between 100 and 980.
                if (KTVideoActivity.getState(activity) == KTVideoActivity.State.IDLE && KTVideoActivity.getTouchDownY(activity) > activity.getGuideSize()) {
                    float touchY = KTVideoActivity.getTouchDownY(activity);
                    View floatView = activity._$_findCachedViewById(R.id.n1);
                    Intrinsics.checkNotNullExpressionValue(floatView, "v_video_float");
                    // Gestures only start away from the top and bottom edges
                    if (touchY < floatView.getHeight() - activity.getGuideSize()) {
                        // A seek needs |dX| above both |dY| and the slop. Otherwise, a |dY| over
                        // the slop picks brightness or sound; the split compares the down X with
                        // half the display width of App.instance, not the view width. A move under
                        // the slop on both axes leaves State IDLE. For a seek, the current
                        // position is kept as the start progress.
                        if (Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > activity.getTouchSlop()) {
                            KTVideoActivity.setState(activity, KTVideoActivity.State.BACK_OR_FORWARD);
                            VideoView videoView = (VideoView) activity._$_findCachedViewById(R.id.nw);
                            Intrinsics.checkNotNullExpressionValue(videoView, "vv_main");
                            KTVideoActivity.setStartProgress(activity, videoView.getCurrentPosition());
                        } else if (Math.abs(dY) > activity.getTouchSlop()) {
                            // Left half changes brightness, right half changes volume
                            if (KTVideoActivity.getTouchDownX(activity) < CommonHelpers.displayMetricsOf(App.instance).widthPixels / 2) {
                                KTVideoActivity.setState(activity, KTVideoActivity.State.CHANGE_BRIGHTNESS);
                                Window window = activity.getWindow();
                                Intrinsics.checkNotNullExpressionValue(window, "window");
                                windowBrightness = window.getAttributes().screenBrightness;
                                // A negative window brightness means the window follows the system
                                // setting, so the base is read from
                                // Settings.System.SCREEN_BRIGHTNESS instead.
                                if (windowBrightness < 0) {
                                    int localBrightness;
                                    try {
                                        localBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        // A missing setting is rethrown unchecked and ends this
                                        // touch handling with that exception.
                                        throw sneakyThrow(e);
                                    }
                                    // The system value uses a 0–255 scale and is mapped to the
                                    // window's 0–1 scale. For example, 128 becomes about 0.502.
                                    brightness = (float) localBrightness / 255;
                                    KTVideoActivity.savedBrightness = brightness;
                                } else {
                                    KTVideoActivity.savedBrightness = windowBrightness;
                                }
                            } else {
                                KTVideoActivity.setState(activity, KTVideoActivity.State.CHANGE_SOUND);
                                // The music stream's current volume is the base
                                // for the swipe.
                                KTVideoActivity.setStartVolume(activity, activity.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
                            }
                        }
                    }
                }
                // Every move applies the current gesture, including the move that just picked it.
                // An IDLE move reaches the default branch.
                touchDownState = KTVideoActivity.getState(activity);
                switch (touchDownState) {


                    case BACK_OR_FORWARD:
                        VideoView videoView = (VideoView) activity._$_findCachedViewById(R.id.nw);
                        Intrinsics.checkNotNullExpressionValue(videoView, "vv_main");
                        if (videoView.getDuration() > 0) {
                            VideoView playerView = (VideoView) activity._$_findCachedViewById(R.id.nw);
                            Intrinsics.checkNotNullExpressionValue(playerView, "vv_main");
                            // A playing video is paused while the seek is previewed; the up event
                            // starts it again.
                            if (playerView.isPlaying()) {
                                ((VideoView) activity._$_findCachedViewById(R.id.nw)).pause();
                            }
                            Handler handler = KTVideoActivity.getHandler(activity);
                            // Removing pending message 0 on the activity's handler stops a delayed
                            // message from firing during the seek. The seek bar listener posts
                            // such a message after getHideDelayMillis.
                            handler.removeMessages(0);
                            lockIcon = (ImageView) activity._$_findCachedViewById(R.id.fx);
                            Intrinsics.checkNotNullExpressionValue(lockIcon, "iv_video_lock_screen");
                            lockIcon.setVisibility(View.VISIBLE);
                            LinearLayout titleLayout = (LinearLayout) activity._$_findCachedViewById(R.id.hk);
                            Intrinsics.checkNotNullExpressionValue(titleLayout, "ly_video_title");
                            titleLayout.setVisibility(View.VISIBLE);
                            LinearLayout bottomLayout = (LinearLayout) activity._$_findCachedViewById(R.id.hf);
                            Intrinsics.checkNotNullExpressionValue(bottomLayout, "ly_video_bottom");
                            bottomLayout.setVisibility(View.VISIBLE);
                            lo = (LinearLayout) activity._$_findCachedViewById(R.id.hh);
                            Intrinsics.checkNotNullExpressionValue(lo, "ly_video_fast_action");
                            lo.setVisibility(View.VISIBLE);
                            ImageView fastActionIcon = (ImageView) activity._$_findCachedViewById(R.id.fv);
                            // The icon follows the sign of the total offset from the down point,
                            // so dragging back past the start flips it.
                            fastActionIcon.setImageDrawable(dX < 0 ? activity.getFastBackIcon() : activity.getFastForwardIcon());
                            KTVideoActivity.seekByGestureFor$default(activity, event, false, 2, null);
                        }
                        KTVideoActivity.State touchDownState2 = KTVideoActivity.getState(activity);
                        return touchDownState2 != KTVideoActivity.State.IDLE;
                    case CHANGE_SOUND:
                        lo = (LinearLayout) activity._$_findCachedViewById(R.id.hj);
                        Intrinsics.checkNotNullExpressionValue(lo, "ly_video_sb");
                        lo.setVisibility(View.VISIBLE);
                        ImageView volumeIcon = (ImageView) activity._$_findCachedViewById(R.id.fz);
                        volumeIcon.setImageDrawable(activity.getSoundIcon());
                        // An upward swipe (negative dY) raises the volume, and a swipe one display
                        // width long covers the full range. For example, maxVolume 15, width 1080
                        // and dY −540 give a step of 7.5.
                        float volumeStep = -activity.getMaxVolume() * dY / CommonHelpers.displayMetricsOf(App.instance).widthPixels;
                        AudioManager audioManager = activity.getAudioManager();
                        // The sum is truncated toward zero, then clamped to [0, maxVolume]. With a
                        // start volume of 4, the example gives (int) 11.5 = 11.
                        int newVolume = (int) (KTVideoActivity.getStartVolume(activity) + volumeStep);
                        if (newVolume < 0) {
                            newVolume = 0;
                        } else if (newVolume > activity.getMaxVolume()) {
                            newVolume = activity.getMaxVolume();
                        }
                        // Flag 0 changes the stream volume without showing the system volume UI.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                        pb = (ProgressBar) activity._$_findCachedViewById(R.id.hv);
                        Intrinsics.checkNotNullExpressionValue(pb, "pb_sb_progress");
                        // The bar reads the stream volume back as applied and shows it as an
                        // integer percent: 11 of 15 gives 1100 / 15 = 73.
                        pb.setProgress(activity.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / activity.getMaxVolume());
                        KTVideoActivity.State touchDownState6 = KTVideoActivity.getState(activity);
                        return touchDownState6 != KTVideoActivity.State.IDLE;
                    case CHANGE_BRIGHTNESS:
                        lo = (LinearLayout) activity._$_findCachedViewById(R.id.hj);
                        Intrinsics.checkNotNullExpressionValue(lo, "ly_video_sb");
                        lo.setVisibility(View.VISIBLE);
                        ImageView brightnessIcon = (ImageView) activity._$_findCachedViewById(R.id.fz);
                        brightnessIcon.setImageDrawable(activity.getBrightnessIcon());
                        // This uses the same scale as volume: a swipe one display width long spans
                        // 0 to maxBrightness, and moving up raises the brightness. For example,
                        // max 1.0, width 1080 and dY −270 give +0.25.
                        brightnessStep = -activity.getMaxBrightness() * dY / CommonHelpers.displayMetricsOf(App.instance).widthPixels;
                        Window window = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(window, "window");
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The base is savedBrightness as captured when the gesture was picked, not
                        // the last move's value. A base of 0.5 with that step gives 0.75. Results
                        // are kept within [0, maxBrightness].
                        float newBrightness = KTVideoActivity.savedBrightness + brightnessStep;
                        if (newBrightness < 0) {
                            newBrightness = 0.0F;
                        } else if (newBrightness >= activity.getMaxBrightness()) {
                            newBrightness = activity.getMaxBrightness();
                        }
                        lp.screenBrightness = newBrightness;
                        Window windowToUpdate = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(windowToUpdate, "window");
                        // The changed params take effect only once they are written back with
                        // setAttributes.
                        windowToUpdate.setAttributes(lp);
                        pb = (ProgressBar) activity._$_findCachedViewById(R.id.hv);
                        Intrinsics.checkNotNullExpressionValue(pb, "pb_sb_progress");
                        Window windowReadBack = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(windowReadBack, "window");
                        WindowManager.LayoutParams appliedParams = windowReadBack.getAttributes();
                        // Progress is the applied brightness as a percent of maxBrightness,
                        // truncated: 0.75 of 1.0 gives 75.
                        pb.setProgress((int) (appliedParams.screenBrightness * 100 / activity.getMaxBrightness()));
                        KTVideoActivity.State touchDownState5 = KTVideoActivity.getState(activity);
                        return touchDownState5 != KTVideoActivity.State.IDLE;
                    default:
                        // IDLE moves end here and return false, for example moves still under the
                        // slop or outside the band.
                        KTVideoActivity.State touchDownState1 = KTVideoActivity.getState(activity);
                        return touchDownState1 != KTVideoActivity.State.IDLE;
                }
            default:
                break;
        }
        // This return is reached by a down and by an up or cancel that ended no gesture, and both
        // give false. Other actions also reach it; they are consumed only while a gesture is
        // active.
        KTVideoActivity.State touchDownState1 = KTVideoActivity.getState(activity);
        return touchDownState1 != KTVideoActivity.State.IDLE;
    }

    public PlayerGestureListener(KTVideoActivity activity) {
        this.activity = activity;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
