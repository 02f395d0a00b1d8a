package app.download2;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.video.browser.R;

import app.App;
import app.core.res.AppResources;
import app.file.FileUtils;
import app.event.EventCodes;
import app.core.DownloadUris;
import app.downloader.FileSizeFormatter;
import app.push.popup.ConfirmDialog;
import app.util.CommonHelpers;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

public final class InfoClickListener implements View.OnClickListener {

    public final DownloadFolderFragment panel;

    @Override
    public final void onClick(View view) {
        ArrayList<File> arrayList = this.panel.adapter.items;
        if (arrayList != null) {
            final File file = arrayList.get(this.panel.adapter.getFirstCheckedPosition());
            View inflate = View.inflate(this.panel.getContext(), R.layout.q, null);
            TextView textView = (TextView) inflate.findViewById(R.id.k9);
            TextView textView2 = (TextView) inflate.findViewById(R.id.kd);
            TextView textView3 = (TextView) inflate.findViewById(R.id.k6);
            TextView textView4 = (TextView) inflate.findViewById(R.id.ka);
            TextView textView5 = (TextView) inflate.findViewById(R.id.kh);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.gv);
            // Matches only records that are not deleted and have this exact absolute path. Newest
            // first, so moveToFirst() takes the latest record.
            Cursor query = App.Companion.getInstance().getContentResolver().query(Uri.parse(CommonHelpers.startBuilder("content://").append(DownloadUris.Companion.getAUTHORITY()).append("/downloads").toString()), null, "path=? AND deleted=0", new String[]{file.getAbsolutePath()}, "create_at DESC");
            if (query != null) {
                // The URL row and its copy button appear only when a record is found. Otherwise
                // the row is hidden.
                if (query.moveToFirst()) {
                    final KTDownloadBean fromCursor = FileSizeFormatter.fromCursor(query);
                    TextView textView6 = (TextView) inflate.findViewById(R.id.ki);
                    textView6.setOnClickListener(new CopyDownloadUrlClick(this, fromCursor));
                    textView6.setBackground(AppResources.getDrawable$default(AppResources.instance, R.drawable.drawable_settings_btn, 0, 2, null));
                    textView6.setTextColor(AppResources.instance.getColor(R.color.color_text_default));
                    textView5.setText(fromCursor.getUrl());
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // The cursor is closed here because the rest of the method never reads it.
                query.close();
                textView.setText(file.getName());
                // A folder's size is the sum of its contents
                long length;
                // A folder counts only two levels. Its direct files use length(), and each
                // subfolder adds FileUtils.getSize of its entries. For a.mp4 (10 bytes) plus sub/b
                // (5 bytes), the total is 15.
                if (file.isFile()) {
                    length = file.length();
                } else {
                    File[] files = file.listFiles();
                    length = 0L;
                    // listFiles() returns null when the folder cannot be listed, and that counts
                    // as 0 bytes.
                    if (files != null) {
                        for (File child : files) {
                            long childLength;
                            if (child.isFile()) {
                                childLength = child.length();
                            } else {
                                childLength = 0L;
                                File[] grandChildren = child.listFiles();
                                if (grandChildren != null) {
                                    for (File grandChild : grandChildren) {
                                        childLength = FileUtils.INSTANCE.getSize(grandChild) + childLength;
                                    }
                                }
                            }
                            length += childLength;
                        }
                    }
                }
                textView2.setText(FileSizeFormatter.format(length));
                textView3.setText(FileUtils.INSTANCE.formatTime(file.lastModified()));
                String absolutePath = file.getAbsolutePath();
                // Every occurrence of the download root in the shown path becomes "/KTDownload".
                // So root + "/a.mp4" displays as "/KTDownload/a.mp4". The match is case-sensitive.
                textView4.setText(StringsKt.replace(absolutePath, EventCodes.getDownloadRoot(), "/KTDownload", false));
                FragmentActivity activity = this.panel.getActivity();
                if (activity != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.contentView = inflate;
                    confirmDialog.show();
                    return;
                }
                throw new NullPointerException();
            }
            // A null cursor throws, and no dialog is shown.
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public InfoClickListener(DownloadFolderFragment downloadFolderFragment) {
        this.panel = downloadFolderFragment;
    }
}
