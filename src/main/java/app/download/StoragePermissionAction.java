/*
 * Permission result handler for storage access. On denial it shows a dialog with the permission
 * alert, whose positive button leads to the app's settings, then runs the optional onDenied
 * callback.
 */
package app.download;

import android.app.Activity;

import app.core.res.AppResources;
import app.permission.PermissionHelper;
import app.push.popup.ConfirmDialog;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function0;

public final class StoragePermissionAction extends PermissionHelper.PermissionsResultAction {
    public final Activity activity;
    public final Function0 onDenied;
    public final Function0 onGranted;

    public StoragePermissionAction(Activity activity, Function0 onDenied, Function0 onGranted) {
        this.activity = activity;
        this.onDenied = onDenied;
        this.onGranted = onGranted;
    }

    @Override
    public void onPermissionDenied(String permission) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
        confirmDialog.message = AppResources.INSTANCE.getString(R.string.str_global_permission_alert);
        confirmDialog.onPositive = new PermissionSettingsAction(confirmDialog);
        confirmDialog.show();
        // Runs right after the dialog is shown, without waiting for the user to answer it; a null
        // callback is skipped.
        Function0 callback = this.onDenied;
        if (callback != null) {
            callback.invoke();
        }
    }
}
