/*
 * Saves twelve keywords, saves one of them again, and checks that getRecent returns the ten newest
 * with the repeated one first, while query with an empty string still finds twelve rows, so a
 * repeat updates its row instead of adding one.
 */
package app.db;

import com.quamevel.video.browser.global.bean.KTInputRecent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InputRecentDaoTest {

    private static List<String> recent() {
        List<String> words = new ArrayList<>();
        for (KTInputRecent row : InputRecentDao.INSTANCE.getRecent()) {
            words.add(row.getKeyWords());
        }
        return words;
    }

    @Test
    public void aRepeatedKeywordMovesToTheFrontOfTheTenMostRecent() throws Exception {
        InputRecentDao.clearAll();
        for (int i = 0; i < 12; i++) {
            InputRecentDao.INSTANCE.saveKeyword("word " + i);
            // The 2 ms pause gives each keyword a later update time, which sets the order.
            Thread.sleep(2);
        }
        InputRecentDao.INSTANCE.save("word 3");

        List<String> recent = recent();
        assertEquals(10, recent.size());
        assertEquals(List.of("word 3", "word 11", "word 10"), recent.subList(0, 3));
        assertEquals(12, InputRecentDao.INSTANCE.query("").size());
    }
}
