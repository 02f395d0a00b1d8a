/*
 * Opens KTVideoActivity on a fixed clip URL and checks how its views answer playback events,
 * touches and lifecycle steps. The VideoView loads nothing here: the tests set its duration and
 * position and fire its prepared, info, completion and error listeners by hand. They then read the
 * shadow's play state, the icons' resource ids and the views' visibility. Every activity opened
 * goes into opened so the @After step can finish it; the one test that drives the lifecycle takes
 * its controller from there.
 */
package com.quamevel.videoplayer;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import app.screen.OrientationController;

import com.quamevel.dlna.ui.KTActivityDLNA;
import com.quamevel.video.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player as the video list's play action opens it; the tests play the host's part of the VideoView. */
@RunWith(RobolectricTestRunner.class)
public class KTVideoActivityTest {
    /**
     * The last path segment, clip.mp4, is the title shown when no title extra is given.
     */
    private static final String URL = "http://127.0.0.1:8080/media/clip.mp4";
    /**
     * The players a test opens, in order; the lifecycle test relies on its own player being the
     * first.
     */
    private final List<ActivityController<KTVideoActivity>> opened = new ArrayList<>();

    private KTVideoActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KTVideoActivity.class);
        intent.setData(Uri.parse(URL));
        if (title != null) intent.putExtra("title", title);
        ActivityController<KTVideoActivity> controller = Robolectric.buildActivity(KTVideoActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The host has loaded the video: it knows the duration and calls the prepared listener. */
    private static ShadowVideoView prepared(KTVideoActivity a, int duration) {
        // The shadow lets the test set what a loaded video would report.
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.nw));
        video.setDuration(duration);
        // The activity's prepared listener is given a null MediaPlayer, so it must not need one.
        video.getOnPreparedListener().onPrepared(null);
        return video;
    }

    /** Waits for the progress task on the executor to update the seek bar. */
    private static void progressShown(KTVideoActivity a) throws InterruptedException {
        SeekBar bar = a.findViewById(R.id.i8);
        // Polls up to 100 times, 20 ms apart (about 2 s), running the main looper each time so the
        // update posted from the executor is applied, until the bar is enabled.
        for (int i = 0; i < 100 && !bar.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 600 ms and an idle give a later update time to land with the current position.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(KTVideoActivity a, int id) {
        // The resource id the drawable was created from tells which icon the button shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int shown(KTVideoActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        // Down, move and up share one down time and come 10 ms apart, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @After
    public void close() {
        // Only finishes the activities; none is taken through destroy.
        for (ActivityController<KTVideoActivity> controller : opened) controller.get().finish();
    }

    @Test
    public void playsTheVideoWithItsTitleAndShowsTheGuideOnce() {
        KTVideoActivity a = open("Clip");
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.nw));
        assertEquals("Clip", ((TextView) a.findViewById(R.id.ma)).getText().toString());
        assertEquals(URL, video.getVideoURIString());
        // Setting the data starts playback at once, before the video is prepared.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, shown(a, R.id.df));
        assertEquals(View.VISIBLE, shown(a, R.id.fw));

        a.findViewById(R.id.fw).performClick();
        assertEquals(View.GONE, shown(a, R.id.fw));
        prepared(a, 125_000);
        // Preparing hides the loading view; 125_000 ms is 2 min 5 s, so the duration reads
        // 00:02:05.
        assertEquals(View.GONE, shown(a, R.id.df));
        assertEquals("00:02:05", ((TextView) a.findViewById(R.id.m6)).getText().toString());
        assertEquals(R.drawable.ic_video_pause, icon(a, R.id.fy));

        KTVideoActivity again = open(null);
        assertEquals("clip.mp4", ((TextView) again.findViewById(R.id.ma)).getText().toString());
        // The guide stays hidden for a later player, so its dismissal is remembered beyond one
        // activity.
        assertEquals(View.GONE, shown(again, R.id.fw));
    }

    @Test
    public void bufferingShowsTheLoadingViewAndTheEndShowsPlay() {
        KTVideoActivity a = open("Clip");
        ShadowVideoView video = prepared(a, 60_000);
        VideoView view = a.findViewById(R.id.nw);
        // The info listener is read from VideoView's own field by reflection.
        android.media.MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");

        // 701 and 702 are MediaPlayer's MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END:
        // the loading view shows for the first and hides for the second.
        info.onInfo(null, 701, 0);
        assertEquals(View.VISIBLE, shown(a, R.id.df));
        info.onInfo(null, 702, 0);
        assertEquals(View.GONE, shown(a, R.id.df));

        // The view is stopped before the completion callback, as a video that has ended no longer
        // plays.
        view.stopPlayback();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, shown(a, R.id.ft));
        assertEquals(R.drawable.ic_video_play, icon(a, R.id.fy));
    }

    @Test
    public void playPauseAndTheCentreButton() {
        KTVideoActivity a = open("Clip");
        ShadowVideoView video = prepared(a, 60_000);

        // The dh button pauses a playing video and shows the centre play button ft.
        a.findViewById(R.id.dh).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, shown(a, R.id.ft));
        assertEquals(R.drawable.ic_video_play, icon(a, R.id.fy));

        // Tapping the centre button restarts playback and hides that button again.
        a.findViewById(R.id.ft).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, shown(a, R.id.ft));
        assertEquals(R.drawable.ic_video_pause, icon(a, R.id.fy));
    }

    @Test
    public void theSeekBarFollowsPlaybackAndSeeks() throws InterruptedException {
        KTVideoActivity a = open("Clip");
        VideoView view = a.findViewById(R.id.nw);
        ShadowVideoView video = prepared(a, 200_000);
        SeekBar bar = a.findViewById(R.id.i8);
        // The bar stays disabled until the progress task has run once after preparing.
        assertFalse(bar.isEnabled());
        view.seekTo(50_000);

        progressShown(a);
        assertTrue(bar.isEnabled());
        // 50_000 of 200_000 ms is 25 percent, and the elapsed time reads 00:00:50.
        assertEquals(25, bar.getProgress());
        assertEquals("00:00:50", ((TextView) a.findViewById(R.id.m9)).getText().toString());

        view.pause();
        // A change made by the user to 75 percent seeks to 75 × 200_000 / 100 = 150_000 ms and
        // restarts the paused video.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        assertEquals(150_000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aSidewaysSwipeSeeks() {
        KTVideoActivity a = open("Clip");
        VideoView view = a.findViewById(R.id.nw);
        ShadowVideoView video = prepared(a, 120_000);
        view.seekTo(30_000);
        View area = a.findViewById(R.id.n1);
        long t = SystemClock.uptimeMillis();

        // A 200-pixel move to the right with no vertical change counts as a seek gesture.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        assertEquals(View.VISIBLE, shown(a, R.id.hh));
        // While moving, the overlay previews the target: 30 s plus 10 s for the 200 px, over the 2
        // min duration.
        assertEquals("00:00:40/00:02:00", ((TextView) a.findViewById(R.id.m7)).getText().toString());
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 200, 0));

        // The seek is only carried out on the up event, which also resumes playback and hides the
        // overlay.
        assertEquals(40_000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, shown(a, R.id.hh));
    }

    @Test
    public void upwardSwipesBrightenOnTheLeftAndRaiseTheVolumeOnTheRight() {
        KTVideoActivity a = open("Clip");
        // Brightness starts at 128 of 255, about 0.50.
        Settings.System.putInt(a.getContentResolver(), "screen_brightness", 128);
        View area = a.findViewById(R.id.n1);
        int width = a.getResources().getDisplayMetrics().widthPixels;

        // An upward swipe of a fifth of the screen width at the left edge raises the window
        // brightness to 0.70, and the hj view stays hidden for it.
        swipe(area, 10, 300, 10, 300 - width / 5f);
        assertEquals(0.70f, a.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(View.GONE, shown(a, R.id.hj));

        a.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 300, 0));
        // At the right edge, a move of half the width upward raises the volume from 2 to 9, shows
        // hj and sets the hv bar to 60, all before any up event.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width - 10, 300 - width / 2f, 0));
        assertEquals(View.VISIBLE, shown(a, R.id.hj));
        assertEquals(9, a.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(60, ((ProgressBar) a.findViewById(R.id.hv)).getProgress());
    }

    @Test
    public void aTapTogglesTheControlsWhichHideThemselves() {
        KTVideoActivity a = open("Clip");
        View area = a.findViewById(R.id.n1);

        // The controls start shown, so the first tap hides hk, hf and fx.
        area.performClick();
        assertEquals(View.GONE, shown(a, R.id.hk));
        assertEquals(View.GONE, shown(a, R.id.hf));
        assertEquals(View.GONE, shown(a, R.id.fx));

        area.performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.hk));
        assertEquals(View.VISIBLE, shown(a, R.id.hf));
        // After five seconds on the main looper the shown controls hide themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, shown(a, R.id.hk));
        assertEquals(View.GONE, shown(a, R.id.fx));
    }

    @Test
    public void theLockKeepsTheBarsAwayAndIgnoresSwipes() {
        KTVideoActivity a = open("Clip");
        VideoView view = a.findViewById(R.id.nw);
        prepared(a, 120_000);
        View area = a.findViewById(R.id.n1);

        a.findViewById(R.id.fx).performClick();
        assertEquals(R.drawable.ic_video_locked, icon(a, R.id.fx));
        assertEquals(View.GONE, shown(a, R.id.hf));
        // While locked, a sideways swipe does not seek: the position stays 0.
        swipe(area, 100, 200, 300, 200);
        assertEquals(0, view.getCurrentPosition());
        // Two taps, hide then show, bring back only the lock button; hk stays gone while locked.
        area.performClick();
        area.performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.fx));
        assertEquals(View.GONE, shown(a, R.id.hk));

        a.findViewById(R.id.fx).performClick();
        assertEquals(R.drawable.ic_video_unlock, icon(a, R.id.fx));
        assertEquals(View.VISIBLE, shown(a, R.id.hk));
        // After unlocking, the same 200-pixel swipe seeks 10 s, the same rate as in the swipe
        // test.
        swipe(area, 100, 200, 300, 200);
        assertEquals(10_000, view.getCurrentPosition());
    }

    @Test
    public void rotateTurnsToLandscapeUntilTheDeviceGetsThere() {
        KTVideoActivity a = open("Clip");
        android.view.OrientationEventListener sensor = a.getOrientationController().getOrientationListener();

        // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE and 1 is
        // SCREEN_ORIENTATION_PORTRAIT.
        a.findViewById(R.id.dg).performClick();
        assertEquals(6, a.getRequestedOrientation());
        // A portrait reading from the sensor does not undo the request while the device has not
        // yet turned.
        sensor.onOrientationChanged(0);
        assertEquals(6, a.getRequestedOrientation());
        // Once the sensor reads 90 degrees the device has reached landscape, and the lock is
        // released.
        sensor.onOrientationChanged(90);
        assertEquals(OrientationController.Lock.NO_LOCK, a.getOrientationController().lock);
        // With no lock, turning back to 0 degrees gives portrait.
        sensor.onOrientationChanged(0);
        assertEquals(1, a.getRequestedOrientation());
    }

    @Test
    public void closeEndsThePlayerAndCastOpensTheDeviceScreen() {
        KTVideoActivity a = open("Clip");

        a.findViewById(R.id.di).performClick();
        // The cast button starts the DLNA screen with the clip's URL and leaves the player open.
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals(KTActivityDLNA.class.getName(), cast.getComponent().getClassName());
        assertEquals(Uri.parse(URL), cast.getData());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.dd).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void retryAfterAnErrorGoesBackToWhereItStopped() throws InterruptedException {
        KTVideoActivity a = open("Clip");
        VideoView view = a.findViewById(R.id.nw);
        ShadowVideoView video = prepared(a, 120_000);
        view.seekTo(42_000);
        // Waiting for a progress update lets the player record 42 s as its position before the
        // error.
        progressShown(a);

        // The error listener reports the error as handled, shows the error view hg and drops the
        // loading view.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals(View.VISIBLE, shown(a, R.id.hg));
        assertEquals(View.GONE, shown(a, R.id.df));
        view.seekTo(0); // the failed player has lost its place

        // Retry seeks back to the recorded 42 s, restarts playback, hides the error view and shows
        // the loading view while the video loads again.
        a.findViewById(R.id.at).performClick();
        assertEquals(42_000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, shown(a, R.id.hg));
        assertEquals(View.VISIBLE, shown(a, R.id.df));
    }

    @Test
    public void leavingPausesAndReturningContinuesOnlyWhatWasPlaying() {
        KTVideoActivity a = open("Clip");
        ActivityController<KTVideoActivity> controller = opened.get(0);
        VideoView view = a.findViewById(R.id.nw);
        ShadowVideoView video = prepared(a, 120_000);
        view.seekTo(30_000);

        // Pausing the activity pauses a playing video; the seek to 0 after it mimics a player that
        // has lost its place.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        view.seekTo(0);
        // Resuming returns to the saved 30 s and plays again, because the video was playing when
        // the activity was left.
        controller.resume();
        assertEquals(30_000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Paused by the user this time, so after leaving and returning it stays paused at 50 s.
        a.findViewById(R.id.dh).performClick();
        view.seekTo(50_000);
        controller.pause();
        controller.resume();
        assertEquals(50_000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }
}
