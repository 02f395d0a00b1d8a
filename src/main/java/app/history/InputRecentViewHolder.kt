/*
 * Holds one recent-input row and attaches InputRecentClickListener to its delete button.
 * recentAdapter and recent cast the bound adapter and item on each read.
 */
package app.history

import android.view.View
import android.widget.TextView
import app.search.adapter.InputAdapter
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTInputRecent
import peldenia.view.list.holder.ItemHolder

class InputRecentViewHolder(view: View) : ItemHolder(view) {
    @JvmField
    val deleteButton: TextView = view.findViewById(R.id.l7)
    @JvmField
    val checkView: View = view.findViewById(R.id.ms)

    init {
        deleteButton.setOnClickListener(InputRecentClickListener(this))
    }

    /**
     * Both getters throw ClassCastException if the holder is bound to a different adapter or item
     * type.
     */
    val recentAdapter: InputAdapter
        get() = adapter as InputAdapter

    val recent: KTInputRecent
        get() = item as KTInputRecent
}
