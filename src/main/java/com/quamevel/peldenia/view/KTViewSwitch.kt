package com.quamevel.peldenia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/** The app's on/off switch; [checkStateListener] hears each change of its state. */
class KTViewSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {
    var checkStateListener: ((KTViewSwitch, Boolean) -> Unit)? = null

    init {
        setOnCheckedChangeListener { _, checked -> checkStateListener?.invoke(this, checked) }
    }
}
