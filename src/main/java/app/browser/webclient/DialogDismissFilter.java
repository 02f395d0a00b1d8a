/*
 * Shared one-argument function that takes a ConfirmDialog, throws if it is null, and otherwise
 * always returns false; callers can reuse the single static instance rather than build new ones.
 */
package app.browser.webclient;

import app.push.popup.ConfirmDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissFilter extends Lambda implements Function1 {

    public static final DialogDismissFilter instance = new DialogDismissFilter();

    public DialogDismissFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        Intrinsics.checkParameterIsNotNull((ConfirmDialog) dialog, "it");
        return false;
    }
}
