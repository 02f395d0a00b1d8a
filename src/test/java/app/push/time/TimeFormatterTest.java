/*
 * Checks that TimeFormatter's section labels go by calendar date: any time since midnight is
 * Today, any time on the previous date is Yesterday, and older times get a year-month-day string.
 */
package app.push.time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    /**
     * Builds an epoch time at the given hour and minute, days calendar days back; seconds and
     * milliseconds keep their current values.
     */
    private static long daysAgoAt(int days, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, -days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return at.getTimeInMillis();
    }

    @Test
    public void sectionsFollowCalendarDaysNotTwentyFourHourWindows() {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.setTimeInMillis(daysAgoAt(2, 23, 59));

        assertEquals("Today", TimeFormatter.INSTANCE.format(daysAgoAt(0, 0, 0), true));
        assertEquals("Yesterday", TimeFormatter.INSTANCE.format(daysAgoAt(1, 23, 59), true));
        // Midnight yesterday can be well over 24 hours back, for example 42 hours at 18:00, yet
        // must still read Yesterday.
        assertEquals("Yesterday", TimeFormatter.INSTANCE.format(daysAgoAt(1, 0, 0), true));
        assertEquals(String.format("%d-%02d-%02d", twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH) + 1,
                twoDaysAgo.get(Calendar.DAY_OF_MONTH)), TimeFormatter.INSTANCE.format(twoDaysAgo.getTimeInMillis(), true));
    }
}
