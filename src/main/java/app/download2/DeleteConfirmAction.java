/*
 * Runs when the home page's delete-all view reports a delete. It shows a confirmation dialog with
 * the single-item text and a confirm label, whose confirm action is a ClearVisitedAction bound
 * back to this object so it reaches the same HomeFragment.
 */
package app.download2;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.video.browser.R;

import app.push.popup.ConfirmDialog;
import app.core.res.AppResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        FragmentActivity activity = this.fragment.getActivity();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.items = AppResources.INSTANCE.getString(R.string.str_global_delete_item);
        dialog.setConfirmText(AppResources.INSTANCE.getString(R.string.str_global_confirm));
        dialog.onConfirm = new ClearVisitedAction(this);
        dialog.show();
        return Unit.INSTANCE;
    }

    public DeleteConfirmAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final HomeFragment fragment;
}
