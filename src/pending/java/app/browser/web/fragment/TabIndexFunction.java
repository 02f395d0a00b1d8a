package app.browser.web.fragment;

import android.os.Bundle;

import f.c.a.a_2;
import collections.util.h;
import collections.util.i;

public final class TabIndexFunction extends i implements a_2 {
    public final WebFragment host;

    @Override
    public Object b() {
        Bundle bundle = host.i;
        if (bundle != null) {
            // A missing key yields index 0, and a null argument bundle ends in throw null.
            return bundle.getInt("tab_index");
        }
        h.a();
        throw null;
    }

    public TabIndexFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}
