package app.event

import android.os.Environment
import android.view.ViewConfiguration
import app.App

/** The app's event codes, with the default download folder, the input page's quick keys and the trends regions. */
object EventCodes {
    /** The quick keys of the input page while it holds an address being typed. */
    @JvmStatic
    fun highlightTexts(): Array<String> = arrayOf(".com", ".net", ".org", "/")

    /** The quick keys of the input page while it is empty or holds only a scheme. */
    @JvmStatic
    fun defaultTexts(): Array<String> = arrayOf("www.", "m.", "http://", "https://")

    /** The hot-trends feed's region (its pn value) for a mobile country code; the United States' for others. */
    @JvmField
    val REGION_PARAMS: HashMap<Int, String> = object : HashMap<Int, String>() {
        override fun get(key: Int): String = super.get(key) ?: "p1"
    }.apply {
        val regions = arrayOf(
            "p1" to intArrayOf(310, 311, 312, 313, 314, 315, 316), "p3" to intArrayOf(404, 405, 406),
            "p4" to intArrayOf(440, 441), "p5" to intArrayOf(525), "p6" to intArrayOf(425), "p8" to intArrayOf(505),
            "p9" to intArrayOf(234, 235), "p10" to intArrayOf(454), "p12" to intArrayOf(466), "p13" to intArrayOf(302),
            "p14" to intArrayOf(250), "p15" to intArrayOf(262), "p16" to intArrayOf(208), "p17" to intArrayOf(204),
            "p18" to intArrayOf(724), "p19" to intArrayOf(510), "p21" to intArrayOf(334), "p23" to intArrayOf(450),
            "p24" to intArrayOf(286), "p25" to intArrayOf(515), "p26" to intArrayOf(214), "p27" to intArrayOf(222),
            "p28" to intArrayOf(452), "p29" to intArrayOf(602), "p30" to intArrayOf(722), "p31" to intArrayOf(260),
            "p32" to intArrayOf(732), "p33" to intArrayOf(520), "p34" to intArrayOf(502), "p35" to intArrayOf(255),
            "p36" to intArrayOf(420), "p37" to intArrayOf(639), "p38" to intArrayOf(730), "p39" to intArrayOf(226),
            "p40" to intArrayOf(655), "p41" to intArrayOf(206), "p42" to intArrayOf(240), "p43" to intArrayOf(230),
            "p44" to intArrayOf(232), "p45" to intArrayOf(216), "p46" to intArrayOf(228), "p47" to intArrayOf(268),
            "p48" to intArrayOf(202), "p49" to intArrayOf(238), "p50" to intArrayOf(244), "p51" to intArrayOf(242),
            "p52" to intArrayOf(621)
        )
        for ((pn, mccs) in regions) for (mcc in mccs) put(mcc, pn)
    }

    /** The default download folder: the shared Downloads folder. */
    @JvmStatic
    fun getDownloadFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    @JvmStatic
    fun downloadDir(): String = getDownloadFolder()

    @JvmStatic
    fun getDownloadRoot(): String = getDownloadFolder()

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
        @JvmField val instance = this

        /** Read before the downloads page is posted (code 30), as PopupClickListener does; there is nothing to prepare. */
        @JvmStatic
        fun prepareDownloadsPage() {}

        /** The home page's Menu button: the main activity opens the settings popup. */
        const val OPEN_MENU = 5
        const val WINDOW_FOCUS = 8
        /** A page finished loading (the message is its URL). */
        const val PAGE_FINISHED = 9
        const val LOAD = PAGE_FINISHED
        /** A page started loading (the message is its URL). */
        const val PAGE_STARTED = 10
        const val ARROW = PAGE_STARTED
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

        @JvmStatic
        fun ensureInit() {}

        /** The tab page slides to the page now shown: reset, open, back and forward. */
        @JvmStatic fun pageReset(): Int = 32
        @JvmStatic fun pageOpen(): Int = 27
        @JvmStatic fun pageBack(): Int = 28
        @JvmStatic fun pageForward(): Int = 29

        /** The input page is left without opening anything: the main activity closes it. */
        const val INPUT_CLOSED = 3

        /** The browsing data were cleared, recent keywords among them. */
        const val DATA_CLEARED = 36

        /** The codes after which the recent keywords are read again. */
        @JvmStatic
        fun onSearch(): Int = OPEN_INPUT

        @JvmStatic
        fun onCleared(): Int = DATA_CLEARED

        @JvmStatic
        fun onRefresh(): Int = INPUT_CLOSED

        /** Reports the use of a code; nothing is reported. */
        @JvmStatic
        fun report() {}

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
        fun trackEnter() {}

        @JvmStatic
        fun trackClick() {}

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
