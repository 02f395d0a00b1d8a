package app.download2;

import com.quamevel.peldenia.view.KTViewInput;

import app.download.KeyboardHelper;

/**
 * Posted 300 ms after the new-folder dialog is built, so it runs after dialog.show() in that same
 * call.
 */
public final class ShowNewFolderInputRunnable implements Runnable {

    public final KTViewInput input;

    public ShowNewFolderInputRunnable(KTViewInput input) {
        this.input = input;
    }

    @Override
    final public void run() {
        KeyboardHelper.Companion.showKeyboard(input);
    }

}
