/*
 * Keeps browsing history rows and offers keyword search, the ten most visited, the full list by
 * recency, removal of old rows and an upsert keyed by URL. addOrUpdate refreshes the first row
 * whose url matches or inserts a new one, then posts a history-changed event so listeners can
 * reload. Members all go through INSTANCE, which is built when the class loads.
 */
package app.db;

import android.content.ContentValues;
import android.net.Uri;

import app.event.EventCodes;
import app.download.IconUrls;
import app.push.event.EventCenter;
import app.screen.Logger;

import com.quamevel.video.browser.global.bean.KTHistory;

import java.util.ArrayList;

public final class HistoryDao extends BaseDao<KTHistory> {
    public static final HistoryDao INSTANCE = new HistoryDao();

    public final ArrayList<KTHistory> search(String keywords) {
        // Each keyword is wrapped in % for both patterns, so it matches anywhere in the title or
        // url; ties in visit count go to the newer _id.
        return query("(title LIKE ? OR url LIKE ?) ORDER BY visited_count DESC, _id DESC LIMIT 0, 10", '%' + keywords + '%', '%' + keywords + '%');
    }

    public final ArrayList<KTHistory> getTopVisited() {
        return query("visited_count>=1 ORDER BY visited_count DESC, _id DESC LIMIT 0, 10", new String[0]);
    }

    public final void deleteExpired() {
        // entries older than 30 days
        delete("create_at < ?", String.valueOf(System.currentTimeMillis() - 2592000000L));
    }

    public final void addOrUpdate(String title, String url, boolean countVisit) {
        try {
            ArrayList<KTHistory> list = query("url=?", url);
            boolean hasTitle = true;
            if (list.size() > 0) {
                ContentValues contentValues = new ContentValues();
                if (countVisit) {
                    // The count is the stored value plus one, e.g. 4 becomes 5; with countVisit
                    // false only the timestamp and the title change.
                    contentValues.put("visited_count", Integer.valueOf(list.get(0).visitedCount + 1));
                }
                contentValues.put("create_at", Long.valueOf(System.currentTimeMillis()));
                // An empty title keeps the stored one instead of blanking it.
                if (title.length() <= 0) {
                    hasTitle = false;
                }
                if (hasTitle) {
                    contentValues.put("title", title);
                }
                INSTANCE.updateById(contentValues, list.get(0)._id);
            } else {
                KTHistory history = new KTHistory();
                if (title.length() == 0) {
                    title = url;
                }
                history.title = title;
                history.url = url;
                Uri parse = Uri.parse(url);
                String host = parse.getHost();
                // A url with no host ends the insert here; the catch below logs it and no row is
                // written, yet the event is still posted.
                if (host == null) {
                    throw new NullPointerException();
                }
                history.host = host;
                history.visitedCount = countVisit ? 1 : 0;
                history.iconUrl = IconUrls.INSTANCE.getIconUrl(url);
                // Turns the url hash into a small index, e.g. a hash of 20 gives 20 % 9 + 1 = 3.
                history.colorIndex = (Math.abs(url.hashCode()) % 9) + 1;
                history.createAt = System.currentTimeMillis();
                INSTANCE.table.insert(history);
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
        // notify listeners about the change
        EventCenter eventCenter = EventCenter.INSTANCE;
        int code = EventCodes.EventCode.HISTORY_CHANGED;
        EventCodes.EventCode.prepare();
        EventCenter.postWithDefaults(eventCenter, code, null, null, 6, null);
    }

    public final ArrayList<KTHistory> getAll() {
        return query("ORDER BY create_at DESC", new String[0]);
    }

    /** The names that callers give the members above. */
    public final ArrayList<KTHistory> queryRecent() {
        return getAll();
    }

    public final ArrayList<KTHistory> queryTopVisited() {
        return getTopVisited();
    }

    public static void addHistory(String title, String url, boolean countVisit) {
        INSTANCE.addOrUpdate(title, url, countVisit);
    }

    public static void clearAll() {
        INSTANCE.delete("");
    }

    public HistoryDao() {
        super(KTHistory.class);
    }
}
