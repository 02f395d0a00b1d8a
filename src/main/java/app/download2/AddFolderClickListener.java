/*
 * Opens the new-folder dialog for the folder screen. It inflates a layout with one name input,
 * schedules the soft keyboard and shows a ConfirmDialog titled with the add string. The typed name
 * goes to CreateFolderConfirm, which creates the directory inside the adapter's current directory.
 */
package app.download2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.push.popup.ConfirmDialog;
import app.core.res.AppResources;

public final class AddFolderClickListener implements View.OnClickListener {

    public final DownloadFolderFragment fragment;

    public AddFolderClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        View contentView = View.inflate(fragment.getContext(), R.layout.o, null);
        final KTViewInput nameInput = (KTViewInput) contentView.findViewById(R.id.bo);
        nameInput.setBackground(AppResources.get_drawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));

        nameInput.postDelayed(new ShowKeyboardRunnable(nameInput), 300L);

        FragmentActivity activity = fragment.getActivity();
        // The dialog needs an activity, so a click on a detached fragment throws
        // NullPointerException instead of showing anything.
        if (activity == null) {
            throw new NullPointerException();
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.contentView = contentView;
        dialog.title = AppResources.INSTANCE.getString(R.string.str_global_add);
        dialog.setConfirmText(AppResources.INSTANCE.getString(R.string.str_global_ok));
        // The same input view is handed on so the confirm step can read the typed name and hide
        // the keyboard from it.
        dialog.confirmListener = new CreateFolderConfirm(this, contentView, nameInput);
        dialog.show();
    }

}
