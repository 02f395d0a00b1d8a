/*
 * Computes sizes for a KTViewIndicator on each invoke: kind 0 returns the page count of its
 * pager's adapter, and kind 1 divides the indicator's width by its getCount().
 */
package unnamed;

import com.quamevel.video.browser.global.view.KTViewIndicator;

/**
 * Page count and per-page width of a KTViewIndicator.
 */
public final class IndicatorMetrics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object holder;

    public IndicatorMetrics(int kind, Object holder) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                androidx.viewpager.widget.PagerAdapter adapter = ((KTViewIndicator) holder).getPager().getAdapter();
                // A pager with no adapter throws here instead of reporting zero pages.
                if (adapter == null) { kotlin.jvm.internal.Intrinsics.throwNpe(); throw null; }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adapter, "pager.adapter!!");
                return adapter.getCount();
            case 1:
                // Integer division drops the remainder: a width of 100 with a count of 3 gives 33,
                // and a count of 0 throws ArithmeticException.
                return ((KTViewIndicator) holder).getWidth() / ((KTViewIndicator) holder).getCount();
            default:
                throw null;
        }
    }
}
