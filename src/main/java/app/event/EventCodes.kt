package app.event

import android.os.Environment
import android.view.ViewConfiguration
import app.App

/** The app's event codes, with the default download folder. */
object EventCodes {
    /** The default download folder: the shared Downloads folder. */
    @JvmStatic
    fun getDownloadFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    @JvmStatic
    fun c(): String = getDownloadFolder()

    /** Edge swipes shorter than this many pixels open no swipe menu. */
    const val minSlideDistance = 60

    /** How far a finger must move, in pixels, before the home page takes it as a pull. */
    @JvmStatic
    fun threshold(): Float = ViewConfiguration.get(App.instance.context).scaledTouchSlop.toFloat()

    /**
     * The codes posted on the event bus. The page events of the web client and the ones that the page
     * fragment answers are one set of codes under two sets of names.
     */
    object EventCode {
        @JvmField val N = this

        /** Read before the downloads page is posted (code 30), as PopupClickListener does; there is nothing to prepare. */
        @JvmStatic
        fun k() {}

        const val OPEN_MENU = 5
        const val WINDOW_FOCUS = 8
        /** A page finished loading (the message is its URL). */
        const val LOAD_RESOURCE = 9
        const val LOAD = LOAD_RESOURCE
        /** A page started loading (the message is its URL). */
        const val PAGE_COMMIT_VISIBLE = 10
        const val ARROW = PAGE_COMMIT_VISIBLE
        /** A page became visible. */
        const val PAGE_VISIBLE = 11
        const val HIDE = PAGE_VISIBLE
        const val TITLE_CHANGED = 12
        const val HISTORY_UPDATED = 13
        const val PLAY_STORE_FROM_HOME = 14
        const val CLOSE_WINDOW = 15
        const val HISTORY_CHANGED = 16
        const val SHOW = 17
        const val BACK = 18
        /** A message to show (the message is its text). */
        const val MENU = 19
        /** The page failed to load; ERROR, STOP and REFRESH show the error view when the page has an error. */
        const val ERROR = 20
        const val STOP = 21
        const val REFRESH = 22
        const val VIDEO_FOUND = 23
        /** A video was added to the tab's list; the video button shows it. */
        const val PAUSE = 24
        const val VIDEO_ADDED = PAUSE
        /** The tab's videos were cleared. */
        const val PLAY = 25
        const val VIDEOS_CLEARED = PLAY
        const val OPEN_TABS = 33
        const val OPEN_INPUT = 34
        /** The video button setting changed. */
        const val SWITCH = 37

        /** The tab page slides to the page now shown: reset, open, back and forward. */
        @JvmStatic fun pageReset(): Int = 32
        @JvmStatic fun pageOpen(): Int = 27
        @JvmStatic fun pageBack(): Int = 28
        @JvmStatic fun pageForward(): Int = 29

        /** The tab overview: the tabs changed and the overview closed (6), a tab was picked (7), hidden and shown again under another page (30, 31). */
        @JvmStatic fun notifyChange(): Int = 6
        @JvmStatic fun notifyTabSelected(): Int = 7
        @JvmStatic fun getTabSwitchCode(): Int = 7
        @JvmStatic fun switchTab(): Int = 7
        @JvmStatic fun getViewHideCode(): Int = 30
        @JvmStatic fun getViewShowCode(): Int = 31

        /** Bookmarks were added, changed, moved or deleted. */
        @JvmStatic
        val bookmarksChanged = 26

        /** Called before a code is read, as callers do; there is nothing to prepare. */
        @JvmStatic
        fun prepare() {}

        /** Called around reading the codes, as callers do; nothing is tracked. */
        @JvmStatic
        fun trackOpen() {}

        @JvmStatic
        fun trackShow() {}

        @JvmStatic
        fun trackUpdate() {}

        @JvmStatic
        fun openMenu() {}

        @JvmStatic
        fun ensureLoaded() {}

        @JvmStatic
        fun ensureInitialized() {}

        /** Opens the page that the event carries over the tabs. */
        @JvmStatic fun homeAction(): Int = 30
    }

    @JvmStatic
    fun getDefaultDownloadDir(): String = getDownloadFolder()
}
