/*
 * Full-screen settings popup whose switches and descriptions are filled from current settings and
 * tab state when it is built. Row clicks go to SettingsDialogClickListener, which tells them apart
 * by an integer code. show() posts the showing work to the activity's decor view. dismiss() first
 * plays an exit animation on panel, and the dismissing flag then turns further dismiss() and
 * show() calls into no-ops.
 */
package app.guide

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.db.BookmarkRepository
import app.download.UserSettings
import app.screen.JsonHelper as JsonUtils
import app.video.config.TabManager as KTTab
import app.core.res.AppResources
import com.quamevel.peldenia.view.KTViewSettings
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTSearchEngine
import com.quamevel.video.browser.global.settings.KTSettings
import unnamed.SettingsDialogClickListener
import unnamed.SwitchChangeCallback

/**
 * 自定义设置对话框PopupWindow
 */
class SettingsPopupWindow(@JvmField val activity: Activity) : PopupWindow(View.inflate(activity, R.layout.a1, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    /**
     * The view that dismiss() animates out.
     */
    val panel = contentView.findViewById<LinearLayout>(R.id.hc)
    val ly_add_bookmarks = contentView.findViewById<LinearLayout>(R.id.gc)
    val iv_add_bookmarks = contentView.findViewById<ImageView>(R.id.e9)
    val searchEngineItem = contentView.findViewById<KTViewSettings>(R.id.nh)
    val firstOptionItem = contentView.findViewById<KTViewSettings>(R.id.np)
    val showVideoItem = contentView.findViewById<KTViewSettings>(R.id.nr)
    val adBlockItem = contentView.findViewById<KTViewSettings>(R.id.ne)
    val secondOptionItem = contentView.findViewById<KTViewSettings>(R.id.nf)
    val thirdOptionItem = contentView.findViewById<KTViewSettings>(R.id.nk)
    val fourthOptionItem = contentView.findViewById<KTViewSettings>(R.id.nq)
    val fifthOptionItem = contentView.findViewById<KTViewSettings>(R.id.nm)
    val versionItem = contentView.findViewById<KTViewSettings>(R.id.ns)
    /**
     * Set on the first dismiss() and not cleared anywhere in this class.
     */
    var dismissing: Boolean = false

    init {
        isFocusable = true
        // Focusable with a background drawable set, so the popup takes key input and can be closed
        // by back or by a touch outside it.
        setBackgroundDrawable(ColorDrawable())
        contentView.setOnClickListener(SettingsDialogClickListener(1, this))
        ly_add_bookmarks.setOnClickListener(SettingsDialogClickListener(2, this))
        // The bookmark row is active only off the home page, and its icon is selected only when
        // the current URL is bookmarked; the home-page test short-circuits the bookmark lookup.
        ly_add_bookmarks.isActivated = !KTTab.isHomePage()
        iv_add_bookmarks.isSelected = !KTTab.isHomePage() && BookmarkRepository.isBookmarked(KTTab.currentUrl())
        // Switch values are read from UserSettings and KTSettings once, at construction, and are
        // not re-read while the popup is open.
        firstOptionItem.a(UserSettings.isDefaultBrowser(), true)
        firstOptionItem.setCheckStateListener(DefaultToggleListener(this))
        showVideoItem.a(KTSettings.INSTANCE.showVideoBtn, true)
        showVideoItem.setCheckStateListener(SwitchChangeCallback.VIDEO_BUTTON_SWITCH)
        adBlockItem.a(KTSettings.INSTANCE.adBlockEnabled, true)
        adBlockItem.setCheckStateListener(SwitchChangeCallback.AD_BLOCK_SWITCH)
        // The stored engine is JSON; when parsing yields null, the description is blank.
        searchEngineItem.setDesc(JsonUtils.parse(KTSettings.INSTANCE.defaultSearchEngine, KTSearchEngine::class.java)?.title ?: "")
        searchEngineItem.setOnClickListener(SettingsDialogClickListener(3, this))
        secondOptionItem.setOnClickListener(SettingsDialogClickListener(4, this))
        thirdOptionItem.setOnClickListener(SettingsDialogClickListener(5, this))
        fourthOptionItem.setOnClickListener(SettingsDialogClickListener(6, this))
        fifthOptionItem.setOnClickListener(SettingsDialogClickListener(0, this))
        versionItem.setDesc(AppResources.getString(R.string.str_settings_current_version) + ":V1.0.14.1063")
        versionItem.setOnClickListener(SlideUpdateClickListener)
    }

    override fun dismiss() {
        // A second call while the exit animation runs returns here, so the animation is not
        // restarted.
        if (dismissing) return
        dismissing = true
        val content = panel
        val anim = AnimationUtils.loadAnimation(activity, R.anim.f)
        // What happens at the animation's end is left to PopupHideAnimationListener.
        anim.setAnimationListener(PopupHideAnimationListener(this))
        content.startAnimation(anim)
    }

    fun show() {
        if (dismissing) return
        // With no window nothing is posted. Otherwise the show work runs later from the decor
        // view's queue, and never once dismissing has started.
        val group = activity.window?.let { it.decorView.rootView as ViewGroup }
        group?.post(PopupShowRunnable(group, this))
    }

    /** Closes the window right away, without the exit animation. */
    fun dismissWithoutAnimation() {
        // Calling super skips the override above, so neither the animation nor the dismissing flag
        // is involved.
        super.dismiss()
    }
}
