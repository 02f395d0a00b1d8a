/*
 * The check mark is an ImageView inserted at index 0, so it sits before the row's other children.
 * The checked state shows through the mark's activated state, and select mode shows through its
 * visibility. Several getter and setter pairs read or write the same two flags and the same
 * listener.
 */
package peldenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A list row that can be checked. In select mode it shows a check mark at its start; a change of
 * its checked state goes to checkChangeListener.
 */
public class SelectableView extends LinearLayout {
    private final ImageView checkView;
    private boolean checked;
    private boolean selectMode;
    private Function2<SelectableView, Boolean, Unit> checkChangeListener;

    public SelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        checkView = new ImageView(context);
        checkView.setImageResource(R.drawable.ic_selectable_check);
        checkView.setVisibility(GONE);
        addView(checkView, 0);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again returns early, so setChecked(true) called twice notifies
        // the listener once.
        if (this.checked == checked) return;
        this.checked = checked;
        checkView.setActivated(checked);
        if (checkChangeListener != null) checkChangeListener.invoke(this, checked);
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public boolean getSelecting() {
        return selectMode;
    }

    /** Turns select mode over; with animate the check mark fades in. */
    public void updateSelectMode(boolean animate) {
        // This flips the mode rather than setting it, so calling it while already selecting leaves
        // select mode.
        selectMode = !selectMode;
        checkView.setVisibility(selectMode ? VISIBLE : GONE);
        if (animate && selectMode) {
            // The fade runs only on entering select mode; leaving hides the mark at once. Alpha is
            // reset to 0 first, so every entry fades in from blank.
            checkView.setAlpha(0f);
            checkView.animate().alpha(1f).start();
        }
    }

    public void toggleSelecting(boolean animate) {
        updateSelectMode(animate);
    }

    public Function2<SelectableView, Boolean, Unit> getCheckChangeListener() {
        return checkChangeListener;
    }

    public void setCheckChangeListener(Function2<SelectableView, Boolean, Unit> listener) {
        checkChangeListener = listener;
    }

    public Function2<SelectableView, Boolean, Unit> getCheckListener() {
        return checkChangeListener;
    }

    public void setCheckListener(Function2<SelectableView, Boolean, Unit> listener) {
        checkChangeListener = listener;
    }
}
