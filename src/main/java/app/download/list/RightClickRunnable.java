package app.download.list;

import android.view.View;

import com.quamevel.peldenia.view.KTViewNavigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * When run, finds the owner's navigation view through the held FileListLoader and invokes its
 * right-click listener with that view. It does nothing if the view or the listener is absent.
 */
public final class RightClickRunnable implements Runnable {
    public final FileListLoader host;

    public final void run() {
        KTViewNavigation nav = host.owner.findNavigation();
        if (nav != null) {
            Function1<View, Unit> rightClickListener = nav.getRightClickListener();
            if (rightClickListener != null) {
                rightClickListener.invoke(nav);
            }
        }
    }

    public RightClickRunnable(FileListLoader host) {
        super();
        this.host = host;
    }
}
