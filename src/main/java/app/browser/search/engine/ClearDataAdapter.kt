/*
 * Shows the names supplied by SearchEngineNames as checkable rows. The adapter starts in select
 * mode, and the first four rows are checked or left clear from the bits of the stored clear-data
 * flag.
 */
package app.browser.search.engine

import android.view.ViewGroup
import app.browser.search.holder.SearchEngineTextHolder
import com.quamevel.video.browser.global.settings.KTSettings
import peldenia.view.list.adapter.SelectableAdapter

class ClearDataAdapter : SelectableAdapter<SearchEngineTextHolder, String>() {
    init {
        selectMode = true
        val clearSettings = KTSettings.INSTANCE.clearDataFlag
        // Each row reads one bit: row 0 reads 0x01, row 1 reads 0x02, row 2 reads 0x04 and row 3
        // reads 0x08. A flag of 5 checks rows 0 and 2. The infix and binds tighter than >, so the
        // mask is applied before the comparison.
        checkedStates.put(0, clearSettings and 0x01 > 0)
        checkedStates.put(1, clearSettings and 0x02 > 0)
        checkedStates.put(2, clearSettings and 0x04 > 0)
        checkedStates.put(3, clearSettings and 0x08 > 0)
        // The rows are there before the list shows them, so its first load keeps these checks.
        items = SearchEngineNames.INSTANCE.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchEngineTextHolder {
        return SearchEngineTextHolder(parent)
    }

    override fun onBindViewHolder(holder: SearchEngineTextHolder, position: Int) {
        val textHolder = holder as SearchEngineTextHolder
        val title = textHolder.item as String
        textHolder.nameText.text = title
    }

    /**
     * Gives the base adapter the same supplier that filled items in init.
     */
    override fun getDataSource(): () -> ArrayList<String> {
        return SearchEngineNames.INSTANCE
    }
}
