/*
 * Dialog action that, when invoked with a non-null ConfirmDialog, starts the stored intent. It
 * uses the context of the dialog given at construction rather than the one passed to invoke.
 */
package app.browser.webclient;

import android.content.Intent;

import app.push.popup.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class StartActivityAction extends Lambda implements Function1 {

    public final ConfirmDialog dialog;
    public final Intent intent;

    public StartActivityAction(ConfirmDialog confirmDialog, List list, Intent intent) {
        super(1);
        this.dialog = confirmDialog;
        this.intent = intent;
    }

    @Override
    public Object invoke(Object s) {
        Intrinsics.checkParameterIsNotNull((ConfirmDialog) s, "it");
        dialog.getContext().startActivity(intent);
        return Unit.INSTANCE;

    }
}
