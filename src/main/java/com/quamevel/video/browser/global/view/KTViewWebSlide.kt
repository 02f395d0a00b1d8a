/*
 * A full-screen layer that watches for touches starting near its left or right edge and, after a
 * long enough horizontal drag, shows a popup of action slots; lifting the finger over a slot runs
 * that slot's action. dispatchTouchEvent moves through Status states: a down inside the edge band
 * arms an edge state, a qualifying move turns it into a handle state, and up or cancel resets it
 * to IDLE. On that promotion, the popup gets applyStatus and then updateItemAlpha, and further
 * moves only call updateItemAlpha. On lift, resolveItem picks the slot. The popup keeps its own
 * currentStatus copy, so applyStatus must run before its other methods read it.
 */
package com.quamevel.video.browser.global.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.App
import app.core.res.AppResources
import common.kit.service.remote.AppSettings
import common.kit.service.remote.Analytics
import app.push.event.EventCenter
import app.event.EventCodes
import core.base.browser.ui.global.event.SlideEvents
import app.guide.SettingsPopupWindow
import app.video.config.TabManager

import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings

import kotlin.math.abs

/**
 * Sits over page content and consumes only the touches of an edge gesture. Touches that start
 * elsewhere, or any touch while the view is disabled, go to the normal dispatch.
 */
class KTViewWebSlide(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Popup slots that resolveItem can return. UNKNOWN means the finger is over no slot; on lift
     * it runs no action.
     */
    enum class Item {
        UNKNOWN,
        TOP,
        LEFT,
        CENTER,
        RIGHT,
        BOTTOM,
        INPUT
    }

    /**
     * Gesture states. IDLE becomes an EDGE_TOUCH state on a down in the band, which becomes the
     * matching HANDLE state on a qualifying move. Every up or cancel returns to IDLE, whatever the
     * current state.
     */
    enum class Status {
        IDLE,
        LEFT_EDGE_TOUCH,
        RIGHT_EDGE_TOUCH,
        LEFT_HANDLE,
        RIGHT_HANDLE
    }

    /**
     * Raw pixels compared straight against event x. With a width of 1080, a down arms the left
     * side for x below 30 and the right side for x above 1050.
     */
    private val edgeThreshold = 30
    /**
     * Created once with the view and reused for every gesture, so its slot views and state carry
     * over between gestures.
     */
    private val floatPopup = KTWebSlideFloatPopup(context)
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Written only by dispatchTouchEvent here; also tells the action branches which side the
     * gesture began on.
     */
    var status: Status = Status.IDLE

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A disabled view leaves status untouched, so an armed state survives until an enabled up
        // or cancel arrives.
        if (!isEnabled) {
            return super.dispatchTouchEvent(event)
        }

        var handled = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Arming only happens from IDLE. A down in the middle of the view leaves handled
                // false, so it falls through to super and the page receives it.
                if (status == Status.IDLE) {
                    if (event.getX() < edgeThreshold) {
                        status = Status.LEFT_EDGE_TOUCH
                    } else if (event.getX() > (getWidth() - edgeThreshold)) {
                        status = Status.RIGHT_EDGE_TOUCH
                    }

                    if (status != Status.IDLE) {
                        touchStartX = event.getX()
                        touchStartY = event.getY()
                        // Consuming the armed down keeps the page from starting its own gesture at
                        // the edge.
                        handled = true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a promoted gesture runs an action or fades the popup. An edge touch that
                // never travelled far enough just drops through to the reset below.
                if (status == Status.LEFT_HANDLE || status == Status.RIGHT_HANDLE) {
                    // The item is resolved from the lift position, so the last finger position
                    // picks the action. A cancelled gesture picks none.
                    val item = if (event.action == MotionEvent.ACTION_UP) floatPopup.resolveItem(event) else null
                    // Each branch logs its analytics event first, so for example a back is still
                    // logged when there is no history to go back to.
                    when (item) {
                        Item.TOP -> {
                            Analytics.log(SlideEvents.tab)
                            EventCenter.post(EventCodes.EventCode.OPEN_TABS)
                        }
                        Item.BOTTOM -> {
                            Analytics.log(SlideEvents.menu)
                            SettingsPopupWindow(context as Activity).show()
                        }
                        Item.INPUT -> {
                            Analytics.log(SlideEvents.input)
                            EventCenter.post(EventCodes.EventCode.OPEN_INPUT)
                        }
                        Item.CENTER -> {
                            Analytics.log(SlideEvents.refresh)
                            TabManager.reload()
                        }
                        // LEFT means back only when the drag began at the left edge. A drag from
                        // the right edge shows the home icon there instead, so it loads the local
                        // home page.
                        Item.LEFT -> if (status == Status.LEFT_HANDLE) { // Swipe back
                            Analytics.log(SlideEvents.back)
                            if (TabManager.canGoBack()) {
                                TabManager.goBack()
                            }
                        } else { // Back home
                            Analytics.log(SlideEvents.home)
                            TabManager.loadUrl("file:///android_asset/home.html")
                        }
                        // Mirror of the LEFT case: forward for a right-edge drag, home for a
                        // left-edge drag.
                        Item.RIGHT -> if (status == Status.RIGHT_HANDLE) { // Swipe forward
                            Analytics.log(SlideEvents.forward)
                            if (TabManager.canGoForward()) {
                                TabManager.goForward()
                            }
                        } else { // Back home
                            Analytics.log(SlideEvents.home)
                            TabManager.loadUrl("file:///android_asset/home.html")
                        }
                        else -> {
                        }
                    }

                    // Fades the content from alpha 1 to 0 over 300 ms. FadeOutListener then calls
                    // the base PopupWindow dismiss, so the window closes only after the fade.
                    if (floatPopup.isShowing) {
                        // Dismiss float popup
                        val contentView = floatPopup.getContentView()
                        if (contentView != null) {
                            val alphaAnimation = AlphaAnimation(
                                1.0f,
                                0.0f
                            )
                            alphaAnimation.setDuration(300L)
                            alphaAnimation.setAnimationListener(
                                floatPopup.FadeOutListener()
                            )
                            contentView.startAnimation(alphaAnimation)
                        }
                    }

                    // Consuming the up means the page never sees the end of a gesture it never saw
                    // begin.
                    handled = true
                }

                // Runs for every up or cancel, including unpromoted edge states, so the next down
                // can arm again.
                status = Status.IDLE
            }

            MotionEvent.ACTION_MOVE -> {
                when (status) {
                    Status.LEFT_EDGE_TOUCH -> {
                        // Promotion needs a rightward move beyond EventCodes.minSlideDistance that
                        // is more horizontal than vertical. For example, (10, 500) to (110, 540)
                        // gives dx 100 against dy 40, so it qualifies if 100 exceeds that
                        // distance. A leftward move never promotes.
                        if ((event.getX() - touchStartX) > EventCodes.minSlideDistance && abs(event.getX() - touchStartX) > abs(event.getY() - touchStartY)) {
                            status = Status.LEFT_HANDLE
                            floatPopup.applyStatus(status, event)
                            floatPopup.updateItemAlpha(event)
                        }
                        // Moves are consumed even before promotion, so the page sees nothing of an
                        // armed gesture.
                        handled = true
                    }

                    Status.RIGHT_EDGE_TOUCH -> {
                        // Mirror of the left case: the finger must move left, away from the right
                        // edge, by more than the minimum distance.
                        if ((touchStartX - event.getX()) > EventCodes.minSlideDistance && abs(event.getX() - touchStartX) > abs(event.getY() - touchStartY)) {
                            status = Status.RIGHT_HANDLE
                            floatPopup.applyStatus(status, event)
                            floatPopup.updateItemAlpha(event)
                        }
                        handled = true
                    }

                    // After promotion, each move refreshes which slot looks highlighted under the
                    // finger.
                    Status.LEFT_HANDLE, Status.RIGHT_HANDLE -> {
                        floatPopup.updateItemAlpha(event)
                        handled = true
                    }

                    else -> {}
                }
            }

            else -> {}
        }

        return if (handled) handled else super.dispatchTouchEvent(event)
    }

    /**
     * Full-screen popup inflated from R.layout.cd, sized MATCH_PARENT in both directions so it
     * covers the window it is shown on.
     */
    class KTWebSlideFloatPopup(private val context: Context) : PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.cd, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ) {
        /**
         * Gap between the container and the screen edge on the side the drag began from.
         */
        private val handleOffset: Float = AppResources.getDimension(R.dimen.m5)
        private val leftSlot: FrameLayout
        private val leftBackground: View
        private val rightSlot: FrameLayout
        private val rightBackground: View
        /**
         * Alpha given to every slot and the title whenever the finger is over no slot.
         */
        private val disabledAlpha: Float = 0.4f
        private val topSlot: FrameLayout
        private val container: ConstraintLayout
        private val centerSlot: FrameLayout
        private val bottomSlot: FrameLayout
        private val redPoint: View
        private val refreshIcon: ImageView
        private val tabIcon: ImageView
        private val menuIcon: ImageView
        private val leftActionIcon: ImageView
        private val rightActionIcon: ImageView
        private val tabCountView: TextView
        private val titleView: TextView

        /**
         * Copy of the outer status, set only by applyStatus. updateItemAlpha reads it to decide
         * whether the side slots may light up.
         */
        private var currentStatus = Status.IDLE

        init {
            // Clipping is turned off so the popup may extend past the screen bounds, including
            // under the status bar.
            isClippingEnabled = false
            isFocusable = true
            setBackgroundDrawable(
                AppResources.getDrawable(R.color.color_dialog_outside_bg)
            )
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            this.topSlot = contentView.findViewById(R.id.e0)
            this.leftSlot = contentView.findViewById(R.id.dm)
            this.centerSlot = contentView.findViewById(R.id.dl)
            this.rightSlot = contentView.findViewById(R.id.dn)
            this.bottomSlot = contentView.findViewById(R.id.dk)

            this.container = contentView.findViewById(R.id.b7)
            this.leftBackground = contentView.findViewById(R.id.n3)
            this.rightBackground = contentView.findViewById(R.id.n4)

            // Red point
            this.redPoint = contentView.findViewById(R.id.mw)
            // Whether the red point shows depends only on this stored integer setting; otherwise
            // it keeps its layout visibility.
            if (AppSettings.getInt("_current_version_code") > 1063
            ) {
                redPoint.visibility = View.VISIBLE
            }

            this.titleView = contentView.findViewById(R.id.md)
            this.refreshIcon = contentView.findViewById(R.id.g2)
            this.tabIcon = contentView.findViewById(R.id.g4)
            this.tabCountView = contentView.findViewById(R.id.mc)
            this.menuIcon = contentView.findViewById(R.id.g1)
            this.leftActionIcon = contentView.findViewById(R.id.g0)
            this.rightActionIcon = contentView.findViewById(R.id.g3)

            titleView.background = AppResources.getDrawable(R.drawable.drawable_global_bg)
            titleView.setTextColor(
                AppResources.getColor(R.color.color_text_default)
            )

            leftBackground.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_bg,
                R.color.color_global_bg
            )


            rightBackground.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_bg,
                R.color.color_global_bg
            )

            centerSlot.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_item_bg
            )
            refreshIcon.setImageDrawable(
                AppResources.getDrawable(
                    R.drawable.ic_web_slide_refresh,
                    R.color.color_text_default
                )
            )


            topSlot.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_item_bg
            )
            tabIcon.setImageDrawable(
                AppResources.getDrawable(
                    R.drawable.ic_web_slide_tab,
                    R.color.color_text_default
                )
            )
            tabCountView.setTextColor(
                AppResources.getColor(R.color.color_text_default)
            )


            bottomSlot.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_item_bg
            )
            menuIcon.setImageDrawable(
                AppResources.getDrawable(
                    R.drawable.ic_web_slide_menu,
                    R.color.color_text_default
                )
            )


            leftSlot.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_item_bg
            )
            // currentStatus is still IDLE during init, so both side icons start as the home icon
            // until applyStatus replaces them.
            leftActionIcon.setImageDrawable(
                AppResources.getDrawable(
                    if (currentStatus == Status.LEFT_HANDLE) R.drawable.ic_web_slide_back else R.drawable.ic_home_home, R.color.color_text_default
                )
            )

            rightSlot.background = AppResources.getDrawable(
                R.drawable.drawable_web_slide_item_bg
            )
            rightActionIcon.setImageDrawable(
                AppResources.getDrawable(
                    if (currentStatus == Status.RIGHT_HANDLE) R.drawable.ic_web_slide_forward else R.drawable.ic_home_home, R.color.color_text_default
                )
            )

        }

        // Completes the real dismissal once the fade-out animation has ended
        inner class FadeOutListener : Animation.AnimationListener {
            /**
             * Start and repeat need no handling; only the end of the fade matters.
             */
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            /**
             * Calls PopupWindow's own dismiss rather than this class's override, which would only
             * start another fade.
             */
            override fun onAnimationEnd(animation: Animation?) {
                super@KTWebSlideFloatPopup.dismiss()
            }
        }

        /**
         * Overrides dismiss so any dismiss, including one triggered by the platform, fades out
         * first and closes when the fade ends.
         */
        override fun dismiss() {
            if (!isShowing) {
                return
            }

            val contentView = getContentView()
            if (contentView != null) {
                val alphaAnimation = AlphaAnimation(
                    1.0f,
                    0.0f
                )
                alphaAnimation.setDuration(300L)
                alphaAnimation.setAnimationListener(FadeOutListener())
                contentView.startAnimation(alphaAnimation)
            }
        }

        /**
         * Zero in fullscreen mode. Otherwise it reads the system status_bar_height dimen by name,
         * and uses zero if no such resource exists, since getIdentifier then returns 0.
         */
        private val statusBarHeight: Int
            get() {
                if (KTSettings.INSTANCE.fullscreenMode
                ) {
                    return 0
                }

                val resId = App.instance.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) {
                    return App.instance.getContext().getResources().getDimensionPixelSize(resId)
                } else {
                    return 0
                }
            }

        /**
         * Checks slots in a fixed order and returns the first hit, so any overlap is won by left,
         * then right, top, bottom and center. INPUT compares raw event y with the title height,
         * without the container shift or status bar offset used for the slots.
         */
        fun resolveItem(event: MotionEvent): Item {
            if (isEventInView(leftSlot, event)) {
                return Item.LEFT
            }

            if (isEventInView(rightSlot, event)) {
                return Item.RIGHT
            }

            if (isEventInView(topSlot, event)) {
                return Item.TOP
            }

            if (isEventInView(bottomSlot, event)) {
                return Item.BOTTOM
            }

            if (isEventInView(centerSlot, event)) {
                return Item.CENTER
            }

            if (
                event.getY() < titleView.height
            ) {
                return Item.INPUT
            }

            return Item.UNKNOWN
        }

        /**
         * Called once per gesture, on promotion. It sets the icons, tab count, title, slot
         * backgrounds and container position for the side the drag began from, then posts both the
         * alpha update and showing the popup.
         */
        fun applyStatus(status: Status, event: MotionEvent) {
            currentStatus = status
            leftActionIcon.setImageDrawable(
                AppResources.getDrawable(
                    if (currentStatus == Status.LEFT_HANDLE) R.drawable.ic_web_slide_back else R.drawable.ic_home_home, R.color.color_text_default
                )
            )
            rightActionIcon.setImageDrawable(
                AppResources.getDrawable(
                    if (currentStatus == Status.RIGHT_HANDLE) R.drawable.ic_web_slide_forward else R.drawable.ic_home_home, R.color.color_text_default
                )
            )

            // Tab count is read here, so it reflects the tabs at the moment the popup opens.
            tabCountView.setText(TabManager.getTabs().size.toString())

            // Update title
            if (TabManager.isHomePage()) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.y = statusBarHeight.toFloat()
                val title = TabManager.getTitle()
                // Falls back to the URL when the page title is empty.
                titleView.text = if (title.length == 0) TabManager.getUrl() else title
            }

            // Background
            if (status == Status.LEFT_HANDLE) {
                if (!TabManager.canGoBack()) {
                    leftSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    leftSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            } else {
                if (TabManager.isHomePage()) {
                    leftSlot.background = AppResources.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg
                    )
                } else {
                    leftSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            }

            // Same rule for the right slot, with forward history in place of back history.
            if (status == Status.RIGHT_HANDLE) {
                if (!TabManager.canGoForward()) {
                    rightSlot.background = AppResources.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg
                    )
                } else {
                    rightSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            } else {
                if (TabManager.isHomePage()) {
                    rightSlot.background = AppResources.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg
                    )
                } else {
                    rightSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            }

            // Container position and side backgrounds
            if (status == Status.LEFT_HANDLE) {
                container.x = handleOffset
                leftBackground.visibility = View.VISIBLE
                rightBackground.visibility = View.GONE

                if (TabManager.isHomePage()) {
                    centerSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    centerSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            } else if (status == Status.RIGHT_HANDLE) {
                leftBackground.visibility = View.GONE
                rightBackground.visibility = View.VISIBLE

                if (TabManager.isHomePage()) {
                    centerSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    centerSlot.background = AppResources.getDrawable(R.drawable.drawable_web_slide_item_bg)
                }
            }

            // The container width is only known after layout, so right-edge placement waits for a
            // post. For example, content 1080 wide, container 600 and offset 40 give x = 440. The
            // event is recycled once dispatched, so the post reads a copy of it.
            val copy = MotionEvent.obtain(event)
            contentView.post {
                // Place the container against the right edge once it is laid out
                if (status == Status.RIGHT_HANDLE) {
                    container.x = contentView.width - container.width - handleOffset
                }
                updateItemAlpha(copy)
                copy.recycle()
            }
            (context as Activity).window.decorView.post {
                showAtLocation((context as Activity).window.decorView, Gravity.NO_GRAVITY, 0, 0)
            }
        }

        /**
         * Raises the slot under the finger to full alpha, but only when that slot's action can
         * run. Only the UNKNOWN branch lowers alpha, so a lit slot stays lit until the finger
         * passes over empty space.
         */
        fun updateItemAlpha(event: MotionEvent) {
            val item = resolveItem(event)
            when (item) {
                Item.TOP -> {
                    topSlot.alpha = 1.0f
                }

                Item.BOTTOM -> {
                    bottomSlot.alpha = 1.0f
                }

                Item.LEFT -> {
                    // Same availability rule as the left background in applyStatus: back needs
                    // history, and home is pointless on the home page.
                    if ((currentStatus == Status.LEFT_HANDLE && TabManager.canGoBack()) || (currentStatus == Status.RIGHT_HANDLE && !TabManager.isHomePage())) {
                        leftSlot.alpha = 1.0f
                    }
                }

                Item.RIGHT -> {
                    // Mirror of the left rule: forward needs history for a right drag, and home
                    // needs a page other than home for a left drag.
                    if ((currentStatus == Status.RIGHT_HANDLE && TabManager.canGoForward()) || (currentStatus == Status.LEFT_HANDLE && !TabManager.isHomePage())) {
                        rightSlot.alpha = 1.0f
                    }
                }

                Item.CENTER -> {
                    // The center slot reloads, so it does not light up on the home page, matching
                    // its disabled background.
                    if (!TabManager.isHomePage()) {
                        centerSlot.alpha = 1.0f
                    }
                }

                Item.INPUT -> {
                    // The title row has no availability check and always lights up when hovered.
                    titleView.alpha = 1.0f
                }

                else -> {
                    topSlot.alpha = disabledAlpha
                    leftSlot.alpha = disabledAlpha
                    centerSlot.alpha = disabledAlpha
                    rightSlot.alpha = disabledAlpha
                    bottomSlot.alpha = disabledAlpha
                    titleView.alpha = disabledAlpha
                }
            }
        }

        /**
         * Shifts event coordinates into the container's frame and adds the status bar height, then
         * tests the slot's bounds with edges excluded. For example, container at (40, 0), status
         * bar 63 and event (100, 300) give (60, 363).
         */
        fun isEventInView(view: View, event: MotionEvent): Boolean {
            val x = event.getX() - container.x
            val y = (event.getY() - container.y) + statusBarHeight
            return (x > view.x) && (x < (view.x + view.width)) && (y > view.y) && (y < (view.y + view.height))
        }
    }
}
