package app.video.config

/**
 * INTERIM, in the history branch only: the tab manager is issue 4's (app.video.config.TabManager, an object
 * with `instance` and `openUrl`); this holds only what the history page calls, so that the page builds and its
 * tests can see an entry reach it. On a merge with issue 4 its TabManager replaces this file.
 */
object TabManager {
    @JvmField val instance = this
    @JvmField var lastUrl: String? = null

    fun openUrl(url: String) {
        lastUrl = url
    }
}
