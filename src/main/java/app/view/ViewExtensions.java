package app.view;

import android.view.View;

/** Turns a button on or off, dimming it while it is off. */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void setEnabledState(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }
}
