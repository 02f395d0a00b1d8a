/*
 * Handles a finished pattern entry on a privacy verify view, in one of three modes chosen by kind.
 * Kinds 0 and 2 run a two-step set-up: the first entry is held on the view, and a later entry must
 * equal it before it is saved to KTSettings. Kind 0 also shows a toast and marks PrivacyLock
 * unlocked, while kind 2 only saves. Kind 1 checks an entry against the saved pattern and counts
 * misses on the view. On success, each kind runs the optional onDone callback, and every path that
 * does not throw returns Unit.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import app.App;
import app.browser.common.PrivacyLock;
import app.core.res.AppResources;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPatternCallback extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String pattern = (String) obj;
                if (pattern == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                } else if (KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify) this.view) == null) {
                    // A null held pattern means this is the first entry, so the entry is only
                    // stored and the tip asks the user to confirm it.
                    KTViewPrivacyVerify.setPattern((KTViewPrivacyVerify) this.view, pattern);
                    TextView tv_pattern_tips = (TextView) ((KTViewPrivacyVerify) this.view).findCachedView(R.id.lf);
                    Intrinsics.checkExpressionValueIsNotNull(tv_pattern_tips, "tv_pattern_tips");
                    tv_pattern_tips.setText(AppResources.getString(R.string.str_privacy_confirm_pattern));
                    return Unit.INSTANCE;
                } else if (!Intrinsics.areEqual(KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify) this.view), pattern)) {
                    // A mismatch keeps the first pattern, so the user confirms against it again.
                    // Entering A and then B leaves A held and shows the wrong-pattern tip, and a
                    // later A succeeds.
                    TextView tv_pattern_tips2 = (TextView) ((KTViewPrivacyVerify) this.view).findCachedView(R.id.lf);
                    Intrinsics.checkExpressionValueIsNotNull(tv_pattern_tips2, "tv_pattern_tips");
                    tv_pattern_tips2.setText(AppResources.getString(R.string.str_privacy_wrong_pattern));
                    return Unit.INSTANCE;
                } else {
                    String msg = AppResources.getString(R.string.str_privacy_enabled_toast);
                    if (msg == null) {
                        Intrinsics.checkNotNullParameter(null, "msg");
                        throw null;
                    }
                    Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
                    // The pattern is saved before PrivacyLock is set and onDone runs, so the
                    // callback already sees the new pattern in KTSettings.
                    KTSettings.INSTANCE.setPrivacyPattern(pattern);
                    PrivacyLock.unlocked = true;
                    // onDone is optional. When it is null the set-up still completes and only the
                    // callback is skipped.
                    Function0 callback = (Function0) this.onDone;
                    if (callback == null) {
                        return Unit.INSTANCE;
                    }
                    Unit result = (Unit) callback.invoke();
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                String pattern = (String) obj;
                if (pattern == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                } else if (Intrinsics.areEqual(pattern, KTSettings.INSTANCE.getPrivacyPattern())) {
                    // A match unlocks without touching the wrong count, which keeps whatever value
                    // it had.
                    PrivacyLock.unlocked = true;
                    Function0 callback = (Function0) this.onDone;
                    if (callback == null) {
                        return Unit.INSTANCE;
                    }
                    Unit result = (Unit) callback.invoke();
                    return Unit.INSTANCE;
                } else {
                    KTViewPrivacyVerify verifyView = (KTViewPrivacyVerify) this.view;
                    // Each miss adds one to the count kept on the view, and this happens before
                    // the threshold check.
                    KTViewPrivacyVerify.setWrongCount(verifyView, KTViewPrivacyVerify.getWrongCount(verifyView) + 1);
                    TextView tv_pattern_tips3 = (TextView) ((KTViewPrivacyVerify) this.view).findCachedView(R.id.lf);
                    Intrinsics.checkExpressionValueIsNotNull(tv_pattern_tips3, "tv_pattern_tips");
                    tv_pattern_tips3.setText(AppResources.getString(R.string.str_privacy_wrong_pattern));
                    // Misses one and two only change the tip. Miss three and every later miss also
                    // record the current time again and show the wait toast again.
                    if (KTViewPrivacyVerify.getWrongCount((KTViewPrivacyVerify) this.view) >= 3) {
                        // The time is stored in milliseconds since the epoch in KTSettings, and
                        // this callback never reads it back.
                        KTSettings.INSTANCE.setPrivacyLastWrongTime(System.currentTimeMillis());
                        String msg = AppResources.getString(R.string.str_privacy_try_after_one_minute);
                        if (msg == null) {
                            Intrinsics.checkNotNullParameter(null, "msg");
                            throw null;
                        }
                        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                String pattern = (String) obj;
                if (pattern == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                } else if (KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify) this.view) == null) {
                    KTViewPrivacyVerify.setPattern((KTViewPrivacyVerify) this.view, pattern);
                    TextView tv_pattern_tips4 = (TextView) ((KTViewPrivacyVerify) this.view).findCachedView(R.id.lf);
                    Intrinsics.checkExpressionValueIsNotNull(tv_pattern_tips4, "tv_pattern_tips");
                    tv_pattern_tips4.setText(AppResources.getString(R.string.str_privacy_confirm_pattern));
                    return Unit.INSTANCE;
                } else if (!Intrinsics.areEqual(KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify) this.view), pattern)) {
                    TextView tv_pattern_tips5 = (TextView) ((KTViewPrivacyVerify) this.view).findCachedView(R.id.lf);
                    Intrinsics.checkExpressionValueIsNotNull(tv_pattern_tips5, "tv_pattern_tips");
                    tv_pattern_tips5.setText(AppResources.getString(R.string.str_privacy_wrong_pattern));
                    return Unit.INSTANCE;
                } else {
                    // Unlike kind 0, a confirmed pattern here is only saved: no toast is shown and
                    // PrivacyLock is left as it was.
                    KTSettings.INSTANCE.setPrivacyPattern(pattern);
                    Function0 callback = (Function0) this.onDone;
                    if (callback == null) {
                        return Unit.INSTANCE;
                    }
                    Unit result = (Unit) callback.invoke();
                    return Unit.INSTANCE;
                }
            }
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    /**
     * view must be a KTViewPrivacyVerify and onDone a Function0 or null. Both are cast on each
     * call, so a wrong type fails when the callback runs, not at construction.
     */
    public PrivacyPatternCallback(int kind, Object view, Object onDone) {
        super(1);
        this.kind = kind;
        this.view = view;
        this.onDone = onDone;
    }

    public final int kind;
    public final Object onDone;
    public final Object view;
}
