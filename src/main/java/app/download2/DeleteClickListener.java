/*
 * Delete button handler for the folder screen. It asks for confirmation in a ConfirmDialog and
 * leaves the deletion to DeleteConfirm, which works on this fragment's adapter.
 */
package app.download2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.video.browser.R;

import app.push.popup.ConfirmDialog;
import app.core.res.AppResources;

public final class DeleteClickListener implements View.OnClickListener {

    public final DownloadFolderFragment fragment;

    public DeleteClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // Exactly one checked row picks the single-item message; any other count, zero included,
        // picks the delete-all text.
        String deleteStr =
                (fragment.adapter.getCheckedCount() == 1) ?
                        AppResources.INSTANCE.getString(R.string.str_global_delete_item) :
                        AppResources.INSTANCE.getString(R.string.str_global_delete_all);
        dialog.message = deleteStr;
        dialog.confirmListener = new DeleteConfirm(this);
        dialog.show();
    }
}
