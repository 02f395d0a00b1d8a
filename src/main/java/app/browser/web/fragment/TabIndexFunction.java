/*
 * Supplies the int "tab_index" from the host fragment's arguments. A bundle without that key gives
 * 0.
 */
package app.browser.web.fragment;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabIndexFunction extends Lambda<Integer> implements Function0<Integer> {
    public final WebFragment host;

    @Override
    public Integer invoke() {
        Bundle bundle = host.getArguments();
        if (bundle != null) {
            return bundle.getInt("tab_index");
        }
        // A fragment with no arguments bundle makes invoke throw a NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    public TabIndexFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}
