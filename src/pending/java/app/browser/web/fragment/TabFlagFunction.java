package app.browser.web.fragment;

import android.os.Bundle;

import f.c.a.a_2;
import collections.util.h;
import collections.util.i;

public final class TabFlagFunction extends i implements a_2 {

    public final WebFragment host;

    @Override
    public Object b() {
        Bundle bundle = host.i;
        if (bundle != null) {
            // A missing key yields false, and a null argument bundle ends in throw null.
            return bundle.getBoolean("tab_flag");
        }
        h.a();
        throw null;
    }

    public TabFlagFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}
