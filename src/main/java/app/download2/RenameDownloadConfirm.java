/*
 * Confirm handler for renaming a finished download. It renames the file in its own directory,
 * writes the new name, path and, when needed, mime type to the download's content-provider record,
 * and refreshes the list. An unchanged name returns false with no work, an existing target shows a
 * toast and returns true, and a completed rename returns false.
 */
package app.download2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.App;
import app.core.DownloadUris;
import app.push.popup.ConfirmDialog;
import app.screen.ToastUtils;
import app.core.res.AppResources;
import app.core.res.MimeTypes;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class RenameDownloadConfirm extends Lambda<Boolean> implements Function1<ConfirmDialog, Boolean> {

	public final ConfirmDialog dialog;

	public final RenameDownloadClickListener listener;

	public final KTDownloadBean bean;

	public final KTViewInput nameInput;

	public final String originalName;

	public final String originalExtension;

	public RenameDownloadConfirm(ConfirmDialog dialog, RenameDownloadClickListener listener, View contentView, KTDownloadBean bean, KTViewInput nameInput, String originalName, String originalExtension) {
		super(1);

		this.dialog = dialog;
		this.listener = listener;
		this.bean = bean;
		this.nameInput = nameInput;
		this.originalName = originalName;
		this.originalExtension = originalExtension;
	}

	@Override
	public Boolean invoke(ConfirmDialog confirmDialog) {
		boolean result = true;
		// The source is the bean's stored path; the target stays in the same parent directory, so
		// only the name changes.
		final File oldPath = new File(bean.getPath());

		String newName = nameInput.getText().toString();

		File newPath = new File(oldPath.getParentFile(), newName);

		if (Intrinsics.areEqual(newName, originalName)) {
			// do nothing
			result = false;
		} else if (newPath.exists()) {
			String msg = AppResources.INSTANCE.getString(R.string.str_download_file_exists);
			ToastUtils.show(App.instance, msg, Toast.LENGTH_SHORT);
		} else {
			// The record values below are read back from the bean, so the bean is updated first.
			bean.setName(newName);
			bean.setPath(newPath.getAbsolutePath());
			oldPath.renameTo(newPath);

			ContentResolver contentResolver = dialog.getContext().getContentResolver();
			Uri recordUri = Uri.parse(("content://" + DownloadUris.Companion.getAUTHORITY() + "/downloads/#")
							.replace("#", String.valueOf(bean.get_id())));
			ContentValues values = new ContentValues();
			values.put("name", bean.getName());
			values.put("path", bean.getPath());
			// The mime type is recomputed only when the extension changes or the old name had none,
			// so "a.mp4" to "b.mp4" keeps it. An empty lookup result is stored as "application/unknown".
			if (originalExtension.isEmpty() || !newName.endsWith(originalExtension)) {
				String mimeType = MimeTypes.getMimeType(newName);
				bean.setMimeType(mimeType.length() == 0 ? "application/unknown" : mimeType);
				values.put("mime_type", bean.getMimeType());
			}

			// No selection is passed because the id in the URI already addresses the record.
			contentResolver.update(recordUri, values, null, null);

			listener.fragment.adapter.refresh(false);

			result = false;
		}
		return result;
	}

}
