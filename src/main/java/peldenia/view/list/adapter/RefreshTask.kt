package peldenia.view.list.adapter

import app.App

/** Loads a list adapter's rows off the main thread, then shows them on it. */
class RefreshTask<B>(private val adapter: BaseListAdapter<*, B>) : Runnable {
    override fun run() {
        val rows = adapter.getDataSource().invoke()
        App.mainHandler().post {
            adapter.items = rows
            adapter.loading = false
            adapter.refresh(false)
        }
    }
}
