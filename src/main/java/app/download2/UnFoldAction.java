/*
 * Called when the home page's delete-all view unfolds; it puts the most-visited adapter into edit
 * mode, which ClearVisitedAction turns off again.
 */
package app.download2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnFoldAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        this.fragment.adapter.setEditMode(true);
        return Unit.INSTANCE;
    }

    public UnFoldAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final HomeFragment fragment;
}
