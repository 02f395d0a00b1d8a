/*
 * Handles the two buttons of a rating dialog through two shared instances. Kind 0 logs an event,
 * turns the rating prompt setting on and opens feedback, while kind 1 only logs a cancel event.
 */
package unnamed;

import app.core.common.util.Feedback;
import app.push.popup.ConfirmDialog;
import common.kit.service.remote.Analytics;
import app.push.config.PushConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FiveStarDialogCallback extends Lambda implements Function1 {
    public static final FiveStarDialogCallback OK_ACTION = new FiveStarDialogCallback(0);
    public static final FiveStarDialogCallback CANCEL_ACTION = new FiveStarDialogCallback(1);

    @Override
    public final Object invoke(Object dialog) {
        switch (this.kind) {
            case 0:
                // A null dialog throws here, before any event is logged or any setting changes.
                if ((ConfirmDialog) dialog == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                Analytics.logEvent("dialog_five_star_ok");
                PushConfig.ratingPrompt.setEnabled(true);
                Feedback.INSTANCE.open(null);
                // Both buttons return FALSE, so the caller gets the same result whichever button
                // was pressed.
                return Boolean.FALSE;
            case 1:
                if ((ConfirmDialog) dialog == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                Analytics.logEvent("dialog_five_star_cance");
                return Boolean.FALSE;
            default:
                throw null;
        }
    }

    public FiveStarDialogCallback(int kind) {
        super(1);
        this.kind = kind;
    }

    public final int kind;
}
