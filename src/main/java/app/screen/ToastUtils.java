package app.screen;

import android.content.Context;
import android.widget.Toast;

import app.App;
import app.core.res.AppResources;

import app.util.CommonHelpers;

public final class ToastUtils {
    /**
     * Uses the App instance as context, so callers need no Activity. The toast is short.
     */
    public static final void showToast(String msg) {
        if (msg == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "msg");
        }
        CommonHelpers.showToast(App.instance, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved to text through AppResources before it is shown.
     */
    public static final void showToastRes(int res) {
        showToast(AppResources.instance.getString(res));
    }

    /** The download screens' form: the same toast on the given context. */
    public static void show(Context context, CharSequence text, int length) {
        CommonHelpers.showToast(context, text, length);
    }
}
