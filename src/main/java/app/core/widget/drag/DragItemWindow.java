package app.core.widget.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A floating picture of a view, laid over the FrameLayout that hosts it at the view's own place, which
 * can be moved while the view itself stays where it is.
 */
public final class DragItemWindow {
    private final FrameLayout host;
    private ImageView copy;

    public DragItemWindow(FrameLayout host) {
        this.host = host;
    }

    /** Shows a picture of the view over the host at the view's place, offsetY pixels lower; an earlier one goes. */
    public void attach(View view, int offsetY) {
        detach();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] hostAt = new int[2];
        int[] viewAt = new int[2];
        host.getLocationInWindow(hostAt);
        view.getLocationInWindow(viewAt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight(), Gravity.TOP | Gravity.START);
        params.leftMargin = viewAt[0] - hostAt[0];
        params.topMargin = viewAt[1] - hostAt[1] + offsetY;
        copy = new ImageView(host.getContext());
        copy.setImageBitmap(bitmap);
        host.addView(copy, params);
    }

    /** Moves the picture dx and dy pixels away from where it was attached. */
    public void offset(int dx, int dy) {
        if (copy != null) {
            copy.setTranslationX(dx);
            copy.setTranslationY(dy);
        }
    }

    /** Takes the picture away. */
    public void detach() {
        if (copy != null) {
            host.removeView(copy);
            copy = null;
        }
    }
}
