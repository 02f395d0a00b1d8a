/*
 * Robolectric tests of the app shell. The first checks that EventCenter delivers posted codes,
 * including one posted from another thread, to a fragment still attached to KTActivityMain and not
 * to a removed one. The second checks that values set through KTSettings are read back by new
 * PreferenceDelegate instances.
 */
package app;

import android.os.Looper;

import app.browser.core.pref.PreferenceDelegate;
import app.core.ui.fragment.BaseFragment;
import app.push.event.EventCenter;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Records each event code it receives, in arrival order.
     */
    public static class Listening extends BaseFragment {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        public void onEvent(KTEventInfo info) {
            codes.add(info.getCode());
        }
    }

    @Test
    public void anEventReachesLiveFragmentsAndNotDestroyedOnes() throws InterruptedException {
        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        Listening live = new Listening();
        Listening gone = new Listening();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.tab_container, live).add(R.id.tab_container, gone).commitNow();
        // Removing gone before anything is posted lets the test check that a fragment taken out
        // this way gets no events.
        activity.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();

        EventCenter.post(16);
        Thread worker = new Thread(() -> EventCenter.post(26, "from a worker", null));
        worker.start();
        worker.join();
        // The worker's post is seen only after the main looper runs; idling it delivers the post
        // before the asserts, so the order is 16 then 26.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(16, 26), live.codes);
        assertEquals(List.of(), gone.codes);
    }

    @Test
    public void aSettingSurvivesANewDelegate() {
        KTSettings.INSTANCE.setAdBlockEnabled(false);
        KTSettings.INSTANCE.setDownloadFolder("/sdcard/Movies");

        // The new delegates' defaults, true and "", differ from the values just set, so these
        // asserts pass only when the stored values are read.
        assertFalse((Boolean) new PreferenceDelegate<>(true).getValue(null, KTSettings.$$delegatedProperties[19]));
        assertEquals("/sdcard/Movies", new PreferenceDelegate<>("").getValue(null, KTSettings.$$delegatedProperties[9]));
    }
}
