package com.quamevel.peldenia.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.core.res.AppResources
import com.quamevel.video.browser.R

/**
 * One row of the settings: a title, an optional description under it and, with the `showSwitch`
 * attribute, a [KTViewSwitch] at the end.
 */
class KTViewSettings(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val descView = TextView(context)
    val switchView = KTViewSwitch(context, null)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(titleView)
        texts.addView(descView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView)
        titleView.setTextColor(AppResources.getColor(R.color.color_text_default))
        descView.setTextColor(AppResources.getColor(R.color.color_text_sub))
        val array = context.obtainStyledAttributes(attrs, R.styleable.KTViewSettings)
        titleView.text = array.getString(R.styleable.KTViewSettings_title)
        setDesc(array.getString(R.styleable.KTViewSettings_desc))
        switchView.visibility = if (array.getBoolean(R.styleable.KTViewSettings_showSwitch, false)) VISIBLE else GONE
        array.recycle()
    }

    fun setDesc(desc: String?) {
        descView.text = desc
        descView.visibility = if (desc.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Takes a (KTViewSwitch, Boolean) -> Unit; typed loosely so that raw Java Function2 callbacks fit too. */
    @Suppress("UNCHECKED_CAST")
    fun setCheckStateListener(listener: Function2<*, *, *>?) {
        switchView.checkStateListener = listener as ((KTViewSwitch, Boolean) -> Unit)?
    }

    /** Sets the switch; when [immediate], it shows the new state without sliding. */
    fun a(checked: Boolean, immediate: Boolean) {
        switchView.isChecked = checked
        if (immediate) switchView.jumpDrawablesToCurrentState()
    }
}
