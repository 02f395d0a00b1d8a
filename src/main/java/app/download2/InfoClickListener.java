/*
 * Shows an info dialog for the first checked entry of the download folder list: its name, size,
 * last-modified time, a display path and, when the download records hold a row for that path, the
 * source URL with a copy button. Row data comes from a content-provider query and the rest from
 * the file itself, all placed into one inflated view that a ConfirmDialog shows.
 */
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

    public final DownloadFolderFragment fragment;

    @Override
    public final void onClick(View view) {
        ArrayList<File> items = this.fragment.adapter.items;
        if (items != null) {
            // The entry is taken at the adapter's first checked position.
            final File file = items.get(this.fragment.adapter.getFirstCheckedPosition());
            View contentView = View.inflate(this.fragment.getContext(), R.layout.q, null);
            TextView nameTv = (TextView) contentView.findViewById(R.id.k9);
            TextView sizeTv = (TextView) contentView.findViewById(R.id.kd);
            TextView modifiedTv = (TextView) contentView.findViewById(R.id.k6);
            TextView pathTv = (TextView) contentView.findViewById(R.id.ka);
            TextView urlTv = (TextView) contentView.findViewById(R.id.kh);
            LinearLayout urlRow = (LinearLayout) contentView.findViewById(R.id.gv);
            // Asks the downloads provider for rows that are not deleted and whose path equals this
            // file's absolute path, newest create_at first, so moveToFirst lands on the latest
            // record.
            Cursor cursor = App.Companion.getInstance().getContentResolver().query(Uri.parse(CommonHelpers.startBuilder("content://").append(DownloadUris.Companion.getAUTHORITY()).append("/downloads").toString()), null, "path=? AND deleted=0", new String[]{file.getAbsolutePath()}, "create_at DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The bean built from that row supplies both the shown URL and the one
                    // CopyDownloadUrlClick copies.
                    final KTDownloadBean bean = FileSizeFormatter.fromCursor(cursor);
                    TextView copyTv = (TextView) contentView.findViewById(R.id.ki);
                    copyTv.setOnClickListener(new CopyDownloadUrlClick(this, bean));
                    copyTv.setBackground(AppResources.getDrawable$default(AppResources.instance, R.drawable.drawable_settings_btn, 0, 2, null));
                    copyTv.setTextColor(AppResources.instance.getColor(R.color.color_text_default));
                    urlTv.setText(bean.getUrl());
                    urlRow.setVisibility(View.VISIBLE);
                } else {
                    // Without a matching record the URL row and its copy button stay out of view.
                    urlRow.setVisibility(View.GONE);
                }
                // The cursor is closed as soon as the row is read; everything below uses only the
                // File.
                cursor.close();
                nameTv.setText(file.getName());
                // A folder's size is the sum of its contents
                long length;
                if (file.isFile()) {
                    length = file.length();
                } else {
                    // Direct child files count by length, and each subdirectory adds
                    // FileUtils.getSize of each of its entries; for example a folder holding a
                    // 100-byte file and a subfolder whose two entries measure 30 and 20 totals
                    // 150. listFiles gives null for an unreadable directory, which then counts as
                    // 0.
                    File[] files = file.listFiles();
                    length = 0L;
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
                sizeTv.setText(FileSizeFormatter.format(length));
                modifiedTv.setText(FileUtils.INSTANCE.formatTime(file.lastModified()));
                String absolutePath = file.getAbsolutePath();
                // Every occurrence of the download root is swapped for "/KTDownload", matching
                // case, so "<root>/clip.mp4" shows as "/KTDownload/clip.mp4".
                pathTv.setText(StringsKt.replace(absolutePath, EventCodes.getDownloadRoot(), "/KTDownload", false));
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // The dialog needs the host activity; the fragment's context only served the
                    // inflation.
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.contentView = contentView;
                    confirmDialog.show();
                    return;
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public InfoClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }
}
