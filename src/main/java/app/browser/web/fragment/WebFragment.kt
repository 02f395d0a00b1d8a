/*
 * Shows the current tab's WebViewGroup inside the R.id.dj frame and keeps the rest of the page in
 * step with event codes delivered to onEvent. Those events switch between the KTViewEmpty error
 * view (R.id.mn) and the web frame, show or hide the R.id.ny loading view, and update the R.id.fs
 * button. initView wires the button's click, touch and restore behaviour. onVisibilityChanged adds
 * or removes bottom padding through ScreenController. The companion object exposes the private
 * touch state to Java helpers, which read and write it on the host instance.
 */
package app.browser.web.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.event.EventCodes.EventCode
import app.browser.web.menu.ArrowPopup
import app.browser.web.menu.PopupArrowAnimRunnable
import app.browser.web.menu.VideoPopupWindow
import app.browser.webclient.WebViewGroup
import app.App
import app.core.res.AppResources
import app.download.IconUrls
import app.download.ScreenController
import app.core.ui.fragment.BaseFragment
import app.video.config.TabManager
import com.quamevel.peldenia.bean.KTEventInfo
import com.quamevel.peldenia.view.KTViewEmpty
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTShortcut
import com.quamevel.video.browser.global.settings.KTSettings
import com.quamevel.video.browser.web.view.KTViewWebLoading

@SuppressLint("ValidFragment")
class WebFragment : BaseFragment() {

    var menuPopup: VideoPopupWindow? = null

    private var touchDownX: Int = 0
    private var touchDownY: Int = 0
    /**
     * Read once at construction from the application context, so it is available before the
     * fragment is attached.
     */
    private val touchSlop = ViewConfiguration.get(App.api.context).scaledTouchSlop
    private var dragging = false

    private val iconSize: Float = AppResources.dimension(R.dimen.kn)
    /**
     * Kept as one instance so that onVisibilityChanged passes the same object to
     * ScreenController.register and unregister.
     */
    private val bottomPaddingFunction: (Int) -> Unit = BottomPaddingFunction(this)

    //当前tab标志
    private val tabFlag:Boolean by lazy(TabFlagFunction(this))
    //当前tab索引
    private val tabIndex:Int by lazy(TabIndexFunction(this))

    /**
     * The WebViewGroup is built by WebViewFunction on first access, normally the first showWebView
     * call, and then reused for the fragment's lifetime.
     */
    val webView:WebViewGroup by lazy(WebViewFunction(this))

    /** The members that the page's Java helpers use. */
    companion object {
        // These are static for Java callers and take the fragment explicitly; reading tabFlag or
        // tabIndex here triggers their lazy initialisation.
        @JvmStatic fun tabFlag(host: WebFragment) = host.tabFlag
        @JvmStatic fun tabIndex(host: WebFragment) = host.tabIndex
        @JvmStatic fun touchSlop(host: WebFragment) = host.touchSlop
        @JvmStatic fun iconSize(host: WebFragment) = host.iconSize
        @JvmStatic fun touchDownX(host: WebFragment) = host.touchDownX
        @JvmStatic fun touchDownX(host: WebFragment, value: Int) { host.touchDownX = value }
        @JvmStatic fun touchDownY(host: WebFragment) = host.touchDownY
        @JvmStatic fun touchDownY(host: WebFragment, value: Int) { host.touchDownY = value }
        @JvmStatic fun dragging(host: WebFragment) = host.dragging
        @JvmStatic fun dragging(host: WebFragment, value: Boolean) { host.dragging = value }
    }

    /**
     * Looks the id up in the fragment's root view on each call and returns null while no view
     * exists.
     */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    override fun fragmentName(): String {
        return "KTFragmentWeb"
    }

    /**
     * Reports true only when TabManager had history to go back through, so the back press is
     * consumed only in that case.
     */
    override fun onBackPressed(): Boolean {
        val canBack = TabManager.canGoBack()
        if(canBack){
            TabManager.goBack()
        }
        return canBack
    }

    fun showWebView() {
        if(TabManager.isWebVisible()){
            // The parent check keeps a repeat SHOW event from re-adding the view, since
            // ViewGroup.addView throws for a child that already has a parent.
            if(webView.parent == null){
                view?.findViewById<FrameLayout>(R.id.dj)?.addView(webView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 事件回调
     * @param info
     */
    override fun onEvent(info: KTEventInfo) {
        // The first-visit arrow hint runs once, because the setting is set true before the popup
        // is posted. The event still falls through to the dispatch below, so this ARROW event is
        // also handled there.
        if(!KTSettings.INSTANCE.firstVisitWeb){
            val action = info.code
            if(action == EventCode.ARROW){
                KTSettings.INSTANCE.firstVisitWeb = true
                val arrowPopup = ArrowPopup(activity!!)
                val popupActivity = arrowPopup.activity
                // 弹窗挂在所属 Activity 的根布局上
                val rootGroup = if (popupActivity != null && popupActivity.window != null) {
                    popupActivity.window.decorView.rootView as ViewGroup
                } else {
                    null
                }
                // The animation is posted to the decor view's queue rather than run inline; with
                // no activity or window, nothing is shown.
                rootGroup?.post(PopupArrowAnimRunnable(rootGroup, arrowPopup))
            }
        }
        val action = info.code
        if(action == EventCode.SHOW){
            showWebView()
        }else if (action == EventCode.ARROW || action == EventCode.BACK){
            // Only a popup that is showing is dismissed and cleared; a popup that is not showing
            // stays referenced.
            menuPopup?.let {
                if(it.isShowing){
                    it.dismiss()
                    menuPopup = null
                }
            }
            requireView().findViewById<KTViewEmpty>(R.id.mn).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.dj)!!.visibility = View.VISIBLE
            // The shortcut is rebuilt only when the loading view is hidden, so repeated ARROW or
            // BACK events don't reset one already on screen. A page with no known icon URL falls
            // back to ic_web_unknown.
            if (!requireView().findViewById<KTViewWebLoading>(R.id.ny).isShowing()) {
                val shortcutIcon = requireView().findViewById<KTViewWebLoading>(R.id.ny)
                val shortcut = KTShortcut()
                shortcut.url = TabManager.currentUrl()
                shortcut.iconUrl = IconUrls.getIconUrl(shortcut.url)
                if (shortcut.iconUrl.isEmpty()) {
                    shortcut.iconUrl = AppResources.uri(R.drawable.ic_web_unknown).toString()
                }
                shortcutIcon.setShortcut(shortcut)
                requireView().findViewById<KTViewWebLoading>(R.id.ny).show()
            }
        }else if (action == EventCode.MENU){
            val text = info.msg
            if (text != null) {
                TabManager.showMessage(text)
            }
        }else if (action == EventCode.LOAD){
            // This hides the loading view 2000 ms later, and does nothing when the fragment has no
            // view.
            view?.findViewById<KTViewWebLoading>(R.id.ny)
                    ?.postDelayed(LoadingHideRunnable(this), 2000)
        }else if (action == EventCode.HIDE){
            view?.findViewById<KTViewWebLoading>(R.id.ny)?.hide()
        }else if (action == EventCode.ERROR || action == EventCode.STOP || action == EventCode.REFRESH){
            // Exactly one of the error view and the web frame ends up visible, chosen by the web
            // view's pageError flag.
            if (webView.pageError) {
                requireView().findViewById<KTViewEmpty>(R.id.mn).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.dj).visibility = View.GONE
            } else {
                requireView().findViewById<KTViewEmpty>(R.id.mn).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.dj).visibility = View.VISIBLE
            }
        }else if (action == EventCode.SWITCH){
            requireView().findViewById<ImageView>(R.id.fs).apply {
                visibility = if (KTSettings.INSTANCE.showVideoBtn) View.VISIBLE else View.GONE
            }
        }else if (action == EventCode.PLAY){
            // PLAY clears the activated state and PAUSE sets it, matching the false state set in
            // initView.
            requireView().findViewById<ImageView>(R.id.fs).isActivated = false
        }else if (action == EventCode.PAUSE){
            requireView().findViewById<ImageView>(R.id.fs).isActivated = true
        }
    }

    override fun layoutId(): Int {
        return R.layout.aw
    }

    override fun initView(view: View) {
        requireView().findViewById<KTViewEmpty>(R.id.mn).setOnClickListener(ControlsClickListener.INSTANCE)

        // Attaches the web view now if TabManager already reports it visible; otherwise a later
        // SHOW event does it.
        showWebView()
        requireView().findViewById<ImageView>(R.id.fs).setOnClickListener(ActivityButtonClickListener(this))
        requireView().findViewById<ImageView>(R.id.fs).visibility = if (KTSettings.INSTANCE.showVideoBtn) View.VISIBLE else View.GONE
        // The touch listener receives both the fragment and the inflated root view.
        requireView().findViewById<ImageView>(R.id.fs).setOnTouchListener(VideoButtonTouchListener(this,view))
        requireView().findViewById<ImageView>(R.id.fs).isActivated = false
        // The restore step is deferred to the button's message queue instead of running inside
        // initView.
        requireView().findViewById<ImageView>(R.id.fs).post(VideoButtonRestoreRunnable(this))
    }

    override fun onVisibilityChanged(hidden: Boolean) {
        super.onVisibilityChanged(hidden)
        if(hidden){
            requireView().findViewById<KTViewWebLoading>(R.id.ny).hide()
            // Padding is reset to 0 before unregistering, so a hidden fragment keeps no leftover
            // padding. On show, registration happens only in fullscreen mode, which leaves the
            // padding at 0 otherwise.
            bottomPaddingFunction(0)
            ScreenController.unregister(activity!!,bottomPaddingFunction)
        }else{
            if (KTSettings.INSTANCE.fullscreenMode) {
                ScreenController.register(activity!!,bottomPaddingFunction)
            }
        }
    }
}
