/*
 * Exercises HistoryDao against the app database: addHistory stores or updates one row per URL, and
 * the queries for recent, most visited, search and expiry read those rows back. Each test starts
 * from an empty table, and the first also listens on EventCenter for the events that reach it once
 * the main looper is idled.
 */
package app.db;

import android.content.ContentValues;
import android.os.Looper;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.video.browser.global.bean.KTHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.push.event.EventCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {

    /**
     * Runs before each test so rows from an earlier test don't change counts or order.
     */
    @Before
    public void clear() {
        HistoryDao.clearAll();
    }

    private static List<String> urls(List<KTHistory> rows) {
        List<String> urls = new ArrayList<>();
        for (KTHistory row : rows) {
            urls.add(row.url);
        }
        return urls;
    }

    @Test
    public void aVisitUpdatesTheRowOfItsUrlAndTellsTheHistoryScreen() throws Exception {
        List<Integer> codes = new ArrayList<>();
        EventCenter.register(info -> codes.add(info.getCode()));

        HistoryDao.addHistory("Example", "https://example.com/a", true);
        KTHistory first = HistoryDao.INSTANCE.getAll().get(0);
        // The 5 ms pauses make each write's create_at strictly later, so the update can be shown
        // to move createAt forward and queryRecent has a fixed order.
        Thread.sleep(5);
        // Same URL with an empty title and true: the existing row is updated, its visit count ends
        // at 2 and the earlier title is kept.
        HistoryDao.addHistory("", "https://example.com/a", true);
        Thread.sleep(5);
        // Saved with false, this row keeps a visit count of 0.
        HistoryDao.addHistory("Other", "https://example.com/b", false);
        // no host: nothing is stored
        HistoryDao.addHistory("Broken", "about:blank", true);
        shadowOf(Looper.getMainLooper()).idle();

        // Newest first: the /b row was written last, so it comes before the updated /a row.
        List<KTHistory> rows = HistoryDao.INSTANCE.queryRecent();
        assertEquals(2, rows.size());
        KTHistory visited = rows.get(1);
        assertEquals(first._id, visited._id);
        assertEquals("Example", visited.title);
        assertEquals(2, visited.visitedCount);
        assertTrue(visited.createAt > first.createAt);
        assertEquals("example.com", visited.host);
        // The icon URL is built from the page's scheme and host plus /favicon.ico.
        assertEquals("https://example.com/favicon.ico", visited.iconUrl);
        assertTrue(visited.colorIndex >= 1 && visited.colorIndex <= 9);
        assertEquals(0, rows.get(0).visitedCount);
        assertEquals(4, codes.stream().filter(code -> code == 16).count());
    }

    @Test
    public void topVisitedSearchAndExpiry() {
        HistoryDao.addHistory("", "https://once.org/", true);
        HistoryDao.addHistory("Twice", "https://two.net/", true);
        HistoryDao.addHistory("Twice", "https://two.net/", true);
        HistoryDao.addHistory("Never counted", "https://zero.org/", false);

        // a new row without title shows its URL
        assertEquals("https://once.org/", HistoryDao.INSTANCE.search("once").get(0).title);
        // Only counted visits rank: two.net with 2 leads once.org with 1, and zero.org, saved with
        // false, is left out.
        assertEquals(List.of("https://two.net/", "https://once.org/"), urls(HistoryDao.INSTANCE.queryTopVisited()));
        assertEquals(List.of("https://once.org/", "https://zero.org/"), urls(HistoryDao.INSTANCE.search(".org")));
        // twi matches the title Twice but not the URL, so search looks at titles and ignores case.
        assertEquals(List.of("https://two.net/"), urls(HistoryDao.INSTANCE.search("twi")));

        KTHistory old = HistoryDao.INSTANCE.search("zero").get(0);
        ContentValues values = new ContentValues();
        // 31 days in milliseconds is 2,678,400,000, above Integer.MAX_VALUE, so the L keeps the
        // product in long arithmetic.
        values.put("create_at", System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        HistoryDao.INSTANCE.updateById(values, old._id);
        HistoryDao.INSTANCE.deleteExpired();
        assertEquals(List.of("https://two.net/", "https://once.org/"), urls(HistoryDao.INSTANCE.getAll()));
    }
}
