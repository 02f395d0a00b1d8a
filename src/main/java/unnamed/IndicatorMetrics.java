package unnamed;

import com.quamevel.video.browser.global.view.KTViewIndicator;

/**
 * Page count and per-page width of a KTViewIndicator.
 */
public final class IndicatorMetrics extends f.c.b.i implements f.c.a.a_2 {
    public final int kind;
    public final Object holder;

    public IndicatorMetrics(int kind, Object holder) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                b.n.a.a_2 adapter = ((KTViewIndicator) holder).getPager().getAdapter();
                // The pager must have an adapter; a null adapter throws instead of counting as
                // zero pages.
                if (adapter == null) { f.c.b.h.a(); throw null; }
                f.c.b.h.a(adapter, "pager.adapter!!");
                return adapter.a();
            case 1:
                // This is integer division, so the remainder is dropped: a width of 1000 over 3
                // pages gives 333. A count of 0 throws ArithmeticException.
                return ((KTViewIndicator) holder).getWidth() / ((KTViewIndicator) holder).getCount();
            default:
                throw null;
        }
    }
}
