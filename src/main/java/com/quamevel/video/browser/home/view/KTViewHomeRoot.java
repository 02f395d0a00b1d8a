/*
 * Lets a downward drag lift one child view out of this FrameLayout and move it in a
 * DragItemWindow, while the other children fade and shrink. onInterceptTouchEvent creates the
 * window lazily, hosting it in the nearest FrameLayout ancestor, and passes every event to
 * onTouchEvent. onTouchEvent moves status from IDLE to DRAG once a move passes
 * EventCodes.threshold(), then updates dragHeight through setDragHeight. On release it either
 * animates back to 0 or animates on to maxDragHeight. animateDragView and animateReset start the
 * same lift and return from code, and share the anim, dragView and dragHeight state with the touch
 * path.
 */
package com.quamevel.video.browser.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.res.AppResources;
import app.core.base.view.ViewPositions;
import app.screen.Logger;
import app.core.widget.drag.DragItemWindow;
import app.home.animation.HomeRootDragUpdater;
import app.home.animation.HomeRootDragStartUpdater;
import app.home.animation.HomeRootDragListener;
import app.core.browser.main.home.anim.HomeRootEndListener;
import app.core.browser.main.home.anim.HomeRootResetEndListener;
import app.core.browser.main.home.anim.HomeRootAnimListener;
import app.event.EventCodes;

import com.quamevel.video.browser.R;

import app.util.CommonHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class KTViewHomeRoot extends FrameLayout {

    /**
     * IDLE lets touches fall through to super. DRAG is set when a move passes the threshold and
     * makes both intercept and onTouchEvent claim events. A release sets the status back to IDLE.
     */
    public enum Status {
        IDLE, DRAG, DROP
    }

    /**
     * Created on the first intercepted event. setDragHeight skips offsetting while this is null,
     * but animateDragView and the touch drag start throw instead.
     */
    public DragItemWindow dragItemWindow;
    public Status status;
    public ValueAnimator anim;
    public View dragView;
    public float lastTouchY;
    /**
     * Read from a dimension resource in the constructor. It is subtracted from the dragged view's
     * top to get maxDragHeight when a touch drag starts.
     */
    public float stopY;
    /**
     * Stays -1 until a drag or animateDragView sets it. It is the upper clamp for dragHeight and
     * the divisor for the fade.
     */
    public float maxDragHeight;
    public float dragHeight;
    public VelocityTracker velocityTracker;
    /**
     * The scale that every child reaches when dragHeight equals maxDragHeight.
     */
    public final float scaleEnd;

    /**
     * Map from view id to view, filled on demand by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Starts a lift driven by code rather than by touch. It attaches the view to the window, hides
     * the original and animates from 0 to maxDragHeight. The update and end listeners receive this
     * root and doListener, and the running animator is returned.
     */
    public final ValueAnimator animateDragView(View view, float offset, Function0<Unit> doListener) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (doListener == null) {
            Intrinsics.checkNotNullParameter(null, "doListener");
            throw null;
        }

        // the height should drag
        float topNotAdjusted = ViewPositions.topOf(view);
        // The distance is measured from the view's top down to offset, for example top 500 and
        // offset 120 give 380, so the animation runs from 0 to 380.
        maxDragHeight = topNotAdjusted -offset;

        DragItemWindow window = this.dragItemWindow;
        if (window != null) {
            window.attach(view, 0);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

        // The original stays invisible while it is attached to the window. animateReset makes it
        // visible again.
        view.setVisibility(View.INVISIBLE);
        this.dragView = view;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, maxDragHeight);
        animator.setDuration(300L);
        animator.addUpdateListener(new HomeRootDragStartUpdater(this, doListener));
        animator.addListener(new HomeRootAnimListener(this, doListener));
        animator.start();
        this.anim = animator;
        ValueAnimator current = this.anim;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * When the flag is true, or maxDragHeight is 0, the state is reset at once and null is
     * returned. Otherwise the state is reset over 300 ms from the current dragHeight and the
     * animator is returned.
     */
    public final ValueAnimator animateReset(boolean animate) {
        if (animate || maxDragHeight == 0.0F) {
            // Setting the height to 0 clears the window offset and, when maxDragHeight is nonzero,
            // restores full alpha and scale on the children before the window is detached.
            setDragHeight(0.0F);
            DragItemWindow window = this.dragItemWindow;
            if (window != null) {
                window.detach();
            }

            View view = this.dragView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            this.dragView = null;
            return null;
        } else {
            // Starting from the current dragHeight lets a partial drag slide back from where the
            // finger left it.
            ValueAnimator animator = ValueAnimator.ofFloat(this.dragHeight, 0.0F);
            animator.setDuration(300L);
            animator.addUpdateListener(new HomeRootDragUpdater(this));
            animator.addListener(new HomeRootResetEndListener(this));
            animator.start();
            this.anim = animator;
            return animator;
        }
    }

    public final ValueAnimator getAnim() {
        return this.anim;
    }

    public final float getDragHeight() {
        return this.dragHeight;
    }

    public final DragItemWindow getDragItemWindow() {
        return this.dragItemWindow;
    }

    public final View getDragView() {
        return this.dragView;
    }

    public final float getLastTouchY() {
        return this.lastTouchY;
    }

    public final float getMaxDragHeight() {
        return this.maxDragHeight;
    }

    public final float getSCALE_END() {
        return this.scaleEnd;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final float getStopY() {
        return this.stopY;
    }

    public final VelocityTracker getVelocityTracker() {
        return this.velocityTracker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.dragItemWindow == null) {
            // nearest FrameLayout among the ancestors hosts the drag window
            ViewParent parent = getParent();
            if (parent != null) {
                // Walks up the parents until it reaches a FrameLayout. If there is none, the loop
                // ends with null and the method throws.
                do {
                    if (FrameLayout.class.isInstance(parent)) {
                        break;
                    }

                    parent = parent.getParent();
                } while (parent != null);
            } else {
                parent = null;
            }

            if (parent == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            FrameLayout layout = (FrameLayout) parent;
            this.dragItemWindow = new DragItemWindow(layout);
        }

        boolean intercepted;
        if (this.onTouchEvent(ev) && this.status != Status.IDLE) {
            intercepted = true;
        } else {
            intercepted = false;
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.velocityTracker.addMovement(event);
        if (event == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives the velocity in pixels per second, which is what the 4000
                // limit is compared against.
                this.velocityTracker.computeCurrentVelocity(1000);
                VelocityTracker tracker = this.velocityTracker;
                Intrinsics.checkExpressionValueIsNotNull(tracker, "velocityTracker");
                float yVelocity = tracker.getYVelocity();
                if (this.status != Status.IDLE) {
                    this.status = Status.IDLE;
                    // Below half the height and slower than 4000 px/s, the drag resets. For
                    // example, with a maximum of 200, a height of 80 at 1000 px/s resets, while 80
                    // at 5000 px/s or 120 at any speed completes.
                    if (this.dragHeight < this.maxDragHeight / 2 && yVelocity < 4000.0F) {
                        // 手指松开后动画
                        animateReset(false);
                    } else {
                        ValueAnimator animator = ValueAnimator.ofFloat(this.dragHeight, this.maxDragHeight);
                        float max = this.maxDragHeight;
                        // The duration scales with the distance left. With a maximum of 200, a
                        // height of 150 gives 300*50/200 = 75 ms, and a height of 0 gives the full
                        // 300 ms.
                        animator.setDuration((long)(300L * (max - this.dragHeight) / max));
                        animator.addUpdateListener(new HomeRootDragListener(this));
                        animator.addListener(new HomeRootEndListener());
                        animator.start();
                        anim = animator;
                    }
                }

                // Clearing the tracker and setting lastTouchY to -1 keep this gesture from leaking
                // into the next one.
                this.velocityTracker.clear();
                this.lastTouchY = -1.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is measured from the ACTION_DOWN position, not from the previous move, so
                // the threshold applies to the total distance.
                float deltaY = event.getY() - this.lastTouchY;
                if (this.status == Status.IDLE) {
                    EventCodes codes = EventCodes.INSTANCE;
                    if (deltaY > EventCodes.threshold()) {
                        // A release's reset or completion still running is finished first, so it
                        // no longer moves or detaches the bar that this drag takes.
                        if (this.anim != null && this.anim.isRunning()) {
                            this.anim.end();
                        }
                        this.status = Status.DRAG;
                        // The drag always takes the cached child R.id.ci, and the cast requires
                        // that child to be a LinearLayout.
                        this.dragView = (LinearLayout) this.findCachedView(R.id.ci);
                        View measured = this.dragView;
                        if (measured == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        float top = ViewPositions.topOf(measured);
                        // For example, a top of 600 and a stopY of 150 let the bar travel at most
                        // 450.
                        this.maxDragHeight = top - this.stopY;
                        DragItemWindow window = this.dragItemWindow;
                        if (window != null) {
                            View attached = this.dragView;
                            if (attached != null) {
                                window.attach(attached, 0);
                                View hidden = this.dragView;
                                if (hidden != null) {
                                    hidden.setVisibility(View.INVISIBLE);
                                    // Starting at height 0 clears any offset left over and
                                    // restores the children before the first sized move.
                                    this.setDragHeight(0.0F);
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }

                if (this.status == Status.DRAG) {
                    // The finger's travel is divided by 3, so 300 px down gives 100. The result is
                    // then clamped to between 0 and maxDragHeight, so with a maximum of 200, 900
                    // px gives 300 and is cut to 200.
                    float height = (event.getY() - this.lastTouchY) / (float) 3;
                    if (height > this.maxDragHeight) {
                        height = this.maxDragHeight;
                    } else if (height < 0) {
                        height = 0.0F;
                    }

                    this.setDragHeight(height);
                }
                break;
        }

        Status state = this.status;
        boolean handling;
        if (state == Status.IDLE) {
            handling = false;
        } else {
            handling = true;
        }

        return handling ? true : super.onTouchEvent(event);
    }

    public final void setAnim(ValueAnimator anim) {
        this.anim = anim;
    }

    /**
     * Stores and logs the height, then shifts the window up by it, truncated to int. It also fades
     * and scales every child relative to maxDragHeight.
     */
    public final void setDragHeight(float height) {
        this.dragHeight = height;
        StringBuilder builder = CommonHelpers.startBuilder("field=");
        builder.append(this.dragHeight);
        String message = builder.toString();
        Logger.instance.debug(message);
        DragItemWindow window = this.dragItemWindow;
        if (window != null) {
            window.offset(0, -((int)this.dragHeight));
        }

        // This guard keeps the ratio from dividing by zero. It is also why the reset path treats a
        // maxDragHeight of 0 as the immediate case.
        if (this.maxDragHeight != 0.0F) {
            int count = this.getChildCount();

            for(int index = 0; index < count; ++index) {
                View child = this.getChildAt(index);
                float one = (float)1;
                // Alpha falls linearly to 0 and scale falls from 1 to scaleEnd. With a maximum of
                // 200 and a height of 100, alpha is 0.5 and scale is 0.5*0.1+0.9 = 0.95. At 200
                // they reach 0 and 0.9.
                child.setAlpha(one - this.dragHeight / this.maxDragHeight);
                float end = this.scaleEnd;
                child.setScaleX(child.getAlpha() * ((float)1 - end) + end);
                child.setScaleY(child.getScaleX());
            }
        }

    }

    public final void setDragItemWindow(DragItemWindow window) {
        this.dragItemWindow = window;
    }

    public final void setDragView(View view) {
        this.dragView = view;
    }

    public final void setLastTouchY(float y) {
        this.lastTouchY = y;
    }

    public final void setMaxDragHeight(float height) {
        this.maxDragHeight = height;
    }

    /**
     * A null status is rejected with an exception, so status is never null.
     */
    public final void setStatus(Status status) {
        if (status != null) {
            this.status = status;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setStopY(float y) {
        this.stopY = y;
    }

    public final void setVelocityTracker(VelocityTracker tracker) {
        this.velocityTracker = tracker;
    }

    /**
     * Looks a child up once by id and reuses it afterwards. A null result is stored but is not
     * served from the cache, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        View view;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    public KTViewHomeRoot(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.scaleEnd = 0.9F;
        // The -1 values mean that no touch has been seen and no drag range has been measured yet.
        this.lastTouchY = -1.0F;
        this.stopY = AppResources.res.getDimension(R.dimen.kn);
        this.maxDragHeight = -1.0F;
        this.dragHeight = -1.0F;
        this.status = Status.IDLE;
        // A single tracker is obtained here and reused for every gesture, and it is cleared on
        // each release.
        this.velocityTracker = VelocityTracker.obtain();
    }
}
