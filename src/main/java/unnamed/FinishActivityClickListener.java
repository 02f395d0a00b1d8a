/*
 * Closes a KTActivitySetOrClearDefault on click: kind 0 only finishes it, while kind 1 first calls
 * UserSettings.toggleDefault on it and then finishes it.
 */
package unnamed;

import android.view.View;

import app.download.UserSettings;
import com.quamevel.video.browser.KTActivitySetOrClearDefault;

/**
 * Click listeners for setup/clear default browser activity buttons.
 */
public final class FinishActivityClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a KTActivitySetOrClearDefault, or each click fails with a ClassCastException.
     */
    public final Object activity;

    public FinishActivityClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((KTActivitySetOrClearDefault) activity).finish();
                return;
            case 1:
                UserSettings.toggleDefault((KTActivitySetOrClearDefault) activity);
                ((KTActivitySetOrClearDefault) activity).finish();
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
