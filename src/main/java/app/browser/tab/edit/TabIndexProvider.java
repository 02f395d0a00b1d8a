/*
 * Reads the int tab_index from a TabFragment's arguments and returns it boxed. Missing arguments
 * throw a NullPointerException, and a missing key yields 0, as Bundle.getInt does.
 */
package app.browser.tab.edit;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabIndexProvider extends Lambda implements Function0 {
    public final TabFragment fragment;

    @Override
    public Object invoke() {
        Bundle bundle = this.fragment.getArguments();
        if (bundle == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return bundle.getInt("tab_index");
    }

    public TabIndexProvider(TabFragment tabFragment) {
        super(0);
        this.fragment = tabFragment;
    }
}
