/*
 * Delivers a permission string to a PermissionsResultAction when run; kind 0 and kind 1 both call
 * onPermissionDenied on target with argument.
 */
package unnamed;

import app.permission.PermissionHelper;

/**
 * Passes a permission to a PermissionsResultAction.
 */
public final class PermissionCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Must be a String or null; any other type makes the cast throw ClassCastException.
     */
    public final Object argument;

    public PermissionCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((PermissionHelper.PermissionsResultAction) target).onPermissionDenied((String) argument);
                return;
            case 1:
                ((PermissionHelper.PermissionsResultAction) target).onPermissionDenied((String) argument);
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
