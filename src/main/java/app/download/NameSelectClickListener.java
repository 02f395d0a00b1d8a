/*
 * Click handler for the download name field that, on the first click only, selects the base name
 * and opens the keyboard.
 */
package app.download;

import android.text.Editable;
import android.view.View;

import com.quamevel.peldenia.view.KTViewInput;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 名称输入框的选择处理
 */
public final class NameSelectClickListener implements View.OnClickListener {
    /**
     * Shared flag; once it is set, later clicks on this listener do nothing, and that includes not
     * reopening the keyboard.
     */
    public final Ref.BooleanRef clicked;
    public final KTViewInput downloadNameEt;

    public NameSelectClickListener(Ref.BooleanRef clicked, KTViewInput nameInput) {
        this.clicked = clicked;
        this.downloadNameEt = nameInput;
    }

    @Override
    public final void onClick(View view) {
        // on the first click select the name without its extension
        if (!this.clicked.element) {
            this.clicked.element = true;
            KTViewInput nameInput = this.downloadNameEt;
            Editable text = nameInput.getText();
            int dot = StringsKt.lastIndexOf(text, '.', StringsKt.getLastIndex(text), false);
            // E.g. 'movie.mp4' gives dot 5 and selects 'movie'; a name with no dot, or one that
            // starts with a dot, is selected whole.
            if (dot > 0) {
                this.downloadNameEt.setSelection(0, dot);
            } else {
                this.downloadNameEt.setSelection(0, this.downloadNameEt.getText().length());
            }
            KeyboardHelper.INSTANCE.showKeyboard(view);
        }
    }
}
