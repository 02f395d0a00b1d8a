package app.download;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the soft keyboard for an input. Callers reach it as INSTANCE, instance or Companion. */
public final class KeyboardHelper {
    public static final KeyboardHelper INSTANCE = new KeyboardHelper();
    public static final KeyboardHelper instance = INSTANCE;
    public static final KeyboardHelper Companion = INSTANCE;

    /** Focuses the view and asks for the keyboard. */
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
