/*
 * Drags the view cached under R.id.fs within the host fragment's view and saves every new position
 * to KTSettings, where VideoButtonRestoreRunnable reads it back. The per-touch state lives on the
 * host fragment through WebFragment's static accessors: the down point and the dragging flag. The
 * listener returns the dragging flag. A touch that never passes the slop is therefore not consumed
 * and goes on to the view's own touch handling.
 */
package app.browser.web.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.screen.Logger;
import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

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
                // The down point is kept through touchDownX and touchDownY. dragging clears so
                // every touch starts as a tap.
                WebFragment.touchDownX(host, (int) event.getX());
                WebFragment.touchDownY(host, (int) event.getY());
                WebFragment.dragging(host, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel reset the down point to -1 but keep dragging, so the up event
                // returns whether the touch was a drag.
                WebFragment.touchDownX(host, -1);
                WebFragment.touchDownY(host, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                // dX and dY are measured from the stored down point, not from the previous move,
                // and are added to the view's current X and Y.
                float dX = event.getX() - WebFragment.touchDownX(host);
                float dY = event.getY() - WebFragment.touchDownY(host);
                // Once either offset from the down point passes touchSlop, dragging stays set
                // for the rest of the touch, and the returned flag consumes the events.
                if (!WebFragment.dragging(host) && (Math.abs(dX) > WebFragment.touchSlop(host) || Math.abs(dY) > WebFragment
                        .touchSlop(host))) {
                    WebFragment.dragging(host, true);
                }
                // The view is moved on every move event, even below the slop. The slop only
                // decides the returned flag.
                ImageView xButton = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(xButton, "iv_video_btn");
                ImageView xSource = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(xSource, "iv_video_btn");
                float newX = dX + xSource.getX();
                // X is kept within [iconSize, view width − iconSize − button width]. For example,
                // a width of 1080, iconSize 48 and a button width of 120 give [48, 912], so 950
                // becomes 912 and 30 becomes 48. The lower bound is checked first.
                if (newX < WebFragment.iconSize(host)) {
                    newX = WebFragment.iconSize(host);
                } else {
                    float maxX = view.getWidth() - WebFragment.iconSize(host);
                    ImageView xBound = (ImageView) host._$_findCachedViewById(R.id.fs);
                    Intrinsics.checkNotNullExpressionValue(xBound, "iv_video_btn");
                    if (newX > maxX - xBound.getWidth()) {
                        float maxX2 = view.getWidth() - WebFragment.iconSize(host);
                        ImageView xClamp = (ImageView) host._$_findCachedViewById(R.id.fs);
                        Intrinsics.checkNotNullExpressionValue(xClamp, "iv_video_btn");
                        newX = maxX2 - xClamp.getWidth();
                    }
                }
                Logger.INSTANCE.debug("x=" + newX);
                // The position is written to KTSettings on every move, not only when the drag
                // ends.
                KTSettings.INSTANCE.setVideoBtnX(newX);
                xButton.setX(newX);
                ImageView yButton = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(yButton, "iv_video_btn");
                ImageView ySource = (ImageView) host._$_findCachedViewById(R.id.fs);
                Intrinsics.checkNotNullExpressionValue(ySource, "iv_video_btn");
                float newY = dY + ySource.getY();
                // Y is clamped the same way, using view height and button height: height 1920,
                // iconSize 48 and button height 120 give [48, 1752].
                if (newY < WebFragment.iconSize(host)) {
                    newY = WebFragment.iconSize(host);
                } else {
                    float maxY = view.getHeight() - WebFragment.iconSize(host);
                    ImageView yBound = (ImageView) host._$_findCachedViewById(R.id.fs);
                    Intrinsics.checkNotNullExpressionValue(yBound, "iv_video_btn");
                    if (newY > maxY - yBound.getHeight()) {
                        float maxY2 = view.getHeight() - WebFragment.iconSize(host);
                        ImageView yClamp = (ImageView) host._$_findCachedViewById(R.id.fs);
                        Intrinsics.checkNotNullExpressionValue(yClamp, "iv_video_btn");
                        newY = maxY2 - yClamp.getHeight();
                    }
                }
                Logger.INSTANCE.debug("y=" + newY);
                KTSettings.INSTANCE.setVideoBtnY(newY);
                yButton.setY(newY);
                break;
            default:
                break;
        }
        return WebFragment.dragging(host);
    }

    public VideoButtonTouchListener(WebFragment host, View view) {
        this.host = host;
        this.view = view;
    }
}
