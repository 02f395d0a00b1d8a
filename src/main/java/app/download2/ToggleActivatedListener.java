/*
 * Click listener that flips the clicked view's activated state; it is stateless, so one shared
 * instance serves every view.
 */
package app.download2;

import android.view.View;

public final class ToggleActivatedListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        it.setActivated(!it.isActivated());
    }

    public static final ToggleActivatedListener instance = new ToggleActivatedListener();
}
