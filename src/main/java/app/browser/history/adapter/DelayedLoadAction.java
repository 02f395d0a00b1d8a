/*
 * Supplies the history list to the adapter as a no-argument Kotlin function. On the call that
 * finds the owner's initialDelayDone flag unset, it first sleeps 300 ms, then returns HistoryDao's
 * recent-history query.
 */
package app.browser.history.adapter;

import app.db.HistoryDao;

import com.quamevel.video.browser.global.bean.KTHistory;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedLoadAction extends Lambda<ArrayList<KTHistory>> implements Function0<ArrayList<KTHistory>> {
    public final HistoryAdapter owner;

    @Override
    public ArrayList<KTHistory> invoke() {
        try {
            // Only the first load waits before querying
            if (!owner.initialDelayDone) {
                // The flag is set before sleeping, so later calls skip the pause.
                owner.initialDelayDone = true;
                Thread.sleep(300L);
            }

            return HistoryDao.INSTANCE.queryRecent();
        } catch (Throwable throwable) {
            // sneakyThrow always throws itself, so this outer throw never runs and is there only
            // to satisfy the compiler.
            throw sneakyThrow(throwable);
        }
    }

    public DelayedLoadAction(HistoryAdapter owner) {
        super(0);
		this.owner = owner;
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original Throwable, such
        // as an InterruptedException from sleep, propagates unchanged.
        throw (T) thrown;
    }
}
