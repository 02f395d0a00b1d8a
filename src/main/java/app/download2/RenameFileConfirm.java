/*
 * Confirm handler for renaming a file from the folder screen. It looks up the newest non-deleted
 * download record whose path matches the file and rewrites that record's name, path and, when
 * needed, mime type. It then renames the file and replaces the adapter entry at the first checked
 * position. It returns false for an unchanged name or a completed rename, and true when the target
 * already exists.
 */
package app.download2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import java.io.File;

import app.App;
import app.core.DownloadUris;
import app.downloader.FileSizeFormatter;
import app.download.list.DownloadFileAdapter;
import app.push.popup.ConfirmDialog;
import app.screen.ToastUtils;
import app.core.res.AppResources;
import app.core.res.MimeTypes;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameFileConfirm extends Lambda<Boolean> implements Function1<ConfirmDialog, Boolean> {

	public final ConfirmDialog dialog;

	public final RenameClickListener listener;

	public final KTViewInput nameInput;

	public final File file;

	public final String originalName;

	public final String originalExtension;

	public RenameFileConfirm(ConfirmDialog dialog, RenameClickListener listener, View contentView, KTViewInput nameInput, File file, String originalName, String originalExtension) {
		super(1);

		this.dialog = dialog;
		this.listener = listener;
		this.nameInput = nameInput;
		this.file = file;
		this.originalName = originalName;
		this.originalExtension = originalExtension;
	}

	@Override
	public Boolean invoke(ConfirmDialog confirmDialog) {
		boolean result;

		String newName = nameInput.getText().toString();
		// The target stays in the file's parent directory; only the name changes.
		File newPath = new File(file.getParentFile(), newName);
		if (Intrinsics.areEqual(newName, originalName)) {
			// do nothing
			result = false;
		} else if (newPath.exists()) {
			String msg = AppResources.INSTANCE.getString(R.string.str_download_file_exists);
			ToastUtils.show(App.instance, msg, Toast.LENGTH_SHORT);
			result = true;
		} else {
			try {
				ContentResolver contentResolver = App.instance.getContext().getContentResolver();

				Uri uri = Uri.parse("content://" + DownloadUris.Companion.getAUTHORITY() + "/downloads");
				// Only records not marked deleted match. create_at DESC puts the newest first, and
				// only that first row is updated.
				String selection = "path=? AND deleted=0";

				Cursor cursor = contentResolver.query(uri, null, selection,
								new String[]
												{file.getAbsolutePath()}, "create_at DESC");

				// A null cursor throws inside the try and is caught below, so the file rename
				// still goes ahead without a record update.
				if (cursor == null) {
					throw new NullPointerException();
				}
				// With no matching row nothing is written, and only the file on disk is renamed.
				if (cursor.moveToFirst()) {
					KTDownloadBean bean = FileSizeFormatter.cursorToBean(cursor);
					bean.setName(newName);
					bean.setPath(newPath.getAbsolutePath());
					Context context = dialog.getContext();
					ContentResolver recordResolver = context.getContentResolver();
					Uri recordUri = Uri.parse(("content://" + DownloadUris.Companion.getAUTHORITY() + "/downloads/#")
									.replace("#", String.valueOf(bean.get_id())));
					ContentValues values = new ContentValues();
					values.put("name", bean.getName());
					values.put("path", bean.getPath());
					// The mime type is recomputed only when the extension changes or the old name had
					// none; an empty lookup result becomes "application/unknown".
					if (originalExtension.isEmpty() || !newName.endsWith(originalExtension)) {
						String mimeType = MimeTypes.getMimeType(newName);
						bean.setMimeType(mimeType.length() == 0 ? "application/unknown" : mimeType);
						values.put("mime_type", bean.getMimeType());
					}
					recordResolver.update(recordUri, values, null, null);
				}
				cursor.close();
			} catch (Exception ignore) {
			}

			// rename
			file.renameTo(newPath);

			DownloadFileAdapter adapter = listener.fragment.adapter;
			if (adapter.items == null) throw new NullPointerException();
			// The entry at the first checked position is swapped for the new File before refresh
			// redraws the list.
			adapter.items.set(adapter.getFirstCheckedPosition(), newPath);
			listener.fragment.adapter.refresh(false);

			result = false;
		}
		return result;
	}

}
