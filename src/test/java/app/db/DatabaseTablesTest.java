package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamevel.video.browser.global.bean.KTBookmarks;
import com.quamevel.video.browser.global.bean.KTHistory;
import com.quamevel.video.browser.global.bean.KTInputRecent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTablesTest {

    /**
     * Reads the table_info rows, whose column 1 is the column name and column 2 its declared type;
     * the LinkedHashMap keeps the table's column order, so toString makes that order part of each
     * assertion.
     */
    private static Map<String, String> columns(SQLiteDatabase db, String table) {
        Map<String, String> columns = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(1), cursor.getString(2));
            }
        }
        return columns;
    }

    @Test
    public void eachBeanGetsATableWithItsFieldsAsSnakeCaseColumns() {
        // as the DAOs get their tables (their singletons may hold an earlier test's database)
        for (Class<?> bean : new Class<?>[]{KTInputRecent.class, KTHistory.class, KTBookmarks.class}) {
            App.instance.getDatabase().getTable(bean);
        }
        SQLiteDatabase db = App.instance.getDatabase().getReadableDatabase();

        // Table and column names split before each capital, so KTInputRecent gives
        // k_t_input_recent and keyWords gives key_words; _id is the INTEGER key.
        assertEquals("{_id=INTEGER, key_words=TEXT, update_at=TEXT}", columns(db, "k_t_input_recent").toString());
        // superclass (KTShortcut) fields first; only int and boolean fields are INT
        assertEquals("{_id=INTEGER, title=TEXT, url=TEXT, icon_url=TEXT, color_index=INT, host=TEXT, visited_count=INT, create_at=TEXT}",
                columns(db, "k_t_history").toString());
        assertEquals("{_id=INTEGER, title=TEXT, url=TEXT, icon_url=TEXT, color_index=INT, folder=INT, parent=INT, position=INT}",
                columns(db, "k_t_bookmarks").toString());
        // a class without fields makes no valid statement
        assertFalse(App.instance.getDatabase().createTable(db, Object.class));
    }
}
