/*
 * Builds the main activity and adds ad views to its tab container to check when their banners
 * appear and at what height. KTAdView adds its banner only after a delay on the main looper, while
 * the DLNA banner from AdLoader finishes loading as soon as the looper idles. Both tests read the
 * height from the TextView that is the AdView's first child.
 */
package com.quamevel.ktad;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dlna.ui.AdLoader;
import kotlin.LazyKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad slots show the stand-in banner in the size they ask for. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    private KTActivityMain activity;
    private FrameLayout container;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        container = activity.findViewById(R.id.tab_container);
    }

    /**
     * Converts dp to pixels with the display density, truncating; for example 100 dp at density
     * 1.5 gives 150.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static TextView placeholder(View adView) {
        return (TextView) ((AdView) adView).getChildAt(0);
    }

    @Test
    public void adViewWithPlacementShowsItsBannerAfterTheLoadRound() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.placement, "video")
            .addAttribute(R.attr.adSize, "large_banner")
            .build();
        KTAdView slot = new KTAdView(activity, attrs);
        container.addView(slot);

        shadowOf(Looper.getMainLooper()).idle();
        // A plain idle adds nothing; the banner arrives only once two seconds of looper time have
        // passed.
        assertEquals(0, slot.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, slot.getChildCount());
        TextView banner = placeholder(slot.getChildAt(0));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The large_banner size asked for in the attributes comes out 100 dp tall.
        assertEquals(dp(100), banner.getLayoutParams().height);
        assertTrue(slot.getAdViews()[0].isUsed);
    }

    @Test
    public void dlnaBannerLoadsWithItsAdUnit() {
        AdView banner = (AdView) LazyKt.lazy(AdLoader.INSTANCE).getValue();
        container.addView(banner);
        // Loading is already under way after attaching, before any looper run.
        assertTrue(banner.isLoading());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isLoading());
        assertEquals(dp(100), placeholder(banner).getLayoutParams().height);
    }
}
