/*
 * Rename button handler for the downloads list. It takes the first checked download and, if it is
 * finished, opens a name dialog prefilled with the current name. The bean, the input and the split
 * name go to RenameDownloadConfirm.
 */
package app.download2;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.App;
import app.core.download.manager.DownloadManager;
import app.push.popup.ConfirmDialog;
import app.screen.ToastUtils;
import app.core.res.AppResources;

public final class RenameDownloadClickListener implements View.OnClickListener {

    public final DownloadAllFragment fragment;

    public RenameDownloadClickListener(DownloadAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View originalView) {
        KTDownloadBean bean = fragment.adapter.items.get(fragment.adapter.getFirstCheckedPosition());

        // Only finished downloads can be renamed; any other status just shows a warning
        // toast.
        if (bean.getStatus() != DownloadManager.FINISHED) {
            ToastUtils.show(App.instance, AppResources.INSTANCE.getString(R.string.str_download_rename_warning), Toast.LENGTH_SHORT);
        } else {
            View contentView = View.inflate(fragment.getContext(), R.layout.r, null);
            KTViewInput nameInput = (KTViewInput) contentView.findViewById(R.id.bp);
            nameInput.setBackground(AppResources.get_drawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));

            String originalName = bean.getName();
            nameInput.setText(originalName);
            // The base name ends at the last dot, or spans the whole name when there is none.
            // "video.mp4" gives 5 and ".mp4", "a.tar.gz" gives ".gz", and "README" gives 6 and an
            // empty extension.
            int dotIdx = originalName.lastIndexOf('.');
            if (dotIdx < 0) {
                dotIdx = originalName.length();
            }

            String originalExtension = originalName.substring(dotIdx, originalName.length());

            // Only the base name is preselected, so typing replaces it and keeps the extension.
            nameInput.setSelection(0, dotIdx);
            nameInput.postDelayed(new ShowKeyboardRunnable(nameInput), 300L);

            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.contentView = contentView;
            // originalExtension later decides whether the mime type is recomputed.
            dialog.confirmListener = new RenameDownloadConfirm(dialog, this, contentView, bean, nameInput, originalName, originalExtension);

            dialog.show();
        }
    }
}
