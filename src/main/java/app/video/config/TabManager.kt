package app.video.config

// TEMPORARY on branch input only: stands in for issue 4's TabManager until that lands on main; replaced by it at the merge.
object TabManager {
    @JvmField val opened = ArrayList<String>()
    @JvmStatic @JvmOverloads fun openUrl(url: String, flag: Boolean = false) { opened.add(url) }
    @JvmStatic @JvmName("openUrl\$default") fun openUrlDefault(self: TabManager, url: String, flag: Boolean, mask: Int, m: Any?) = openUrl(url)
    fun loadUrl(url: String) = openUrl(url)
    val current = Tab
    object Tab { fun openSearch(k: String) = openUrl(k) }
}
