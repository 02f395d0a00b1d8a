/*
 * Checks that the package's launcher intent resolves to KTActivityMain and that starting it with
 * that intent leaves the app's application class, release mode, a seeded video_limit preference
 * and a shown tab container in place.
 */
package com.quamevel.video.browser;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentRunsTheApplicationAndShowsTheMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test fails if the launcher entry points to another
        // activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(KTActivityMain.class.getName(), launch.resolveActivity(context.getPackageManager()).getClassName());

        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class, launch).setup().get();

        // The Robolectric application instance is the app's own class, so its startup code ran.
        assertTrue(context instanceof KTApplication);
        assertEquals(App.AppMode.RELEASE, App.config.getAppMode());
        assertTrue(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).contains("video_limit"));
        assertTrue(activity.findViewById(R.id.tab_container).isShown());
    }
}
