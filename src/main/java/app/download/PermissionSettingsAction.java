/*
 * Positive-button action for the permission dialog that opens a system screen where the app's
 * permissions can be changed; its argument is ignored.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.push.popup.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionSettingsAction extends Lambda implements Function1 {
    public final ConfirmDialog dialog;

    public PermissionSettingsAction(ConfirmDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object it) {
        // Tries a vendor-specific permission screen first; if starting it throws, for instance
        // because no activity handles that action, the standard app-details settings page for this
        // package opens instead.
        try {
            Intent intent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");
            intent.putExtra("packagename", this.dialog.getContext().getPackageName());
            this.dialog.getContext().startActivity(intent);
        } catch (Exception e) {
            Intent detailsIntent = new Intent();
            detailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            detailsIntent.setData(Uri.fromParts("package", this.dialog.getContext().getPackageName(), null));
            this.dialog.getContext().startActivity(detailsIntent);
        }
        return Unit.INSTANCE;
    }
}
