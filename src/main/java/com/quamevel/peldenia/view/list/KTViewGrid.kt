package com.quamevel.peldenia.view.list

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView
import peldenia.view.list.adapter.BaseListAdapter

/** A grid of the rows of a [BaseListAdapter]. */
class KTViewGrid(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    /** Takes the item out of the adapter's rows and shows the rest. */
    fun removeItem(item: Any?) {
        val adapter = adapter as? BaseListAdapter<*, *> ?: return
        if (adapter.items?.remove(item) == true) adapter.refresh(false)
    }
}
