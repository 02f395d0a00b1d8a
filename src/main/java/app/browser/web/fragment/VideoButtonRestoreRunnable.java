/*
 * Moves the view cached under R.id.fs back to the position stored in KTSettings.
 * VideoButtonTouchListener writes that position while the view is dragged.
 */
package app.browser.web.fragment;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

public final class VideoButtonRestoreRunnable implements Runnable {
    public final WebFragment host;

    @Override
    public final void run() {
        // Each axis is restored on its own, and only when its stored value is positive. A value of
        // 0 or below leaves that axis at its layout position.
        if (KTSettings.INSTANCE.getVideoBtnX() > 0) {
            ImageView videoButton = (ImageView) host._$_findCachedViewById(R.id.fs);
            Intrinsics.checkNotNullExpressionValue(videoButton, "iv_video_btn");
            videoButton.setX(KTSettings.INSTANCE.getVideoBtnX());
        }
        if (KTSettings.INSTANCE.getVideoBtnY() > 0) {
            ImageView videoButton = (ImageView) host._$_findCachedViewById(R.id.fs);
            Intrinsics.checkNotNullExpressionValue(videoButton, "iv_video_btn");
            videoButton.setY(KTSettings.INSTANCE.getVideoBtnY());
        }
    }

    public VideoButtonRestoreRunnable(WebFragment host) {
        this.host = host;
    }
}
