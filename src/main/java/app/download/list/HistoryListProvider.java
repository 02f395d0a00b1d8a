/*
 * Supplies the most-visited adapter's data. Each invoke returns what HistoryDao.queryTopVisited
 * yields, through one shared INSTANCE.
 */
package app.download.list;

import app.db.HistoryDao;

import com.quamevel.video.browser.global.bean.KTHistory;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryListProvider extends Lambda<ArrayList<KTHistory>> implements Function0<ArrayList<KTHistory>> {

    public final static HistoryListProvider INSTANCE=new HistoryListProvider();

    public HistoryListProvider(){
        super(0);
    }

    @Override
    public final ArrayList<KTHistory> invoke() {
        return HistoryDao.INSTANCE.queryTopVisited();
    }

}
