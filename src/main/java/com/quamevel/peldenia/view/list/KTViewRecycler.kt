package com.quamevel.peldenia.view.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The app's list: a RecyclerView laid out as a vertical list unless given another layout manager. */
class KTViewRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
