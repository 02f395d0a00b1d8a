/*
 * Opens the confirmation dialog for deleting the checked rows of a DownloadAllFragment. The title
 * depends on how many rows are checked, and the body holds a box whose activated state chooses
 * whether finished files are removed too. On confirm, DeleteSelectedAction gets both the dialog
 * and this listener, so it can read the box and reach the fragment's adapter and the anchor view.
 */
package app.download2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.video.browser.R;

import app.push.popup.ConfirmDialog;
import app.core.res.AppResources;

public final class DeleteButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // Exactly one checked row gets the single-item title; zero, two or more get the delete-all
        // title.
        if (this.fragment.adapter.getCheckedCount() == 1) {
            dialog.title = AppResources.INSTANCE.getString(R.string.str_global_delete_item);
        } else {
            dialog.title = AppResources.INSTANCE.getString(R.string.str_global_delete_all);
        }

        View content = View.inflate(dialog.getContext(), R.layout.p, null);
        View deleteFileCheck = content.findViewById(R.id.mm);
        deleteFileCheck.setBackground(AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_check, 0, 2, null));
        TextView deleteFileLabel = content.findViewById(R.id.k3);
        deleteFileLabel.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        // A tap anywhere on the body flips its activated state, and a view group passes that state
        // on to its children, including the mm box read on confirm.
        content.setOnClickListener(ToggleActivatedListener.instance);
        dialog.contentView = content;
        dialog.onConfirm = new DeleteSelectedAction(dialog, this);
        dialog.show();
    }

    public DeleteButtonClickListener(DownloadAllFragment fragment, View anchorView) {
        super();
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    public final View anchorView;

    public final DownloadAllFragment fragment;
}
