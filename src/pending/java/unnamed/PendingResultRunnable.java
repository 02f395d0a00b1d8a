package unnamed;

import app.download.StoragePermissionAction;
import app.permission.PermissionHelper;

/**
 * Invokes the denied callback of a StoragePermissionAction, if set.
 */
public final class PendingResultRunnable implements Runnable {
    public final int kind;
    public final Object holder;

    public PendingResultRunnable(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The holder must be a StoragePermissionAction, or the cast throws. A null
                // onDenied is skipped, and the callback's result is discarded; both kinds behave
                // the same.
                f.c.a.a_2 onDenied = ((StoragePermissionAction) (PermissionHelper.PermissionsResultAction) holder).onDenied;
                if (onDenied != null) { f.j result = (f.j) onDenied.b(); }
                return;
            case 1:
                f.c.a.a_2 onDenied2 = ((StoragePermissionAction) (PermissionHelper.PermissionsResultAction) holder).onDenied;
                if (onDenied2 != null) { f.j result2 = (f.j) onDenied2.b(); }
                return;
            default:
                throw null;
        }
    }
}
