package unnamed;

import app.download.StoragePermissionAction;
import app.permission.PermissionHelper;

/**
 * Invokes the granted callback of a StoragePermissionAction, if set.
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
                // onGranted is skipped, and the callback's result is discarded; both kinds behave
                // the same.
                kotlin.jvm.functions.Function0 onGranted = ((StoragePermissionAction) (PermissionHelper.PermissionsResultAction) holder).onGranted;
                if (onGranted != null) { Object result = onGranted.invoke(); }
                return;
            case 1:
                kotlin.jvm.functions.Function0 onGranted2 = ((StoragePermissionAction) (PermissionHelper.PermissionsResultAction) holder).onGranted;
                if (onGranted2 != null) { Object result2 = onGranted2.invoke(); }
                return;
            default:
                throw null;
        }
    }
}
