/*
 * Deferred lookup that finds a ViewPager ancestor of the indicator through ViewLookup, registers
 * the indicator with it through the pager's method a, and returns the pager. When no ancestor is
 * found, it throws a NullPointerException. The cast requires the indicator to be an
 * OnPageChangeListener.
 */
package app.web.slide;

import androidx.viewpager.widget.ViewPager;

import app.base.util.ViewLookup;

import com.quamevel.video.browser.global.view.KTViewIndicator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IndicatorPagerBinder extends Lambda implements Function0 {

	public IndicatorPagerBinder(KTViewIndicator viewIndicator) {
		super(0);
		this.indicator = viewIndicator;
	}

	@Override
	public Object invoke() {
		Object findAncestor = ViewLookup.findAncestor(indicator, ViewPager.class);
		if (findAncestor == null) throw null;
		ViewPager viewPager = (ViewPager) findAncestor;
		viewPager.a((ViewPager.OnPageChangeListener) indicator);
		return viewPager;
	}

	public final KTViewIndicator indicator;
}
