/*
 * A single stateless instance that forwards every click on its view to TabManager.onControlsClick.
 */
package app.browser.web.fragment;

import android.view.View;

import app.video.config.TabManager;

public final class ControlsClickListener implements View.OnClickListener {

    public static final ControlsClickListener INSTANCE = new ControlsClickListener();

    @Override public final void onClick(View v) {
        TabManager.INSTANCE.onControlsClick();
    }
}
