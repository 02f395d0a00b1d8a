/*
 * Shows the current tab list as a horizontal carousel with an indicator bar beneath it, and lets
 * the user page through tabs, tap a tab or drag it upward to close it. The tab data comes from
 * TabManager, and privacyFlag chooses between the private and normal lists. Only three inflated
 * tab views are kept; toChildIndex maps each tab index onto one of them, using position and
 * positionOffset, and onLayout places and rebinds them on every pass. onTouchEvent sorts each
 * gesture into paging, vertical dragging or a tap. Each animation is stored in anim, and touches
 * are ignored while it runs.
 */
package com.quamevel.video.browser.tab.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.tab.anim.TabAnimatorListener
import app.tab.anim.TabClickListener
import app.tab.anim.TabCloseListener
import app.tab.anim.TabNeighborSlideListener
import app.tab.anim.TabOffsetListener
import app.tab.anim.TabPositionListener
import app.tab.anim.TabSlideListener
import app.tab.anim.TabViewChainListener
import app.tab.anim.TabViewSlideListener

import app.video.config.TabManager
import app.core.res.AppResources
import app.video.browser.ui.tab.model.TabItem
import peldenia.view.list.holder.ItemHolder

import com.quamevel.video.browser.R

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

class KTViewTab(context: Context?, attr: AttributeSet?) : ViewGroup(context, attr, 0) {

    /**
     * Number of recycled tab views. They are children 0 to 2, and the two indicator views added
     * after them are children 3 and 4, so getChildAt(i) with i below this value always returns a
     * tab slot.
     */
    val CACHE_NUM = 3

    /**
     * Horizontal space between neighbouring tabs, also used as the space between a tab's bottom
     * edge and the indicator. One paging step is itemWidth + itemGap.
     */
    var itemGap = AppResources.getDimension(R.dimen.kn).toInt()
    var indicatorHeight = AppResources.getDimension(R.dimen.r)
    var itemWidth = 0
    var itemHeight = 0

    /**
     * Index of the tab the carousel is anchored on. positionOffset is how many pixels the carousel
     * has scrolled past it, and the paging code keeps it within one step.
     */
    var position = 0
    var positionOffset = 0f

    /**
     * Top-left corner of the anchored tab, set in onMeasure so that the tab is centred.
     */
    var startXOffset = 0f
    var startYOffset = 0f
    var anim: ValueAnimator? = null
    var tracker: VelocityTracker? = null

    /**
     * A value of -1 means no gesture is being tracked; ACTION_UP resets it to -1.
     */
    var lastX = -1f
    var lastY = -1f
    /**
     * Tab that was anchored when the finger went down. At a list edge, the gesture is handed to
     * the parent only if paging has not moved away from this tab.
     */
    var touchPosition = -1
    /**
     * Tab being dragged upward, or -1 for none. removeTab does nothing while this is negative.
     */
    var dragPosition = -1
    var status = Status.IDLE
    var touchSlop = 0
    /**
     * Receives the tab index once a tap-triggered scroll has been passed to the animation
     * listeners.
     */
    var listener: ((Position: Int) -> Unit)? = null
    var deleteAllListener:(() -> Unit)? = null
    var privacyFlag = false
    /**
     * Re-read from TabManager on every access, so it changes as soon as a tab is removed.
     */
    val tabCount: Int
        get() {
            return when(privacyFlag) {
                true -> TabManager.privateTabs().size
                false -> TabManager.normalTabs().size
            }
        }

    /**
     * Returns the TabManager list itself, so index i here is tab index i everywhere else.
     */
    fun getTabList():ArrayList<TabItem> {
        return when(privacyFlag) {
            true -> TabManager.privateTabs()
            false -> TabManager.normalTabs()
        }
    }

    var indicatorFrameView: View ?= null
    var indicatorItemView: View ?= null

    init {
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop

        // Each slot's click listener is given the slot number (0 to 2), not a tab index.
        for (child in  0 until CACHE_NUM) {
            val view = LayoutInflater.from(context).inflate(R.layout.ce, null)
            val viewHolder = KTTabHolder(view)
            viewHolder.itemView.tag = viewHolder
            viewHolder.tabContainer.setOnClickListener(TabClickListener(this, child))
            addView(viewHolder.itemView)
        }
        // The indicator views are added after the tab slots, so tab slots keep child indices 0 to
        // 2.
        indicatorFrameView = View(context)
        indicatorFrameView?.background = AppResources.getColorDrawable(R.color.color_tab_indicator_bg)
        indicatorItemView = View(context)
        indicatorItemView?.background = AppResources.getColorDrawable(R.color.color_tab_indicator_item)
        addView(indicatorFrameView)
        addView(indicatorItemView)
    }

    // 移除TAB
    fun removeTab(index: Int) {
        // Only runs during or after a vertical drag, which is how onTouchEvent reaches it.
        if (dragPosition < 0) return

        // The slot is looked up before TabManager.removeTab, so the mapping still uses the old tab
        // count.
        var view = getChildAt(toChildIndex(index))
        val isHomeTab = index == 0
        val isLastTab = index == (tabCount - 1)

        val viewHolder = view.tag as KTTabHolder
        viewHolder.tabIcon.setImageBitmap(null)

        // 移除TAB
        TabManager.removeTab(index, privacyFlag)

        // Undoes the drag's translation and fade, because this slot will be rebound to another
        // tab.
        view.translationY = 0f
        view.alpha = 1f
        // A tab before the anchor was removed, so position drops by one and the same tab stays
        // anchored. The slot showing the tab to its left starts one full step to the left and is
        // animated back to 0 over 300 ms.
        if (index < position) {
            position --
            if(!isHomeTab) {
                view = getChildAt(toChildIndex(index - 1))
                view.translationX = -(itemWidth + itemGap).toFloat()
                val anim = ValueAnimator.ofFloat(view.translationX, 0f)
                anim.duration = 300
                anim.addUpdateListener(TabViewSlideListener(anim, Ref.ObjectRef<View>().also { it.element = view }))
                anim.start()
                this.anim = anim
            }
        } else if(index == position) {
            // The only tab was removed: icons are cleared on all three slots and deleteAllListener
            // is called. position is not changed.
            if(isHomeTab && isLastTab) { // 唯一的TAB被移除
                for (child in 0 until CACHE_NUM) {
                    val childView = getChildAt(child)
                    val viewHolder = childView.tag as KTTabHolder
                    viewHolder.tabIcon.setImageBitmap(null)
                }
                deleteAllListener?.invoke()
            } else if(isLastTab) {
                position --
                view = getChildAt(toChildIndex(position))
                val anim = ValueAnimator.ofFloat(-(itemWidth + itemGap).toFloat(), 0f)
                anim.duration = 300
                anim.addUpdateListener(TabViewChainListener(anim, this, Ref.ObjectRef<View>().also { it.element = view }))
                anim.start()
                this.anim = anim
            } else {
                view = getChildAt(toChildIndex(position))
                val anim = ValueAnimator.ofFloat((itemWidth + itemGap).toFloat(), 0f)
                anim.duration = 300
                anim.addUpdateListener(TabNeighborSlideListener(this, Ref.ObjectRef<View>().also { it.element = view }, index))
                anim.start()
                this.anim = anim
            }
        } else {
            if (!isLastTab){
                val anim = ValueAnimator.ofFloat((itemWidth + itemGap).toFloat(), 0f)
                anim.duration = 300
                anim.addUpdateListener(TabSlideListener(Ref.ObjectRef<View>().also { it.element = view }))
                anim.start()
                this.anim = anim
            }
        }
        // The layout pass rebinds every slot to the shortened list.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val count = tabCount
        for (index in 0 until count) {
            // The local position is a slot index and shadows the field, which is why the next
            // lines write this.position. Tabs that map outside slots 0 to 2 are not shown.
            val position = toChildIndex(index)
            if (position < 0 || position >= CACHE_NUM) continue

            val child = getChildAt(position)
            val viewHolder = child.tag as KTTabHolder
            // Example: itemWidth 540, gap 20, startXOffset 270, this.position 2, positionOffset
            // 100. Tab 3 then gets left = 270 + 1*560 - 100 = 730.
            val left = (startXOffset + (index - this.position) * (itemWidth + itemGap) - positionOffset)
            val top = startYOffset
            val right = left + itemWidth
            val bottom = top + itemHeight
            // Icon and title are set again on every layout, so a slot always shows whichever tab
            // it currently maps to.
            val tabItem = getTabList()[index]

            // 加载图标
            viewHolder.tabIcon.setImageBitmap(tabItem.icon)

            // 加载标题
            viewHolder.tabTitle.text =
                if(tabItem.info.url == "file:///android_asset/home.html") {
                    AppResources.getString(R.string.str_home_title)
                } else {
                    tabItem.info.title ?: ""
                }

            // A tab with no icon is moved to (width, height), past the bottom-right corner of this
            // view.
            if(tabItem.icon == null) {
                child.layout(width, height, width + itemWidth, height + itemHeight)
            } else {
                child.layout(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            }
        }

        // Slots with no tab are moved off-screen the same way.
        if (count < CACHE_NUM) {
            for (i in count until CACHE_NUM) {
                val child = getChildAt(i)
                child.layout(width, height, width + itemWidth, height + itemHeight)
            }
        }

        // With one tab or none there is nothing to page through, so both indicator views are
        // hidden.
        if (count <= 1){
            indicatorFrameView?.visibility = GONE
            indicatorItemView?.visibility = GONE
        } else {
            indicatorFrameView?.visibility = VISIBLE
            indicatorItemView?.visibility = VISIBLE
            // The indicator track sits one itemGap below the tab and spans the tab's width.
            val indicatorTop = (startYOffset + itemHeight + itemGap).toInt()
            val indicatorBottom = (indicatorTop + indicatorHeight).toInt()
            indicatorFrameView?.layout(startXOffset.toInt(), indicatorTop, (startXOffset + itemWidth).toInt(), indicatorBottom)
            // This local shadows the field and holds one tab's share of the track (integer
            // division). In the next line, position is the field.
            val itemWidth = this.itemWidth / tabCount
            // The offset is scaled from step pixels to segment pixels. Example: itemWidth 540 and
            // 3 tabs give a segment of 180. With position 1, offset 280 and step 560, itemLeft =
            // 270 + 180 + 90 = 540.
            val itemLeft = startXOffset + position * itemWidth + positionOffset * itemWidth.toFloat() / (this.itemWidth + itemGap)
            indicatorItemView?.layout(itemLeft.toInt(), indicatorTop, (itemLeft + itemWidth).toInt(), indicatorBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Before the first real measure pass the width is 0; the item sizes stay unchanged then.
        if (measuredWidth <= 0) return
        // Example: 1080x1920 gives 540x960 tabs, with startXOffset 270 and startYOffset 480.
        itemWidth = measuredWidth / 2
        itemHeight = measuredHeight / 2
        startXOffset = (measuredWidth - itemWidth) / 2f
        startYOffset = (measuredHeight - itemHeight)/ 2f
        // Only the tab slots are measured; the indicator views are laid out with explicit bounds
        // in onLayout.
        for (i in 0 until CACHE_NUM) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
        }
    }

    @SuppressLint("ClickableViewAccessibility", "Recycle")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 动画进行中不处理触摸
        if (anim?.isRunning == true) return true

        // Created on the first event of a gesture and recycled on ACTION_UP.
        if (tracker == null) {
            tracker = VelocityTracker.obtain()
        }

        tracker?.addMovement(event)
        // The parent may not intercept unless this view releases the gesture at a list edge.
        parent.requestDisallowInterceptTouchEvent(true)
        // A move with no down seen (that down came while an animation ran) starts the gesture.
        val action = if (event!!.action == MotionEvent.ACTION_MOVE && lastX < 0) MotionEvent.ACTION_DOWN else event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Begins a new gesture: direction is undecided and no tab is being dragged.
                status = Status.IDLE
                lastX = event.x
                lastY = event.y
                dragPosition = -1
                touchPosition = position
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction is decided only once, while the status is IDLE. lastX and lastY
                // are not updated while IDLE, so dx and dy are measured from the down point. A
                // vertical drag only starts for upward movement.
                if (lastX > 0 && status == Status.IDLE) {
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    if (abs(dx) > abs(dy) && abs(dx) > touchSlop) {
                        status = Status.HORIZONTAL
                    } else if (-dy > touchSlop && -dy > abs(dx)) {
                        if (dragPosition < 0) {
                            dragPosition = hitTestChild(event)
                            status = Status.VERTICAL
                        }
                    }
                }
                when(status) {
                    Status.HORIZONTAL -> {
                        // Moving the finger left makes positionOffset larger, which moves the
                        // carousel toward later tabs.
                        positionOffset += lastX - event.x
                        lastX = event.x
                        // Scrolling past the first or last tab is clamped. If the gesture started
                        // on this same tab, it is turned into a cancel and the parent may
                        // intercept again.
                        if (position == 0 && positionOffset < 0 || position == (tabCount - 1) && positionOffset > 0) {
                            positionOffset = 0f
                            requestLayout()
                            if (touchPosition == position) {
                                parent.requestDisallowInterceptTouchEvent(false)
                                event.action = MotionEvent.ACTION_CANCEL
                                super.onTouchEvent(event)
                                return true
                            }
                            return false
                        }
                        // After more than one full step, the anchor moves to the next tab and the
                        // offset keeps the remainder, so the pixel layout stays the same.
                        if (positionOffset > itemWidth + itemGap) {
                            position++
                            positionOffset -= itemWidth + itemGap
                        } else if (positionOffset < 0) {
                            if (position > 0) {
                                position--
                                positionOffset += itemWidth + itemGap
                            }
                        }
                        requestLayout()
                    }
                    Status.VERTICAL -> {
                        if (dragPosition >= 0) {
                            dragItem(event.y)
                        }
                    }
                    else -> {}
                }
            }
            MotionEvent.ACTION_UP -> {
                // The next move without a down will start a new gesture (see the rewrite above).
                lastX = -1f
                when(status) {
                    Status.HORIZONTAL -> {
                        tracker?.computeCurrentVelocity(1000)
                        // Converts px/s to px/ms. A leftward fling of -2000 px/s gives -2, so
                        // estimate = position + 1.
                        val velocity = (tracker?.xVelocity ?: 0f) / 1000
                        val estimate = position - velocity / 2
                        var n = estimate.roundToInt()
                        // Worked case: position 2, no velocity, offset 300, step 560. n starts at
                        // 2, and 300 > 280 raises it to 3. The result is clamped to the list.
                        if (n >= position) {
                            if (positionOffset > (itemWidth + itemGap) / 2) n++
                            if (n >= tabCount) n = tabCount - 1
                        } else {
                            if (positionOffset < (itemWidth + itemGap) / 2) n--
                            if (n < 0) n = 0
                        }
                        scrollToTab(n, animate = true)
                    }
                    Status.VERTICAL -> {
                        if (dragPosition >= 0) {
                            var viewY = 0f
                            tracker?.computeCurrentVelocity(1000)
                            val view = getChildAt(toChildIndex(dragPosition))
                            // The tab closes if it was dragged more than half its height or flung
                            // upward faster than 3000 px/s. Example: itemHeight 960 and
                            // translation -500 give a target of -960.
                            if (view.translationY < -itemHeight / 2 || (tracker?.yVelocity ?: 0f) < -3000) {
                                viewY = (-itemHeight).toFloat()
                            }
                            // Past its full height the tab is removed at once. Otherwise it is
                            // animated to the target, and TabCloseListener receives the target.
                            if(view.translationY < -itemHeight) {
                                // 拖动超过TAB高度，直接移除
                                removeTab(dragPosition)
                            } else {
                                // 正常界限
                                val anim = ValueAnimator.ofFloat(view.translationY, viewY)
                                anim.duration = 300
                                anim.addUpdateListener(TabOffsetListener(anim, this, viewY))
                                anim.addListener(TabCloseListener(this, viewY))
                                anim.start()
                                this.anim = anim
                            }
                        }
                    }
                    Status.IDLE -> {
                        // No direction was decided, so this is a tap: the touched tab is scrolled
                        // to and listener is passed along.
                        val n = hitTestChild(event)
                        if (n >= 0) scrollToTab(n, animate = true, listener = listener)
                    }
                }
                tracker?.recycle()
                tracker = null
            }
        }
        return true
    }

    fun dragItem(y: Float) {
        // Measured from the down point and clamped to 0 or less, so the tab only moves up.
        var offsetY = y - lastY
        if (offsetY > 0) offsetY = 0f
        val view = getChildAt(toChildIndex(dragPosition))
        if (view != null) {
            view.translationY = offsetY
            // Fades in a straight line: -480 of 960 gives alpha 0.5, and a full height gives 0.
            view.alpha = 1 + offsetY / itemHeight
        }
    }

    // 将TAB下标映射到缓存的子View下标
    fun toChildIndex(index: Int): Int {
        // With three tabs or fewer, each tab has its own slot.
        if (tabCount <= CACHE_NUM) return index
        // Uses the nearer tab: more than half a step past the anchor counts as the next tab.
        val position = this.position + if (positionOffset > (itemWidth + itemGap) / 2) 1 else 0
        // The first tab anchors the window at slots 0 to 2, and near the end the window shows the
        // last three tabs. Otherwise the anchored tab takes slot 1. Example with 6 tabs: position
        // 3 shows tabs 2 to 4, and position 4 shows tabs 3 to 5. Results outside 0 to 2 mean the
        // tab has no slot.
        return when (position) {
            0 -> index - position
            in tabCount - CACHE_NUM + 1..Int.MAX_VALUE -> index - (tabCount - CACHE_NUM)
            else -> index - position + 1
        }
    }

    fun scrollToTab(n: Int, animate: Boolean = false, listener: ((Position: Int) -> Unit)? = null) {
        if (animate) {
            // Animates positionOffset from its current value to the offset of tab n. The duration
            // is 150 ms per tab moved plus 150 ms, so two tabs take 450 ms.
            val anim = ValueAnimator.ofFloat(
                positionOffset, (n - position) * (itemWidth + itemGap).toFloat())
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 150L * (abs(n - position) + 1)
            anim.addListener(TabAnimatorListener(this, n, position, listener))
            anim.addUpdateListener(TabPositionListener(this, n, position, listener))
            anim.start()
            this.anim = anim
        } else {
            // Only position changes here; positionOffset keeps its value.
            position = n
            requestLayout()
        }
    }

    /**
     * Returns the first shown tab whose slot bounds contain the event, edges included, or -1.
     * child.x and child.y include translation, so a dragged tab is hit where it is drawn.
     */
    private fun hitTestChild(event: MotionEvent): Int {
        for (i in 0 until tabCount) {
            val index = toChildIndex(i)
            if (index < 0 || index >= CACHE_NUM) continue
            val child = getChildAt(index)
            if (!(event.x < child.x || event.x > child.x + child.width || event.y < child.y
                        || event.y > child.y + child.height)
            ) {
                return i
            }
        }
        return -1
    }

    /**
     * A gesture stays IDLE until it passes touchSlop in one direction.
     */
    enum class Status {
        IDLE, HORIZONTAL, VERTICAL
    }

    /**
     * Gives access to the icon, title and click target views in one inflated slot.
     */
    class KTTabHolder(itemView: View): ItemHolder(itemView) {
        val tabIcon: ImageView = itemView.findViewById(R.id.fo)
        val tabTitle: TextView = itemView.findViewById(R.id.m0)
        val tabContainer: FrameLayout = itemView.findViewById(R.id.d9)
    }
}
