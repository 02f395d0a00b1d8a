/*
 * Checks, under Robolectric on a built main activity, that the confirm dialog's positive button
 * asks confirmListener and closes only when it returns false. The listener pops from a list, so
 * each click takes the next scripted answer: true first, then false.
 */
package app.push.popup;

import android.os.Looper;

import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmReturningTrueKeepsTheDialogOpenAndFalseClosesIt() {
        KTActivityMain activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        List<Boolean> answers = new ArrayList<>(List.of(true, false));
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.message = "Delete item ?";
        dialog.confirmListener = it -> answers.remove(0);
        dialog.show();

        dialog.findViewById(R.id.confirm_positive).performClick();
        // Idling the main looper lets any posted dismiss run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Both scripted answers were taken, so the listener ran once per click.
        assertEquals(0, answers.size());
    }
}
