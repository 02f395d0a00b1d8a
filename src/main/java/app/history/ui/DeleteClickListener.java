/*
 * Handles a click on the history screen's delete control by opening a ConfirmDialog. The message
 * asks about deleting one item or the selection, chosen by whether exactly one item is checked,
 * and ends with a question mark. Confirming runs DeleteConfirmAction.
 */
package app.history.ui;

import android.view.View;

import app.core.res.AppResources;
import app.push.popup.ConfirmDialog;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.video.browser.R;

import app.util.CommonHelpers;

public final class DeleteClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // A fragment with no activity has no context for the dialog, so the click fails at once.
        if (activity == null) {
            throw new NullPointerException();
        }

        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.message = CommonHelpers.appendPair(new StringBuilder(), 
            this.fragment.historyState.getCheckedCount() == 1 ? AppResources.Companion.getString(R.string.str_global_delete_item) : AppResources.Companion.getString(R.string.str_global_delete_selected), "?");
        dialog.setConfirmText(AppResources.Companion.getString(R.string.str_global_confirm));
        dialog.confirmListener = new DeleteConfirmAction(dialog, this);
        dialog.show();
    }

    public DeleteClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
    }
}
