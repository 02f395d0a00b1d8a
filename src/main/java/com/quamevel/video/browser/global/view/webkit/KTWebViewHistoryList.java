/*
 * Keeps a stack of BrowserWebView pages shown one at a time inside a WebViewGroup, on top of each
 * page's own WebView history. historyList holds the pages and currentIndex the shown one, which is
 * -1 before any page. pushPage trims pages after currentIndex and appends, while goBack and
 * goForward move between pages or within the current WebView. A switch between two pages where
 * neither is the home asset slides them with an ObjectAnimator that drives animPercent to 100, and
 * setAnimPercent turns that percent into x offsets; onAnimationEnd then hides the outgoing page.
 * saveHistory and restoreHistory write and read every page's state in one Bundle.
 */
package com.quamevel.video.browser.global.view.webkit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.screen.Logger;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.SaveStateKeys;
import app.browser.webclient.WebViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   :webview历史记录列表
 * </pre>
 */
public final class KTWebViewHistoryList implements Animator.AnimatorListener {
    /**
     * Container every page is added to. It also supplies the touchStrategy handed to the shown
     * page and creates pages on restore.
     */
    public final WebViewGroup parentView;
    /**
     * Slide currently running or last started; a new slide checks it before starting.
     */
    public ObjectAnimator animator;
    public final ArrayList<BrowserWebView> historyList;
    /**
     * Index into historyList of the shown page; -1 means no page has been pushed.
     */
    public int currentIndex;
    /**
     * Page sliding out, or last shown before a switch; cleared when a slide ends.
     */
    public BrowserWebView previousView;
    public BrowserWebView currentView;
    /**
     * Direction read by setAnimPercent: true slides pages leftward, false rightward.
     */
    public boolean isForward;

    public KTWebViewHistoryList(WebViewGroup parentView) {
        if (parentView == null) {
            Intrinsics.checkNotNullParameter(null, "parentView");
            throw null;
        }
        this.parentView = parentView;
        this.currentIndex = -1;
        this.historyList = new ArrayList<>();
    }

    /**
     * Slide progress from 0 to 100, written by the animator through setAnimPercent.
     */
    public int animPercent;

    @Keep
    public final int getAnimPercent() {
        return this.animPercent;
    }

    @Keep
    public final void setAnimPercent(int value) {
        // Going forward, previousView moves to -animPercent times width over 100 and currentView
        // to (100 - animPercent) times width over 100; going backward mirrors both. With a parent
        // width of 1000 and animPercent 30, forward gives -300 and 700 and backward gives 300 and
        // -700. At 100 the current page sits at 0 in both directions.
        this.animPercent = value;
        BrowserWebView view;
        if (this.isForward) {
            if (this.previousView != null) {
                view = this.previousView;
                view.setX((float) -this.animPercent * (float) this.parentView.getWidth() / (float) 100);
            }

            if (this.currentView != null) {
                view = this.currentView;
                view.setX((float) (100 - this.animPercent) * (float) this.parentView.getWidth() / (float) 100);
            }
        } else {
            if (this.previousView != null) {
                view = this.previousView;
                view.setX((float) this.animPercent * (float) this.parentView.getWidth() / (float) 100);
            }

            if (this.currentView != null) {
                view = this.currentView;
                view.setX((float) (-(100 - this.animPercent)) * (float) this.parentView.getWidth() / (float) 100);
            }
        }

    }

    /**
     * Makes view the shown page. Pages after currentIndex are destroyed and detached, and view is
     * appended and resumed. The old page is paused and loses its touchStrategy, and a forward
     * slide runs unless either page is the home asset.
     */
    public final void pushPage(BrowserWebView view){
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        BrowserWebView page;
        BrowserWebView removed;
        if (this.currentIndex < 0) {
            this.historyList.add(view);
        } else {
            // drop every page after the current one before appending
            while (this.historyList.size() - 1 != this.currentIndex) {
                page = this.historyList.get(this.historyList.size() - 1);
                Intrinsics.checkNotNullExpressionValue(page, "historyList[historyList.size - 1]");
                removed = page;
                removed.destroy();
                this.historyList.remove(removed);
                this.parentView.removeView(removed);
            }

            this.historyList.add(view);
        }

        if (this.currentIndex >= 0) {
            // The page still sliding out of a running slide is hidden before another takes its place.
            if (this.previousView != null) {
                this.previousView.setVisibility(View.GONE);
            }
            this.previousView = this.historyList.get(this.currentIndex);
            page = this.previousView;
            if (page != null) {
                page.onPause();
            }

            page = this.previousView;
            if (page != null) {
                page.touchStrategy = null;
            }
        }

        // The new page is always last, so currentIndex becomes size - 1.
        this.currentIndex = this.historyList.size() - 1;
        this.currentView = this.historyList.get(this.currentIndex);
        page = this.currentView;
        if (page != null) {
            // Only the shown page gets the parent's touchStrategy; pages left behind have it set
            // to null.
            page.touchStrategy = this.parentView.touchStrategy;
        }

        page = this.currentView;
        if (page != null) {
            page.onResume();
        }

        this.parentView.addView((View) this.currentView);
        BrowserWebView target = this.currentView;
        if (!Intrinsics.areEqual("file:///android_asset/home.html", target != null ? target.getUrl() : null)) {
            target = this.previousView;
            if (!Intrinsics.areEqual("file:///android_asset/home.html", target != null ? target.getUrl() : null)) {
                // A running slide is cancelled and the new one starts from the current percent, so
                // it continues mid-way. When idle, positions are reset to 0 first. The listener is
                // removed before cancelling, or onAnimationEnd would hide and release the page that
                // now slides out.
                ObjectAnimator anim = this.animator;
                if (anim != null && anim.isRunning()) {
                    anim = this.animator;
                    if (anim != null) {
                        anim.removeListener(this);
                        anim.cancel();
                    }
                } else {
                    this.setAnimPercent(0);
                }

                // Forward: the old page leaves to the left while the new one enters from the
                // right.
                this.isForward = true;
                // The slide runs from the present animPercent, so after a cancel at 40 it covers
                // 40 to 100 in the same 300 ms.
                anim = ObjectAnimator.ofInt(this, "animPercent", new int[]{this.animPercent, 100});
                this.animator = anim;
                anim = this.animator;
                if (anim != null) {
                    anim.setDuration(300L);
                }

                anim = this.animator;
                if (anim != null) {
                    anim.addListener(this);
                }

                anim = this.animator;
                if (anim != null) {
                    anim.start();
                    return;
                }

                return;
            }
        }

        // When either page is the home asset there is no slide. A home page just pushed stays
        // attached but GONE, and previousView keeps its visibility.
        target = this.currentView;
        String url = target  != null ? target.getUrl() : null;
        if (Intrinsics.areEqual(url, "file:///android_asset/home.html")) {
            target = this.currentView;
            if (target != null) {
                target.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Drops view from the stack and destroys it; pages absent from historyList are ignored.
     */
    public final void removePage(BrowserWebView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        int index = this.historyList.indexOf(view);
        if (index >= 0) {
            // Removing a page before the shown one shifts the rest down, so currentIndex is
            // decremented to keep pointing at the same page.
            if (index < this.currentIndex) {
                --this.currentIndex;
            } else if (this.currentIndex == index) {
                // Removing the shown page makes the page just before it current. For example, with
                // currentIndex 2, index 1 is read while view is still in the list, then
                // re-attached alone at x 0, visible and resumed.
                --this.currentIndex;
                this.parentView.removeAllViews();
                BrowserWebView current = this.getCurrentView();
                if (current == null) {
                    Intrinsics.throwNpe();
                }

                current.onResume();
                current.touchStrategy = this.parentView.touchStrategy;
                current.setX(0.0F);
                current.setVisibility(View.VISIBLE);
                this.parentView.addView((View) current);
            }

            // A page after the shown one needs no index change and is only destroyed and removed
            // from the list.
            view.destroy();
            this.historyList.remove(view);
        }

    }

    /**
     * Destroys and forgets every page and stops any slide. currentIndex is not reset here;
     * restoreHistory overwrites it right after calling this.
     */
    public final void clear() {
        for (BrowserWebView it : this.historyList) {
            it.destroy();
        }

        this.historyList.clear();
        // The listener is removed before cancel, because cancel also triggers onAnimationEnd,
        // which would hide and release previousView.
        ObjectAnimator anim = this.animator;
        if (anim != null) {
            anim.removeListener(this);
        }

        anim = this.animator;
        if (anim != null) {
            anim.cancel();
        }

    }

    /**
     * True when a later page exists. On the last page it asks the current WebView, and with no
     * current page it is false.
     */
    public final boolean canGoForward() {
        boolean result = true;
        if (this.currentIndex < 0 || this.currentIndex >= this.historyList.size() - 1) {
            if (this.getCurrentView() == null) {
                result = false;
            } else {
                BrowserWebView view = this.getCurrentView();
                if (view == null) {
                    Intrinsics.throwNpe();
                }

                result = view.canGoForward();
            }
        }

        return result;
    }

    /**
     * True when an earlier page exists. On the first page it asks the current WebView, and with no
     * current page it is false.
     */
    public final boolean canGoBack() {
        boolean result = false;
        if (this.currentIndex > 0) {
            result = true;
        } else if (this.getCurrentView() != null) {
            BrowserWebView view = this.getCurrentView();
            if (view == null) {
                Intrinsics.throwNpe();
            }

            result = view.canGoBack();
        }

        return result;
    }

    /**
     * Steps back inside the current WebView when it can; otherwise it moves to the previous page.
     * Returns the WebHistoryItem now current in the shown WebView, or null when there is none.
     */
    public final WebHistoryItem goBack() {
        if (this.getCurrentView() == null) {
            return null;
        } else {
            WebBackForwardList backForwardList;
            if (this.getCurrentView() == null || !this.getCurrentView().canGoBack()) {
                BrowserWebView view = this.getCurrentView();
                // A page whose own history is empty (size 0) is destroyed and removed outright,
                // and parentView is emptied, so previousView is null and no slide follows. Any
                // other page is paused and kept as previousView to slide out.
                if (view != null && (backForwardList = view.copyBackForwardList()) != null && backForwardList.getSize() == 0) {
                    view = this.getCurrentView();
                    if (view != null) {
                        view.destroy();
                    }

                    this.historyList.remove(this.currentIndex);
                    this.parentView.removeAllViews();
                    this.previousView = (BrowserWebView) null;
                } else {
                    view = this.getCurrentView();
                    if (view != null) {
                        view.onPause();
                    }

                    this.previousView = this.getCurrentView();
                }

                // The decrement suits both branches: with pages [A, B] at index 1, removing B
                // leaves [A] and index 0 is A, and keeping B also lands on A. From index 0 the
                // index becomes -1, currentView is null and the method returns null.
                --this.currentIndex;
                this.currentView = this.getCurrentView();
                view = this.currentView;
                if (view != null) {
                    view.onResume();
                }

                view = this.currentView;
                if (view != null) {
                    view.touchStrategy = this.parentView.touchStrategy;
                }

                backForwardList = this.currentView != null ? this.currentView.copyBackForwardList() : null;
                WebHistoryItem historyItem = backForwardList != null ? backForwardList.getCurrentItem() : null;
                if (this.previousView != null && this.currentView != null) {
                    BrowserWebView page = this.currentView;
                    if (page == null) {
                        Intrinsics.throwNpe();
                    }

                    String url = page.getUrl();
                    if (!Intrinsics.areEqual("file:///android_asset/home.html", url)) {
                        page = this.previousView;
                        if (page == null) {
                            Intrinsics.throwNpe();
                        }

                        url = page.getUrl();
                        if (!Intrinsics.areEqual("file:///android_asset/home.html", url)) {
                            ObjectAnimator anim = this.animator;
                            if (anim != null && anim.isRunning()) {
                                anim = this.animator;
                                if (anim != null) {
                                    anim.end();
                                }
                            } else {
                                this.setAnimPercent(0);
                            }

                            page = this.previousView;
                            if (page != null) {
                                page.setVisibility(View.VISIBLE);
                            }

                            page = this.currentView;
                            if (page == null) {
                                Intrinsics.throwNpe();
                            }

                            page.setVisibility(View.VISIBLE);
                            page = this.currentView;
                            if (page == null) {
                                Intrinsics.throwNpe();
                            }

                            // The current page may have no parent, for example after
                            // removeAllViews. addView is called only in that case, because adding
                            // a view that already has a parent throws IllegalStateException.
                            if (page.getParent() == null) {
                                this.parentView.addView((View) this.currentView);
                            }

                            // Backward: the old page leaves to the right and the current one
                            // enters from the left. Halfway, with a width of 1000, they sit at 500
                            // and -500.
                            this.isForward = false;
                            anim = ObjectAnimator.ofInt(this, "animPercent", new int[]{this.animPercent, 100});
                            this.animator = anim;
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.setDuration(300L);
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.addListener(this);
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.start();
                            return historyItem;
                        }
                    }
                }

                // Reached when no slide applies, such as when a page is missing or either page is
                // the home asset; updateVisibility sets the final layout at once.
                this.updateVisibility();
                return historyItem;
            } else {
                BrowserWebView current = this.getCurrentView();
                if (current == null) {
                    Intrinsics.throwNpe();
                }

                // The page stays the same; only its own WebView history moves, and the reported
                // item is read after the step.
                current.goBack();
                backForwardList = this.getCurrentView() != null ? this.getCurrentView().copyBackForwardList() : null;
                return backForwardList != null ? backForwardList.getCurrentItem() : null;
            }
        }
    }

    public final WebHistoryItem goForward() {
        if (this.getCurrentView() == null) {
            return null;
        } else {
            // A later page in the stack is preferred over the WebView's own forward history.
            if (this.currentIndex < this.historyList.size() - 1) {
                // Mirror of the page branch in goBack: the outgoing page is paused and kept as
                // previousView, and the incoming one is resumed with the touchStrategy.
                this.previousView = this.getCurrentView();
                BrowserWebView page = this.previousView;
                if (page != null) {
                    page.onPause();
                }

                ++this.currentIndex;
                this.currentView = this.getCurrentView();
                page = this.currentView;
                if (page != null) {
                    page.onResume();
                }

                page = this.currentView;
                if (page != null) {
                    page.touchStrategy = this.parentView.touchStrategy;
                }

                WebBackForwardList backForwardList = this.currentView != null ? this.currentView.copyBackForwardList() : null;
                WebHistoryItem historyItem = backForwardList != null ? backForwardList.getCurrentItem() : null;
                if (this.previousView != null && this.currentView != null) {
                    page = this.currentView;
                    if (page == null) {
                        Intrinsics.throwNpe();
                    }

                    String url = page.getUrl();
                    if (!Intrinsics.areEqual("file:///android_asset/home.html", url)) {
                        page = this.previousView;
                        if (page == null) {
                            Intrinsics.throwNpe();
                        }

                        url = page.getUrl();
                        if (!Intrinsics.areEqual("file:///android_asset/home.html", url)) {
                            ObjectAnimator anim = this.animator;
                            if (anim != null && anim.isRunning()) {
                                anim = this.animator;
                                if (anim != null) {
                                    anim.end();
                                }
                            } else {
                                this.setAnimPercent(0);
                            }

                            page = this.previousView;
                            if (page != null) {
                                page.setVisibility(View.VISIBLE);
                            }

                            page = this.currentView;
                            if (page == null) {
                                Intrinsics.throwNpe();
                            }

                            page.setVisibility(View.VISIBLE);
                            page = this.currentView;
                            if (page == null) {
                                Intrinsics.throwNpe();
                            }

                            if (page.getParent() == null) {
                                this.parentView.addView((View) this.currentView);
                            }

                            // Forward slide, with the same offsets as pushPage.
                            this.isForward = true;
                            anim = ObjectAnimator.ofInt(this, "animPercent", new int[]{this.animPercent, 100});
                            this.animator = anim;
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.setDuration(300L);
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.addListener(this);
                            anim = this.animator;
                            if (anim == null) {
                                Intrinsics.throwNpe();
                            }

                            anim.start();
                            return historyItem;
                        }
                    }
                }

                this.updateVisibility();
                return historyItem;
            } else {
                if (this.getCurrentView() != null) {
                    BrowserWebView current = this.getCurrentView();
                    if (current == null) {
                        Intrinsics.throwNpe();
                    }

                    if (current.canGoForward()) {
                        current = this.getCurrentView();
                        if (current != null) {
                            current.goForward();
                        }

                        WebBackForwardList list = this.getCurrentView() != null ? this.getCurrentView().copyBackForwardList() : null;
                        return list != null ? list.getCurrentItem() : null;
                    }
                }

                // Null when there is neither a later page nor forward history in the current
                // WebView.
                return (WebHistoryItem) null;
            }
        }
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Always reads historyList with a bounds check, so it returns null for -1 or an index past the
     * end. The currentView field is reassigned only in pushPage, goBack and goForward.
     */
    public final BrowserWebView getCurrentView() {
        return this.currentIndex >= 0 && this.currentIndex < this.historyList.size() ? this.historyList.get(this.currentIndex) : null;
    }

    /**
     * Returns the live list, so changes made by callers affect this stack.
     */
    public final ArrayList<BrowserWebView> getHistoryList() {
        return this.historyList;
    }

    /**
     * Settles the layout without a slide. A current page that is not the home asset is attached if
     * needed, shown and put at x 0. previousView is hidden unless the current page is the home
     * asset, and it always loses its touchStrategy.
     */
    public final void updateVisibility() {
        if (this.currentView != null && !Intrinsics.areEqual(this.currentView.getUrl(), "file:///android_asset/home.html")) {
            if (this.currentView.getParent() == null) {
                this.parentView.addView((View) this.currentView);
            }

            if (this.currentView == null) {
                Intrinsics.throwNpe();
            }

            this.currentView.setVisibility(View.VISIBLE);
            if (this.currentView == null) {
                Intrinsics.throwNpe();
            }

            this.currentView.setX(0.0F);
        }

        BrowserWebView view = this.currentView;
        String url = view != null ? view.getUrl() : null;
        if (!Intrinsics.areEqual(url, "file:///android_asset/home.html")) {
            view = this.previousView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        view = this.previousView;
        if (view != null) {
            view.touchStrategy = null;
        }

    }

    /**
     * The start, cancel and repeat callbacks are required by Animator.AnimatorListener and do
     * nothing.
     */
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Runs when a slide finishes, and also after cancel, which is why pushPage and clear remove
     * this listener before cancelling. The outgoing page is hidden and released, and the direction
     * is reset.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        BrowserWebView view = this.previousView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        view = this.previousView;
        if (view != null) {
            view.touchStrategy = null;
        }

        this.previousView = null;
        this.isForward = false;
    }

    /**
     * Writes each page's WebView state into a nested Bundle keyed by its index as a string ("0",
     * "1" and so on), then the index and size under the SaveStateKeys keys. An empty stack writes
     * nothing, which restoreHistory treats as nothing to restore.
     */
    public final void saveHistory(Bundle bundle){
        if (bundle == null) {
            Intrinsics.checkNotNullParameter(null, "bundle");
            throw null;
        }
        if (!this.historyList.isEmpty()) {
            int size = this.historyList.size();

            for(int n = 0; n < size; ++n) {
                Bundle webState = new Bundle();
                this.historyList.get(n).saveState(webState);
                bundle.putBundle(String.valueOf(n), webState);
                Logger logger = Logger.INSTANCE;
                WebBackForwardList backForwardList = this.historyList.get(n).copyBackForwardList();
                Intrinsics.checkNotNullExpressionValue(backForwardList, "historyList[n].copyBackForwardList()");
                // Logs each page's own back-forward count for debugging.
                logger.debug("save history" + n + " count=" + backForwardList.getSize());
            }

            bundle.putInt(SaveStateKeys.getIndexKey(), this.currentIndex);
            bundle.putInt(SaveStateKeys.getSizeKey(), this.historyList.size());
        }

    }

    /**
     * Does nothing unless both the index and size keys are present; otherwise it replaces all
     * pages. For example, size 3 and index 1 create three pages through createWebView, restore
     * each from keys "0" to "2", and attach only page 1.
     */
    public final void restoreHistory(Bundle bundle) {
        if (bundle != null && bundle.containsKey(SaveStateKeys.getIndexKey()) && bundle.containsKey(SaveStateKeys.getSizeKey())) {
            this.clear();
            this.currentIndex = bundle.getInt(SaveStateKeys.getIndexKey());
            int size = bundle.getInt(SaveStateKeys.getSizeKey());

            for(int n = 0; n < size; ++n) {
                Bundle webState = bundle.getBundle(String.valueOf(n));
                BrowserWebView webView = this.parentView.createWebView();
                // Pages other than the saved current one get no touchStrategy, matching how
                // pushPage leaves pages behind.
                if (n != this.currentIndex) {
                    webView.touchStrategy = null;
                }

                webView.restoreState(webState);
                this.historyList.add(webView);
                Logger logger = Logger.INSTANCE;
                WebBackForwardList backForwardList = webView.copyBackForwardList();
                Intrinsics.checkNotNullExpressionValue(backForwardList, "webView.copyBackForwardList()");
                logger.debug("restore history" + n + " count=" + backForwardList.getSize());
            }

            // Only historyList and currentIndex are rebuilt here. The parent is emptied and just
            // the current page is added, so the other pages stay detached until shown.
            this.parentView.removeAllViews();
            FrameLayout parent = this.parentView;
            BrowserWebView current = this.getCurrentView();
            if (current == null) {
                Intrinsics.throwNpe();
            }

            parent.addView((View) current);
        }

    }
}
