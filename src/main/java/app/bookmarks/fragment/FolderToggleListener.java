/*
 * Flips the activated state of the clicked view, which the bookmark dialog uses as its folder
 * checkbox, and hides the URL input while it is activated. SaveBookmarkHandler later reads that
 * same activated state as the folder flag.
 */
package app.bookmarks.fragment;

import android.view.View;
import android.widget.EditText;

import com.quamevel.peldenia.view.KTViewInput;

/**
 * Toggles folder checkbox activation and updates URL input visibility.
 */
public final class FolderToggleListener implements View.OnClickListener {
    public final KTViewInput urlInput;

    @Override
    public final void onClick(View v) {

        View it = v;

        // Example: an inactive toggle becomes activated and the URL field turns GONE; a second
        // click makes the field VISIBLE again.
        boolean activate = !it.isActivated();
        it.setActivated(activate);

        EditText urlEt = urlInput;

        int visibility = View.VISIBLE;
        if (it.isActivated()) {
            visibility = View.GONE;
        }
        urlEt.setVisibility(visibility);

    }

    public FolderToggleListener(KTViewInput urlInput) {
        this.urlInput = urlInput;
    }
}
