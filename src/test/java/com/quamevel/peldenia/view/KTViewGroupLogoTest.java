/*
 * Builds the logo view inside the main activity twice, once with the remote switch unwritten and
 * once after writing it false, and checks the click behavior of each.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The remote _group_logo_click switch makes the group logo open a group app's store listing. */
@RunWith(RobolectricTestRunner.class)
public class KTViewGroupLogoTest {
    @Test
    public void switchOnOpensTheNextGroupAppAndSwitchOffLeavesTheLogoPlain() {
        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();

        KTViewGroupLogo logo = new KTViewGroupLogo(activity, null);
        assertEquals(View.VISIBLE, logo.findViewById(R.id.mp).getVisibility());
        // With the switch unwritten the logo is clickable, and the click starts the store listing
        // of the next group app.
        logo.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.quamevel.browser", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // Committed before the second view is built, since the test expects the setting to show on
        // a new instance.
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("_group_logo_click", false).commit();
        KTViewGroupLogo plain = new KTViewGroupLogo(activity, null);
        assertEquals(View.GONE, plain.findViewById(R.id.mp).getVisibility());
        assertFalse(plain.hasOnClickListeners());
    }
}
