package app.core.base.view;

import android.view.View;

/** Where a view stands in its window. */
public final class ViewPositions {

    /** The view's top edge, in pixels from the top of its window. */
    public static float topOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
