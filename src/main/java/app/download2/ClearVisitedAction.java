/*
 * Confirm handler for the home page's delete dialog. It writes 0 into the visited_count column
 * through the history DAO. It then animates the delete-all view to its target width, leaves edit
 * mode and reloads the most-visited adapter, reaching that HomeFragment through the
 * DeleteConfirmAction that built it.
 */
package app.download2;

import android.content.ContentValues;

import app.db.BaseDao;
import app.db.HistoryDao;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearVisitedAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object it) {
        // reset the visit counters of every history entry
        BaseDao historyDao = HistoryDao.INSTANCE;
        ContentValues values = new ContentValues();
        Integer visitedCount = 0;
        values.put("visited_count", visitedCount);
        historyDao.update(values, null, new String[0]);
        this.owner.fragment.getDeleteAllView().animateToTargetWidth();
        this.owner.fragment.adapter.setEditMode(false);
        this.owner.fragment.adapter.refresh(true);
        return false;
    }

    public ClearVisitedAction(DeleteConfirmAction owner) {
        // Arity 1 matches the one argument the dialog passes on confirm, which invoke ignores.
        super(1);
        this.owner = owner;
    }

    public final DeleteConfirmAction owner;
}
