/*
 * Serves as the ConfirmDialog confirm action for deletions: it opens a LoadingPopup on the
 * dialog's context, with a DeleteCompletionCallback that points back here.
 */
package app.bookmarks.fragment;

import app.push.popup.ConfirmDialog;
import app.push.popup.LoadingPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Deletes selected bookmarks when user confirms dialog.
 */
public final class DeleteConfirmHandler extends Lambda implements Function1 {
    public final ConfirmDialog dialog;
    /**
     * DeleteCompletionCallback reaches the fragment and its adapter through this field.
     */
    public final DeleteClickListener clickListener;

    @Override
    public final Object invoke(Object it) {
        // The argument passed by the dialog is ignored.
        LoadingPopup loadingPopup = new LoadingPopup(dialog.context, new DeleteCompletionCallback(this));
        loadingPopup.show();
        return Unit.INSTANCE;
    }

    public DeleteConfirmHandler(ConfirmDialog dialog, DeleteClickListener clickListener) {
        super(1);
        this.dialog = dialog;
        this.clickListener = clickListener;
    }
}
