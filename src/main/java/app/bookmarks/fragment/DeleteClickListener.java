/*
 * Reacts to the delete button by opening a ConfirmDialog whose title depends on how many items are
 * checked and whose confirm listener is a DeleteConfirmHandler. Nothing is deleted until the user
 * confirms. DeleteConfirmHandler and DeleteCompletionCallback then reach the adapter through this
 * listener's fragment field.
 */
package app.bookmarks.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.video.browser.R;

import app.core.res.AppResources;
import app.push.popup.ConfirmDialog;
import app.util.CommonHelpers;

/**
 * Handles delete action from edit panel and shows confirmation dialog.
 */
public final class DeleteClickListener implements View.OnClickListener {
    /**
     * DeleteConfirmHandler and DeleteCompletionCallback reach the fragment later through this
     * field, via clickListener.
     */
    public final BookmarksFragment fragment;

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ConfirmDialog dialog = new ConfirmDialog(activity);

            String title;

            // Exactly one checked item gets the single-item wording; any other count gets the
            // selected-items wording.
            if (fragment.adapter.getCheckedCount() == 1) {
                title = AppResources.INSTANCE.getString(R.string.str_global_delete_item);
            } else {
                title = AppResources.INSTANCE.getString(R.string.str_global_delete_selected);
            }

            // The prompt is built from the chosen title followed by a question mark.
            String message = CommonHelpers.appendPair(new StringBuilder(), title, "?");
            dialog.message = message;
            dialog.setConfirmText(AppResources.INSTANCE.getString(R.string.str_global_confirm));
            dialog.confirmListener = new DeleteConfirmHandler(dialog, this);

            dialog.show();
        } else {
            throw new NullPointerException();
        }
    }

    public DeleteClickListener(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
}
