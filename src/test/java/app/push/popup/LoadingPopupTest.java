/*
 * Exercises LoadingPopup's two phases: getResult runs on a worker thread while the popup shows,
 * then onLoad is delivered on the main looper and the popup hides. The worker blocks on a latch
 * until the test has seen the popup showing, which fixes the order of the checks. A second test
 * calls show twice and inspects the content view's padding.
 */
package app.push.popup;

import android.os.Looper;
import android.view.View;

import app.base.util.ScreenMetrics;

import com.quamevel.video.browser.KTActivityMain;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingPopupTest {
    /**
     * Written by the worker and main threads and read by the test thread, hence volatile.
     */
    private volatile Thread workThread;
    private volatile Thread loadThread;

    @Test
    public void workRunsOffTheUiThreadThenTheResultArrivesOnItAndThePopupCloses() throws Exception {
        CountDownLatch shown = new CountDownLatch(1);
        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        LoadingPopup popup = new LoadingPopup(activity, new LoadingPopup.LoadingCallback() {
            @Override
            public Object getResult() {
                workThread = Thread.currentThread();
                try {
                    // Holds the worker until isShowing has been asserted, so the popup cannot
                    // close before that check.
                    shown.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }

            @Override
            public void onLoad() {
                loadThread = Thread.currentThread();
            }
        });
        popup.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        shown.countDown();

        // Polls up to 500 times at 10 ms, about five seconds, idling the looper each round so the
        // posted onLoad can run.
        for (int i = 0; i < 500 && loadThread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), workThread);
        assertSame(Looper.getMainLooper().getThread(), loadThread);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aSecondShowKeepsTheContentsPaddingNotItsPosition() {
        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        LoadingPopup popup = new LoadingPopup(activity, null);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        popup.show();

        View content = popup.getContentView();
        // After two show calls the right padding must be zero and the bottom padding at most twice
        // the navigation bar height.
        assertEquals(0, content.getPaddingRight());
        assertTrue(content.getPaddingBottom() <= 2 * ScreenMetrics.INSTANCE.navigationBarHeight());
    }
}
