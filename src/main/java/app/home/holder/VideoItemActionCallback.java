/*
 * Runs a download action after the user confirms a dialog. The stored holder leads to a download
 * bean, and that bean's id is passed to DownloadManager. The dialog argument is only checked for
 * null and is otherwise unused, and each call returns Unit.
 */
package app.home.holder;

import app.home.holder.DownloadActionClick;
import app.core.download.manager.DownloadManager;
import app.push.popup.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm-dialog callbacks for a download item. Kind 0 pauses the item's download and kind 1
 * starts it.
 */
public final class VideoItemActionCallback extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object dialog) {
        // Any kind other than 0 or 1 reaches throw null, which raises a NullPointerException.
        switch (this.kind) {
            case 0:
                if ((ConfirmDialog) dialog == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                // The bean and its id are read when the dialog fires, not when the callback is
                // built, so the call uses whatever bean the holder has at that moment.
                DownloadManager.pause(((DownloadActionClick) this.holder).holder.getDownloadBean().get_id());
                return Unit.INSTANCE;
            case 1:
                if ((ConfirmDialog) dialog == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                DownloadManager.start(((DownloadActionClick) this.holder).holder.getDownloadBean().get_id());
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public VideoItemActionCallback(int kind, Object holder) {
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    public final Object holder;
    public final int kind;
}
