/*
 * Supplies the boolean "tab_flag" from the host fragment's arguments. A bundle without that key
 * gives false.
 */
package app.browser.web.fragment;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabFlagFunction extends Lambda<Boolean> implements Function0<Boolean> {

    public final WebFragment host;

    @Override
    public Boolean invoke() {
        Bundle bundle = host.getArguments();
        if (bundle != null) {
            return bundle.getBoolean("tab_flag");
        }
        // A fragment with no arguments bundle makes invoke throw a NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    public TabFlagFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}
