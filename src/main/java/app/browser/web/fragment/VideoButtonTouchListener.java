package app.browser.web.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.screen.Logger;
import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

/**
 * Drags the floating video button inside view, keeping it iconSize away from every edge and saving
 * each new position in KTSettings.
 */
public final class VideoButtonTouchListener implements View.OnTouchListener {
    public final WebFragment host;
    public final View view;

    /*
    * 拖动事件
    * */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The X coordinate is kept through touchDownY and Y through touchDownX, and dY and
                // dX below pair the same way. pendingFlag clears so every touch starts as a tap.
                WebFragment.touchDownY(host, (int) event.getX());
                WebFragment.touchDownX(host, (int) event.getY());
                WebFragment.pendingFlag(host, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel reset the down point to -1 but keep pendingFlag, so the up event
                // returns whether the touch was a drag.
                WebFragment.touchDownY(host, -1);
                WebFragment.touchDownX(host, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = event.getX() - WebFragment.touchDownY(host);
                float dX = event.getY() - WebFragment.touchDownX(host);
                // Once either offset from the down point passes touchSlop, pendingFlag stays set
                // for the rest of the touch, and the returned flag consumes the events.
                if (!WebFragment.pendingFlag(host) && (Math.abs(dY) > WebFragment.touchSlop(host) || Math.abs(dX) > WebFragment
                        .touchSlop(host))) {
                    WebFragment.pendingFlag(host, true);
                }
                ImageView vi = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(vi, "iv_video_btn");
                ImageView vi2 = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(vi2, "iv_video_btn");
                float newX = dY + vi2.getX();
                // X is clamped to [iconSize, width - iconSize - button width]. With width 1080,
                // iconSize 48 and a 144 button, X stays within 48..888.
                if (newX < WebFragment.iconSize(host)) {
                    newX = WebFragment.iconSize(host);
                } else {
                    float maxX = view.getWidth() - WebFragment.iconSize(host);
                    ImageView vi3 = (ImageView) host._$_findCachedViewById(R.id.fs);
                    Intrinsics.checkNotNullExpressionValue(vi3, "iv_video_btn");
                    if (newX > maxX - vi3.getWidth()) {
                        float maxX2 = view.getWidth() - WebFragment.iconSize(host);
                        ImageView vi4 = (ImageView) host._$_findCachedViewById(R.id.fs);
                        Intrinsics.checkNotNullExpressionValue(vi4, "iv_video_btn");
                        newX = maxX2 - vi4.getWidth();
                    }
                }
                Logger.INSTANCE.debug("x=" + newX);
                // Saved on every move so VideoButtonRestoreRunnable can reapply it.
                KTSettings.INSTANCE.setVideoBtnX(newX);
                vi.setX(newX);
                ImageView v3 = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(v3, "iv_video_btn");
                ImageView v4 = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(v4, "iv_video_btn");
                float newY = dX + v4.getY();
                if (newY < WebFragment.iconSize(host)) {
                    newY = WebFragment.iconSize(host);
                } else {
                    float maxY = view.getHeight() - WebFragment.iconSize(host);
                    ImageView v5 = (ImageView) host._$_findCachedViewById(R.id.fs);
                    Intrinsics.checkNotNullExpressionValue(v5, "iv_video_btn");
                    if (newY > maxY - v5.getHeight()) {
                        float maxY2 = view.getHeight() - WebFragment.iconSize(host);
                        ImageView v6 = (ImageView) host._$_findCachedViewById(R.id.fs);
                        Intrinsics.checkNotNullExpressionValue(v6, "iv_video_btn");
                        newY = maxY2 - v6.getHeight();
                    }
                }
                Logger.INSTANCE.debug("y=" + newY);
                KTSettings.INSTANCE.setVideoBtnY(newY);
                v3.setY(newY);
                break;
            default:
                break;
        }
        return WebFragment.pendingFlag(host);
    }

    public VideoButtonTouchListener(WebFragment host, View view) {
        this.host = host;
        this.view = view;
    }
}
