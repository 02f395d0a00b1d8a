package app.download2;

import com.quamevel.peldenia.view.KTViewInput;

import app.download.KeyboardHelper;

/**
 * Posted 300 ms after the rename dialog is built, so it runs after dialog.show() in that same
 * call.
 */
public final class ShowRenameInputRunnable implements Runnable {

    public final KTViewInput input;

    public ShowRenameInputRunnable(KTViewInput input) {
        this.input = input;
    }

    @Override
    public final void run() {
        KeyboardHelper.Companion.showKeyboard(input);
    }
}
