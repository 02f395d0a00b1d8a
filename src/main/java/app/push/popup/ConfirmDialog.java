package app.push.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function1;

/**
 * The app's modal confirm dialog: a title, a message or a custom content view, a confirm and a
 * cancel button. A button's callback that returns true keeps the dialog open; any other result,
 * or no callback, closes it. Callers name the same part under several names; each name is served.
 */
public class ConfirmDialog extends Dialog {
    public final Activity context;

    public String title;
    public String message;
    public String items;

    public View contentView;
    public View customView;
    public View content;

    public Function1<? super ConfirmDialog, ?> confirmListener;
    public Function1<? super ConfirmDialog, ?> onConfirm;
    public Function1<? super ConfirmDialog, ?> callback;
    public Function1<? super ConfirmDialog, ?> positiveListener;
    public Function1<? super ConfirmDialog, ?> positiveAction;
    public Function1<? super ConfirmDialog, ?> onPositive;
    public Function1<? super ConfirmDialog, ?> listener;

    public Function1<? super ConfirmDialog, ?> negativeListener;
    public Function1<? super ConfirmDialog, ?> negativeAction;

    /** Told whether the dialog's window has the focus, e.g. true again after an activity it started returns. */
    public Function1<? super Boolean, ?> focusListener;

    private String positiveText;
    private String negativeText;

    public ConfirmDialog(Activity activity) {
        super(activity);
        this.context = activity;
    }

    public void setConfirmText(String text) {
        positiveText = text;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setPositiveButton(String text) {
        positiveText = text;
    }

    public void setNegativeButton(String text) {
        negativeText = text;
    }

    public void setCancelListener(Function1<? super ConfirmDialog, ?> listener) {
        negativeListener = listener;
    }

    /** The custom content view, whichever name it was set under. */
    public View getRecycler() {
        return contentView != null ? contentView : customView != null ? customView : content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        show(R.id.confirm_title, title);
        show(R.id.confirm_message, message != null ? message : items);
        View custom = getRecycler();
        if (custom != null) {
            ((FrameLayout) findViewById(R.id.confirm_content)).addView(custom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView positive = show(R.id.confirm_positive, positiveText);
        positive.setOnClickListener(v -> run(first(confirmListener, onConfirm, callback, positiveListener, positiveAction, onPositive, listener)));
        TextView negative = show(R.id.confirm_negative, negativeText);
        negative.setOnClickListener(v -> run(first(negativeListener, negativeAction)));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (focusListener != null) {
            focusListener.invoke(hasFocus);
        }
    }

    /** Sets the text when given; a title or message without text is hidden, a button keeps its default. */
    private TextView show(int id, String text) {
        TextView view = findViewById(id);
        if (text != null) {
            view.setText(text);
        } else if (id == R.id.confirm_title || id == R.id.confirm_message) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @SafeVarargs
    private static Function1<? super ConfirmDialog, ?> first(Function1<? super ConfirmDialog, ?>... actions) {
        for (Function1<? super ConfirmDialog, ?> action : actions) {
            if (action != null) {
                return action;
            }
        }
        return null;
    }

    private void run(Function1<? super ConfirmDialog, ?> action) {
        if (action == null || !Boolean.TRUE.equals(action.invoke(this))) {
            dismiss();
        }
    }
}
