/*
 * Runs when the delete dialog is confirmed. It ignores its argument and starts a LoadingPopup on
 * the dialog's context, and DeleteLoadingCallback does the deletion and the follow-up.
 */
package app.history.ui;

import app.push.popup.ConfirmDialog;
import app.push.popup.LoadingPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmAction
    extends Lambda implements Function1 {
    public final ConfirmDialog dialog;
    public final DeleteClickListener owner;

    @Override
    public Object invoke(Object confirmed) {
        new LoadingPopup(dialog.context, new DeleteLoadingCallback(this)).start();
		return Unit.INSTANCE;
    }

    public DeleteConfirmAction(ConfirmDialog dialog,
        DeleteClickListener owner) {
		super(1);
        this.dialog = dialog;
		this.owner = owner;
    }
}
