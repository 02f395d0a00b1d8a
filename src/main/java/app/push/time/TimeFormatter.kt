package app.push.time

import app.core.res.AppResources
import com.quamevel.video.browser.R
import java.util.Calendar

/** The day a time (ms) falls on, as a list's section title. */
object TimeFormatter {
    /** With relativeDay, today and yesterday are named; any other day is given as yyyy-MM-dd. */
    fun format(time: Long, relativeDay: Boolean): String {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        if (relativeDay && isSameDay(day, today)) return AppResources.getString(R.string.str_history_date_today)
        today.add(Calendar.DAY_OF_YEAR, -1)
        if (relativeDay && isSameDay(day, today)) return AppResources.getString(R.string.str_history_date_yesterday)
        return String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
    }

    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
