package app.browser.web.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BottomPaddingFunction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final WebFragment host;

    @Override
    public Unit invoke(Integer obj) {
        int bottom = ((Number) obj).intValue();
        View view = host.getView();
        // Skips when the padding already matches. setPaddingRelative also sets start, top and end
        // padding to 0. Nothing happens while K is null.
        if (view == null || view.getPaddingBottom() != bottom) {
            View view2 = host.getView();
            if (view2 != null) {
                view2.setPaddingRelative(0, 0, 0, bottom);
            }
        }
        return Unit.INSTANCE;
    }

    public BottomPaddingFunction(WebFragment host) {
        super(1);
        this.host = host;
    }
}
