/*
 * Confirm handler for the new-folder dialog. It resolves the typed name against the folder
 * adapter's current directory and creates it with mkdirs. It returns false once a directory was
 * made, and true when the name already exists or creation fails.
 */
package app.download2;

import android.view.View;
import android.widget.Toast;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.App;
import app.download.KeyboardHelper;
import app.push.popup.ConfirmDialog;
import app.screen.ToastUtils;
import app.core.res.AppResources;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class CreateFolderConfirm extends Lambda<Boolean> implements Function1<ConfirmDialog, Boolean> {

	public final AddFolderClickListener listener;

	public final KTViewInput nameInput;

	public CreateFolderConfirm(AddFolderClickListener listener, View contentView, KTViewInput nameInput) {
		super(1);

		this.listener = listener;
		this.nameInput = nameInput;
	}

	@Override
	public Boolean invoke(ConfirmDialog dialog) {
		boolean result = true;

		File currentDir = listener.fragment.adapter.getCurrentDirectory();

		String name = nameInput.getText().toString();

		// An empty name resolves to currentDir itself, which exists, so it takes the toast branch.
		File file = new File(currentDir, name);

		boolean created;
		if (file.exists()) {
			String message = AppResources.INSTANCE.getString(R.string.str_shortcut_exists);
			ToastUtils.show(App.instance, message, Toast.LENGTH_SHORT);
			created = false;
		} else {
			created = file.mkdirs();
		}
		// The list refresh and hiding the keyboard happen only after a successful mkdirs; on
		// failure nothing else changes.
		if (created) {
			listener.fragment.adapter.refresh(true);
			KeyboardHelper.Companion.hideKeyboard(nameInput);

			result = false;
		}
		return result;
	}

}
