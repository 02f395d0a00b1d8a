/*
 * A single-line text field with a clear zone at its trailing edge. It records where a touch went
 * down and whether the finger then moved past the system touch slop. A tap that lifts without
 * moving inside the zone empties the text. Releasing the back key before the input method sees it
 * calls an optional hide listener. A non-empty filter string from XML limits input through a value
 * filter, and a text watcher is attached to this view.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import app.App;
import app.core.res.AppResources;
import app.common.kit.view.InputTextWatcher;
import app.common.kit.view.ValueFilter;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KTViewInput extends EditText {

    /**
     * X of the last ACTION_DOWN. It is -1 until the first touch, so the final check in
     * onTouchEvent passes events on before any down has been seen.
     */
    public float lastX = -1.0f;
    /**
     * Width in pixels of the edge zone where a tap clears the text.
     */
    public final float clickDimension;
    public Drawable closeDrawable;
    public Function0<Unit> onKeyboardHideListener;
    /**
     * Set once a move goes past touchSlop after a down, and reset on each down.
     */
    public boolean moving;
    public final int touchSlop;

    public KTViewInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.clickDimension = AppResources.INSTANCE.getDimension(R.dimen.gd);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(App.appContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        setGravity(16);
        setInputType(524288);
        setMaxLines(1);
        setCompoundDrawablePadding((int) AppResources.INSTANCE.getDimension(R.dimen.ko));
        setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        setHintTextColor(AppResources.INSTANCE.getColor(R.color.color_text_disable));
        Drawable drawable = AppResources.INSTANCE.getDrawable(R.drawable.ic_input_close, R.color.color_text_default);
        // Square bounds from one dimension. A drawable whose bounds are never set draws at zero
        // size.
        drawable.setBounds(0, 0, (int) AppResources.INSTANCE.getDimension(R.dimen.ad), (int) AppResources.INSTANCE.getDimension(R.dimen.ad));
        this.closeDrawable = drawable;
        addTextChangedListener(new InputTextWatcher(this));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewInput);
        String string = obtainStyledAttributes.getString(R.styleable.KTViewInput_filter);
        if (string != null) {
            if (string.length() > 0) {
                setInputFilter(string);
            }
        }
        obtainStyledAttributes.recycle();
    }

    public final Drawable getCloseDrawable() {
        return this.closeDrawable;
    }

    public final void setLastX(float value) {
        this.lastX = value;
    }

    public final float getLastX() {
        return this.lastX;
    }

    public final Function0<Unit> getOnKeyboardHideListener() {
        return this.onKeyboardHideListener;
    }

    public final int getTouchSlop() {
        return this.touchSlop;
    }

    public final float getClickDimension() {
        return this.clickDimension;
    }

    public final void setCloseDrawable(Drawable drawable) {
        this.closeDrawable = drawable;
    }

    public final void setMoving(boolean moving) {
        this.moving = moving;
    }

    public final void setOnKeyboardHideListener(Function0<Unit> listener) {
        this.onKeyboardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        Function0<Unit> listener;
        // Only a BACK key-up fires the listener. The event is still passed on to the superclass
        // either way.
        if (!(keyCode != KeyEvent.KEYCODE_BACK || keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP || (listener = this.onKeyboardHideListener) == null)) {
            listener.invoke();
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            boolean clear = true;
            if (action != MotionEvent.ACTION_UP) {
                // Only horizontal travel counts. Moving more than touchSlop pixels from the down
                // point marks a drag, which stops the lift from clearing.
                if (action == MotionEvent.ACTION_MOVE && Math.abs(motionEvent.getX() - this.lastX) > ((float) this.touchSlop)) {
                    this.moving = true;
                }
            } else if (!this.moving) {
                // Clearing needs the down point inside the edge zone: below clickDimension in RTL,
                // or past width minus clickDimension in LTR. Example: in LTR with width 600 and
                // clickDimension 60, a tap at x=560 clears the text, but one at x=500 does not.
                if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL || this.lastX >= this.clickDimension) {
                    if (getLayoutDirection() != View.LAYOUT_DIRECTION_LTR || this.lastX <= ((float) getWidth()) - this.clickDimension) {
                        clear = false;
                    }
                }
                if (clear) {
                    setText("");
                }
            }
        } else {
            this.lastX = motionEvent.getX();
            this.moving = false;
        }
        // Any event whose down landed within clickDimension of the right edge is consumed here, so
        // EditText does not receive it.
        if (this.lastX > ((float) getWidth()) - this.clickDimension) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Replaces any filters already set with a single one built from the given characters.
     */
    public final void setInputFilter(String chars) {
        setFilters(new ValueFilter[]{new ValueFilter(chars)});
    }
}
