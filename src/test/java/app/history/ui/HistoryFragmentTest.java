/*
 * Tests the history page by seeding the history database with four visits at set times and opening
 * a HistoryFragment on the main activity through an event of code 30 that carries it. Assertions
 * then read the list's rows, checks, sections, buttons and database contents. waitUntil sleeps
 * real time between main-looper idles, so work finished on other threads can post its results, and
 * fails the test if the condition is never met. Helpers read only the rows the recycler currently
 * has as children.
 */
package app.history.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.browser.history.adapter.HistoryAdapter;
import app.db.HistoryDao;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import peldenia.view.SelectableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history page, opened over the tabs as the page of event 30. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    private HistoryFragment page;

    @Before
    public void openThePage() {
        // The database is emptied first, so the list holds exactly the four visits added here.
        HistoryDao.clearAll();
        // Calendar months start at zero, so month 2 is March and this visit falls under the
        // section 2020-03-04.
        visit("Old page", "http://127.0.0.1:9/old", 2020, 2, 4);
        Calendar yesterday = Calendar.getInstance();
        // One day before now, so this visit lands in the Yesterday section.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        visit("Yesterday page", "http://127.0.0.1:9/yesterday", yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        HistoryDao.addHistory("Earlier today", "http://127.0.0.1:9/earlier", true);
        HistoryDao.addHistory("Latest", "http://127.0.0.1:9/latest", true);
        idle();
        // Sets the earlier visit's time to one millisecond before the latest one's, so the
        // newest-first order is fixed even if both inserts got the same time.
        ContentValues earlier = new ContentValues();
        earlier.put("create_at", HistoryDao.INSTANCE.query("url=?", "http://127.0.0.1:9/latest").get(0).createAt - 1);
        HistoryDao.INSTANCE.updateById(earlier, HistoryDao.INSTANCE.query("url=?", "http://127.0.0.1:9/earlier").get(0)._id);

        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        page = new HistoryFragment();
        // Posting event 30 with the fragment shows it over the tabs; setup waits until all four
        // rows are laid out.
        EventCenter.post(new KTEventInfo(30, "", page));
        waitUntil(() -> rows().size() == 4);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void visit(String title, String url, int year, int month, int day) {
        // Adds the visit, then overwrites its create_at with noon on the given date; get(0) throws
        // if no row has that URL.
        HistoryDao.addHistory(title, url, true);
        Calendar at = Calendar.getInstance();
        at.set(year, month, day, 12, 0);
        ContentValues values = new ContentValues();
        values.put("create_at", at.getTimeInMillis());
        HistoryDao.INSTANCE.updateById(values, HistoryDao.INSTANCE.query("url=?", url).get(0)._id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        // At most 500 rounds of a 10 ms sleep plus an idle, about five seconds, before the final
        // assertion fails on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private HistoryAdapter adapter() {
        // The fragment's history adapter holds the select mode, the checked count and the section
        // names.
        return page.historyState;
    }

    private KTViewRecycler list() {
        return page.requireView().findViewById(R.id.i6);
    }

    private KTViewNavigation navigation() {
        return page.requireView().findViewById(R.id.hm);
    }

    private View bar() {
        return page.requireView().findViewById(R.id.gx);
    }

    private TextView deleteButton() {
        return page.requireView().findViewById(R.id.kt);
    }

    private List<SelectableView> rows() {
        List<SelectableView> rows = new ArrayList<>();
        KTViewRecycler list = list();
        // Only rows the recycler has laid out count; a missing list yields an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add((SelectableView) list.getChildAt(i));
        }
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (SelectableView row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.ku)).getText().toString());
        }
        return titles;
    }

    private List<Boolean> checks() {
        List<Boolean> checks = new ArrayList<>();
        for (SelectableView row : rows()) {
            checks.add(row.isChecked());
        }
        return checks;
    }

    private List<String> urlsInDatabase() {
        List<String> urls = new ArrayList<>();
        for (KTHistory row : HistoryDao.INSTANCE.getAll()) {
            urls.add(row.url);
        }
        return urls;
    }

    private void confirmTheDialog(String message) {
        // Checks the latest dialog's message, then presses its positive button and runs the posted
        // work.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        dialog.findViewById(R.id.confirm_positive).performClick();
        idle();
    }

    @Test
    public void entriesAreListedNewestFirstUnderTheirDay() {
        assertEquals("History", ((TextView) navigation().findViewById(R.id.jl)).getText().toString());
        assertEquals(List.of("Latest", "Earlier today", "Yesterday page", "Old page"), titles());
        assertEquals("http://127.0.0.1:9/latest", ((TextView) rows().get(0).findViewById(R.id.kv)).getText().toString());
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only the first row of each day starts a section, so the four rows yield three names:
            // Today, Yesterday and the old date.
            if (adapter().isNewSection(i)) sections.add(adapter().getSectionName(i));
        }
        assertEquals(List.of("Today", "Yesterday", "2020-03-04"), sections);
    }

    @Test
    public void tappingAnEntryOpensItsUrl() {
        rows().get(2).performClick();

        assertEquals("http://127.0.0.1:9/yesterday", TabManager.INSTANCE.getUrl());
        assertFalse(adapter().getSelectMode());
    }

    @Test
    public void aLongPressEntersSelectModeWithThePressedRowChecked() {
        // A long press is consumed and checks only the pressed row; idling 500 ms lets the bottom
        // bar lay out, and the list's bottom padding then equals the bar's height.
        assertTrue(rows().get(1).performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(adapter().getSelectMode());
        assertTrue(rows().get(1).getSelectMode());
        assertEquals(List.of(false, true, false, false), checks());
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertTrue(deleteButton().isEnabled());
        assertTrue(navigation().getLeftDrawable() != null);
        assertTrue(bar().getHeight() > 0);
        assertEquals(bar().getHeight(), list().getPaddingBottom());
    }

    @Test
    public void theNavButtonEntersSelectModeWithNothingChecked() {
        // The d3 button enters select mode with nothing checked, so delete starts disabled.
        navigation().findViewById(R.id.d3).performClick();
        idle();

        assertTrue(adapter().getSelectMode());
        assertEquals(List.of(false, false, false, false), checks());
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertFalse(deleteButton().isEnabled());
    }

    @Test
    public void tapsInSelectModeToggleRowsAndTheButtonsFollow() {
        navigation().findViewById(R.id.d3).performClick();
        rows().get(0).performClick();
        rows().get(3).performClick();
        assertEquals(List.of(true, false, false, true), checks());
        assertTrue(deleteButton().isEnabled());
        // The left view is activated only once every row is checked: off with two of four, on with
        // all four.
        assertFalse(navigation().getLeftView().isActivated());

        rows().get(1).performClick();
        rows().get(2).performClick();
        assertTrue(navigation().getLeftView().isActivated());

        // Tapping each row again unchecks it, and with nothing checked delete is disabled.
        for (SelectableView row : rows()) row.performClick();
        assertEquals(List.of(false, false, false, false), checks());
        assertFalse(deleteButton().isEnabled());
    }

    @Test
    public void theSelectAllButtonChecksEveryRowThenNone() {
        rows().get(2).performLongClick();
        View selectAll = navigation().findViewById(R.id.cx);

        // cx checks every row, and a second tap unchecks them all.
        selectAll.performClick();
        idle();
        assertEquals(List.of(true, true, true, true), checks());
        assertEquals(4, adapter().getCheckedCount());

        selectAll.performClick();
        idle();
        assertEquals(List.of(false, false, false, false), checks());
        assertFalse(deleteButton().isEnabled());
    }

    @Test
    public void theNavButtonAndBackLeaveSelectMode() {
        // In select mode d3 leaves it, hiding the bar, clearing the padding, the checks and the
        // left icon.
        rows().get(0).performLongClick();
        navigation().findViewById(R.id.d3).performClick();
        idle();
        assertFalse(adapter().getSelectMode());
        assertEquals(View.GONE, bar().getVisibility());
        assertEquals(0, list().getPaddingBottom());
        assertEquals(0, adapter().getCheckedCount());
        assertEquals(null, navigation().getLeftDrawable());
        assertFalse(rows().get(0).getSelectMode());

        rows().get(1).performLongClick();
        // Back leaves select mode without closing the page, which stays under the tag settings.
        activity.onBackPressed();
        idle();
        assertFalse(adapter().getSelectMode());
        assertEquals(View.GONE, bar().getVisibility());
        assertSame(page, activity.getSupportFragmentManager().findFragmentByTag("settings"));
    }

    @Test
    public void deletingSomeRowsRemovesThemAndStaysInSelectMode() {
        rows().get(2).performLongClick();
        deleteButton().performClick();
        // With one row checked the dialog asks Delete item?; afterwards the list reloads to three
        // rows and stays in select mode with nothing checked.
        confirmTheDialog("Delete item?");

        waitUntil(() -> rows().size() == 3);
        assertEquals(List.of("http://127.0.0.1:9/latest", "http://127.0.0.1:9/earlier", "http://127.0.0.1:9/old"), urlsInDatabase());
        assertEquals(List.of("Latest", "Earlier today", "Old page"), titles());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(adapter().getSelectMode());
        assertEquals(List.of(false, false, false), checks());
    }

    @Test
    public void deletingEveryRowEmptiesTheListAndLeavesSelectMode() {
        navigation().findViewById(R.id.d3).performClick();
        navigation().findViewById(R.id.cx).performClick();
        deleteButton().performClick();
        // With every row checked the dialog asks Delete selected?; deleting all rows empties the
        // database and the list and leaves select mode.
        confirmTheDialog("Delete selected?");

        waitUntil(() -> !adapter().getSelectMode());
        assertEquals(List.of(), urlsInDatabase());
        assertEquals(0, adapter().getItemCount());
        assertEquals(View.GONE, bar().getVisibility());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewVisitReloadsTheList() {
        // A new visit added while the page is open reloads the list, putting the new page first.
        HistoryDao.addHistory("New page", "http://127.0.0.1:9/new", true);

        waitUntil(() -> rows().size() == 5);
        assertEquals("New page", titles().get(0));
    }
}
