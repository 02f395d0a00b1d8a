package peldenia.view.list.adapter

import app.App

/**
 * Loads a RecyclerView adapter's rows off the main thread, then shows them on it and, for a
 * SelectableAdapter, runs its selection listener.
 */
class LoadTask<B>(private val adapter: BaseRecyclerAdapter<*, B>) : Runnable {
    override fun run() {
        val rows = adapter.getDataSource().invoke()
        App.mainHandler().post {
            adapter.items = rows
            adapter.loading = false
            adapter.refresh(false)
            (adapter as? SelectableAdapter<*, *>)?.selectionListener()?.invoke()
        }
    }
}
