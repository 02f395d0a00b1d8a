package app.download2;

import com.quamevel.peldenia.view.KTViewInput;

import app.download.KeyboardHelper;

/**
 * Posted 300 ms after a name dialog (new folder, rename) is built, so it runs after dialog.show()
 * in that same call.
 */
public final class ShowKeyboardRunnable implements Runnable {

    public final KTViewInput input;

    public ShowKeyboardRunnable(KTViewInput input) {
        this.input = input;
    }

    @Override
    public final void run() {
        KeyboardHelper.Companion.showKeyboard(input);
    }
}
