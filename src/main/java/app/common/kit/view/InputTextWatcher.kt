package app.common.kit.view

import android.text.Editable
import android.text.TextWatcher
import com.quamevel.peldenia.view.KTViewInput

/** Shows the input's clear icon at its end edge while it holds text, and hides it when empty. */
class InputTextWatcher(private val input: KTViewInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val end = if (s.isNullOrEmpty()) null else input.closeDrawable
        input.setCompoundDrawablesRelative(null, null, end, null)
    }
}
