/*
 * Records typed search keywords: saving a keyword that already exists bumps its update_at, a new
 * one is inserted, and getRecent lists the ten latest by that timestamp.
 */
package app.db;

import android.content.ContentValues;

import com.quamevel.video.browser.global.bean.KTInputRecent;

import java.util.ArrayList;
import java.util.List;

public final class InputRecentDao extends BaseDao<KTInputRecent> {
    public static final InputRecentDao INSTANCE = new InputRecentDao();

    public final void save(String keywords) {
        // If a keyword is stored twice, only the first match is refreshed, and no new row is added
        // for it.
        List<KTInputRecent> list = table.query("key_words=?", keywords);
        if (!list.isEmpty()) {
            KTInputRecent recent = list.get(0);
            ContentValues contentValues = new ContentValues();
            contentValues.put("update_at", Long.valueOf(System.currentTimeMillis()));
            table.updateById(contentValues, recent.get_id());
            return;
        }
        // Uses the current time as the timestamp, so the new keyword sorts first in getRecent.
        table.insert(new KTInputRecent(0, keywords, System.currentTimeMillis()));
    }

    /** The names that callers give save and the clearing of every keyword. */
    public final void saveKeyword(String keywords) {
        save(keywords);
    }

    public static void clearAll() {
        INSTANCE.delete("");
    }

    public final ArrayList<KTInputRecent> getRecent() {
        return query("ORDER BY update_at DESC LIMIT 0, 10", new String[0]);
    }

    public InputRecentDao() {
        super(KTInputRecent.class);
    }
}
