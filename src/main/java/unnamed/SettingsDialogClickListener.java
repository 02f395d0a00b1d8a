/*
 * Handles taps on the entries of a settings popup, with one action per listener chosen by the
 * action number. Most actions log an analytics event, do their work and then dismiss the popup.
 * Actions 3 and 4 build a ConfirmDialog on the popup's activity and show it before the popup
 * closes. Action 2 is the only one that can leave the popup open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.browser.search.engine.ClearDataAdapter;
import app.browser.search.engine.SearchEngineAdapter;
import com.app.video.browser.common.event.AnalyticsEvents;
import app.db.BookmarkRepository;
import app.video.config.TabManager;
import app.guide.ClearDataAction;
import app.guide.DialogDismissLambda;
import app.guide.SettingsPopupWindow;
import app.App;
import app.screen.ToastUtils;
import app.core.common.util.Feedback;
import app.core.res.AppResources;
import app.push.popup.ConfirmDialog;
import common.kit.service.remote.Analytics;
import app.core.shared.service.PushSubscriber;
import com.quamevel.peldenia.KTActivityPrivacyPolicy;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Analytics.logEvent("slide_policy");
                Context context = App.appContext();
                Intent intent = new Intent();
                intent.setClass(App.appContext(), KTActivityPrivacyPolicy.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, so with this flag the start does not depend on
                // which context appContext() returns.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            }
            case 1:
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            case 2:
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                // An inactive view does nothing at all: no bookmark is saved, no toast is shown,
                // and the popup stays open.
                if (view.isActivated()) {
                    // Saves the current tab's URL and title from TabManager.videoConfig as they
                    // are at the moment of the tap.
                    BookmarkRepository.save$default(BookmarkRepository.INSTANCE, 0, TabManager.videoConfig.getUrl(), TabManager.videoConfig.getTitle(), false, 8, null);
                    ToastUtils.showToastRes(R.string.str_global_done);
                    ((SettingsPopupWindow) this.dialog).dismiss();
                    return;
                }
                return;
            case 3: {
                Analytics.logEvent(AnalyticsEvents.SEARCH_ENGINE);
                ConfirmDialog confirmDialog = new ConfirmDialog(((SettingsPopupWindow) this.dialog).activity);
                confirmDialog.title = AppResources.getString(R.string.str_settings_title_search_engine);
                // The list is built on the dialog's own context and set as its content before
                // show(), so it is already in place when the dialog appears.
                KTViewRecycler recycler = new KTViewRecycler(confirmDialog.context, null);
                recycler.setAdapter(new SearchEngineAdapter(new DialogDismissLambda(confirmDialog)));
                confirmDialog.content = recycler;
                confirmDialog.show();
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            }
            case 4: {
                Analytics.logEvent(AnalyticsEvents.CLEAR_DATA);
                ConfirmDialog confirmDialog = new ConfirmDialog(((SettingsPopupWindow) this.dialog).activity);
                confirmDialog.title = AppResources.getString(R.string.str_settings_title_clear_data);
                KTViewRecycler recycler = new KTViewRecycler(confirmDialog.context, null);
                recycler.setAdapter(new ClearDataAdapter());
                confirmDialog.content = recycler;
                // Unlike action 3, the clear-data dialog gets a ClearDataAction listener built on
                // itself, and its adapter gets no reference to the dialog.
                confirmDialog.listener = new ClearDataAction(confirmDialog);
                confirmDialog.show();
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            }
            case 5:
                Analytics.logEvent("slide_help_us");
                try {
                    Feedback.INSTANCE.sendEmail();
                } catch (Exception e) {
                    // Any exception from sending mail, not only a missing client, ends in the
                    // no-email-client toast, and the popup is dismissed either way.
                    ToastUtils.showToastRes(R.string.str_global_no_email_client);
                }
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            case 6:
                PushSubscriber.subscribe();
                ((SettingsPopupWindow) this.dialog).dismiss();
                return;
            default:
                // Action numbers outside 0 to 6 throw a NullPointerException.
                throw null;
        }
    }

    public SettingsDialogClickListener(int action, Object dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public final int action;
    public final Object dialog;
}
