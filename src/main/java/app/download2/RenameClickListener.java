/*
 * Opens a rename dialog for the first checked entry of the download folder list. The current name
 * fills an input field with the part before the last dot selected, the keyboard is requested after
 * a short delay, and confirming is handed to RenameFileConfirm together with the dialog, the
 * views, the file, its old name and the extension split off here.
 */
package app.download2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.core.res.AppResources;
import app.push.popup.ConfirmDialog;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

public final class RenameClickListener implements View.OnClickListener {

    public final DownloadFolderFragment fragment;

    @Override
    public final void onClick(View view) {
        ArrayList<File> items = this.fragment.adapter.items;
        if (items != null) {
            File file = items.get(this.fragment.adapter.getFirstCheckedPosition());
            View contentView = View.inflate(this.fragment.getContext(), R.layout.r, null);
            KTViewInput nameInput = (KTViewInput) contentView.findViewById(R.id.bp);
            nameInput.setBackground(AppResources.getDrawable$default(AppResources.instance, R.drawable.drawable_input_bg, 0, 2, null));
            String name = file.getName();
            nameInput.setText(name);
            // Preselect the part of the name before the extension
            int dotIndex = name.lastIndexOf('.');
            // With no dot, the split falls at the end. For "clip" that is index 4, so "clip" is
            // selected and the suffix is empty.
            if (dotIndex < 0) {
                dotIndex = name.length();
            }
            // The extension keeps its dot: "clip.mp4" has its dot at 4, giving ".mp4" and
            // selecting "clip", and "movie.tar.gz" splits at the last dot, keeping only ".gz".
            String extension = name.substring(dotIndex, name.length());
            nameInput.setSelection(0, dotIndex);
            // ShowKeyboardRunnable runs 300 ms later on the input view's own message queue.
            nameInput.postDelayed(new ShowKeyboardRunnable(nameInput), 300L);
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.contentView = contentView;
                // RenameFileConfirm gets the old name and extension as computed here, not as
                // edited.
                confirmDialog.confirmListener = new RenameFileConfirm(confirmDialog, this, contentView, nameInput, file, name, extension);
                confirmDialog.show();
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public RenameClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }
}
