/*
 * Shows a details dialog for the first checked download: name, size, modified time, path and URL,
 * plus a button that copies the URL through CopyUrlClickListener. The dialog is given only a
 * content view, with no title or confirm handler set.
 */
package app.download2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.video.browser.R;

import app.downloader.FileSizeFormatter;
import app.file.FileUtils;
import app.event.EventCodes;
import app.push.popup.ConfirmDialog;
import app.core.res.AppResources;

public final class DownloadInfoClickListener implements View.OnClickListener {

    public final DownloadAllFragment fragment;

    public DownloadInfoClickListener(DownloadAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Needs at least one checked row, since the returned position indexes adapter.items
        // directly.
        KTDownloadBean bean = fragment.adapter.items.get(fragment.adapter.getFirstCheckedPosition());

        View contentView = View.inflate(fragment.getContext(), R.layout.q, null);
        TextView nameTv = (TextView) contentView.findViewById(R.id.k9);
        TextView sizeTv = (TextView) contentView.findViewById(R.id.kd);
        TextView modifiedTv = (TextView) contentView.findViewById(R.id.k6);
        TextView pathTv = (TextView) contentView.findViewById(R.id.ka);
        TextView urlTv = (TextView) contentView.findViewById(R.id.kh);

        ((TextView) contentView.findViewById(R.id.k_)).setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));
        ((TextView) contentView.findViewById(R.id.ke)).setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));
        ((TextView) contentView.findViewById(R.id.k7)).setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));
        ((TextView) contentView.findViewById(R.id.kb)).setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));
        ((TextView) contentView.findViewById(R.id.kj)).setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));

        TextView copyTv = (TextView) contentView.findViewById(R.id.ki);
        // The copy listener is bound to this bean, so it acts on the row shown in the dialog.
        copyTv.setOnClickListener(new CopyUrlClickListener(this, bean));
        copyTv.setBackground(AppResources.get_drawable$default(AppResources.INSTANCE, R.drawable.drawable_settings_btn, 0, 2, null));
        copyTv.setTextColor(AppResources.INSTANCE.get_color(R.color.color_text_default));

        nameTv.setText(bean.getName());
        sizeTv.setText(FileSizeFormatter.format(bean.getCurrentBytes()));
        modifiedTv.setText(FileUtils.formatTime(bean.getLastModified()));

        String path = bean.getPath();
        // Every occurrence of the download root string is replaced with /KTDownload. A path of
        // root plus "/a.mp4" therefore shows as "/KTDownload/a.mp4".
        pathTv.setText(path.replace(EventCodes.getDownloadRoot(), "/KTDownload"));
        urlTv.setText(bean.getUrl());

        FragmentActivity activity = fragment.getActivity();
        // The fragment must be attached; without an activity the click throws
        // NullPointerException.
        if (activity == null) {
            throw new NullPointerException();
        }

        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.contentView = contentView;

        dialog.show();
    }
}
