package app.download2;

import com.quamevel.peldenia.view.KTViewInput;

import app.download.KeyboardHelper;

/**
 * Posted with a 300 ms delay so the keyboard opens only after the rename dialog is shown.
 */
public final class ShowRenameFileInputRunnable implements Runnable {

	public final KTViewInput input;

	public ShowRenameFileInputRunnable(KTViewInput input) {
		this.input = input;
	}

	@Override
	final public void run() {
		KeyboardHelper.Companion.showKeyboard(input);
	}

}
