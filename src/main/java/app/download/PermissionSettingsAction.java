package app.download;

import android.content.Intent;
import android.net.Uri;

import app.push.popup.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Positive-button action that opens permission settings for this app.
 */
public final class PermissionSettingsAction extends Lambda implements Function1 {
    public final ConfirmDialog dialog;

    public PermissionSettingsAction(ConfirmDialog confirmDialog) {
        super(1);
        this.dialog = confirmDialog;
    }

    @Override
    public Object invoke(Object obj) {
        try {
            // Tries the vendor permission-details screen first; where no activity handles it,
            // startActivity throws and the standard app details screen is opened instead.
            Intent intent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");
            intent.putExtra("packagename", this.dialog.getContext().getPackageName());
            this.dialog.getContext().startActivity(intent);
        } catch (Exception unused) {
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", this.dialog.getContext().getPackageName(), null));
            this.dialog.getContext().startActivity(intent2);
        }
        return Unit.INSTANCE;
    }
}
