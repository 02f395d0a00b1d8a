/*
 * Deletes every checked entry of the folder adapter once the user confirms. It then clears the
 * selection, refreshes the list and runs the adapter's refresh callback if one is set.
 */
package app.download2;

import java.io.File;
import java.util.Map;

import app.push.popup.ConfirmDialog;
import app.file.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirm extends Lambda<Boolean> implements Function1<ConfirmDialog, Boolean> {

    public final DeleteClickListener listener;

    public DeleteConfirm(DeleteClickListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Boolean invoke(ConfirmDialog dialog) {
        // checkedStates maps a list position to its checked flag, so each key indexes
        // adapter.items; entries whose flag is false are skipped.
        for (Map.Entry<Integer, Boolean> entry : listener.fragment.adapter.checkedStates.entrySet()) {
            if (entry.getValue().booleanValue()) {
                File file = listener.fragment.adapter.items.get(entry.getKey());
                FileUtils.delete(file);
            }
        }
        // After deletion the positions no longer match items, so the map is emptied before the
        // list is reloaded.
        listener.fragment.adapter.checkedStates.clear();
        listener.fragment.adapter.refresh(true);

        Function0<Unit> refreshCallback = listener.fragment.adapter.refreshCallback;
        if (refreshCallback != null) {
            refreshCallback.invoke();
        }

        return false;
    }
}
