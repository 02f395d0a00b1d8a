package app.browser.web.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BottomPaddingFunction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final WebFragment host;

    @Override
    public Unit invoke(Integer bottom) {
        View view = host.getView();
        // Skips when the padding already matches. setPaddingRelative also sets start, top and end
        // padding to 0. Nothing happens while the fragment has no view.
        if (view == null || view.getPaddingBottom() != bottom) {
            View hostView = host.getView();
            if (hostView != null) {
                hostView.setPaddingRelative(0, 0, 0, bottom);
            }
        }
        return Unit.INSTANCE;
    }

    public BottomPaddingFunction(WebFragment host) {
        super(1);
        this.host = host;
    }
}
