package app.common.kit.view

import android.text.InputFilter
import android.text.Spanned

/** Drops every typed or pasted character that appears in [chars] (the input's `filter` attribute). */
class ValueFilter(private val chars: String) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        if (typed.none { it in chars }) return null
        return typed.filterNot { it in chars }
    }
}
