/*
 * Supplies the delete-all view of a HomeFragment by looking up the bb id through the fragment's
 * root view; HomeFragment wraps it in a lazy delegate so this runs once per view.
 */
package app.download2;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.view.KTViewDeleteAll;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllViewProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return (KTViewDeleteAll) this.fragment.getRootView().findCachedView(R.id.bb);
    }

    public DeleteAllViewProvider(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final HomeFragment fragment;
}
