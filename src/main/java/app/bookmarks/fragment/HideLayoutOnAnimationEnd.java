/*
 * Finishes the hide animation of a BookmarkHolder's layout. Once the animator ends, the layout is
 * set to GONE and the owning fragment returns to normal mode through
 * BookmarksFragment.resetSelectionMode.
 */
package app.bookmarks.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.bookmarks.holder.BookmarkHolder;

/**
 * Hides layout and resets selection mode when animation ends.
 */
public final class HideLayoutOnAnimationEnd extends AnimatorListenerAdapter {
    public final BookmarkHolder adapter;
    public final BookmarkState bookmarkState;

    public HideLayoutOnAnimationEnd(BookmarkHolder adapterItem, BookmarkState bookmark) {
        adapter = adapterItem;
        bookmarkState = bookmark;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // layout may be null, and the fragment reset still runs in that case.
        if (adapter.layout != null) {
            adapter.layout.setVisibility(View.GONE);
        }
        // The fragment is taken from the BookmarkState that was passed in.
        BookmarksFragment.resetSelectionMode(bookmarkState.fragment);
    }
}
