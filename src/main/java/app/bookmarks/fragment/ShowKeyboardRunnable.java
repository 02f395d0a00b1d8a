package app.bookmarks.fragment;

import com.quamevel.peldenia.view.KTViewInput;

import app.download.KeyboardHelper;

/**
 * Shows soft keyboard for given input view after a short delay.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final KTViewInput input;

    /**
     * Posted by showBookmarkDialog with a 300 ms delay for the title input.
     */
    @Override
    public final void run() {
        KeyboardHelper.instance.showKeyboard(input);
    }

    public ShowKeyboardRunnable(KTViewInput title) {
        this.input = title;
    }
}
