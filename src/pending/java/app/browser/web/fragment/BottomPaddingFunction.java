package app.browser.web.fragment;

import android.view.View;

import f.c.a.b_2;
import collections.util.i;
import f.j;

public final class BottomPaddingFunction extends i implements b_2 {
    public final WebFragment host;

    @Override
    public Object a(Object obj) {
        int bottom = ((Number) obj).intValue();
        View view = host.K;
        // Skips when the padding already matches. setPaddingRelative also sets start, top and end
        // padding to 0. Nothing happens while K is null.
        if (view == null || view.getPaddingBottom() != bottom) {
            View view2 = host.K;
            if (view2 != null) {
                view2.setPaddingRelative(0, 0, 0, bottom);
            }
        }
        return j.a;
    }

    public BottomPaddingFunction(WebFragment host) {
        super(1);
        this.host = host;
    }
}
