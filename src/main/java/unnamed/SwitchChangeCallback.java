/*
 * Reacts to two settings switches through two shared instances. Kind 0 stores the video-button
 * setting and posts a SWITCH event, and kind 1 stores the ad-block setting. The first argument is
 * the switch view, which is only checked for null, and the second is the new checked state. Each
 * call logs an analytics event before it writes to KTSettings.
 */
package unnamed;

import app.event.EventCodes.EventCode;
import com.app.video.browser.common.event.AnalyticsEvents;
import common.kit.service.remote.Analytics;
import app.push.event.EventCenter;
import com.quamevel.peldenia.view.KTViewSwitch;
import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwitchChangeCallback extends Lambda implements Function2 {
    public static final SwitchChangeCallback VIDEO_BUTTON_SWITCH = new SwitchChangeCallback(0);
    public static final SwitchChangeCallback AD_BLOCK_SWITCH = new SwitchChangeCallback(1);

    @Override
    public final Object invoke(Object obj, Object checked) {
        switch (this.kind) {
            case 0: {
                KTViewSwitch switchView = (KTViewSwitch) obj;
                // checked is unboxed before the view is checked, so a null Boolean raises a
                // NullPointerException even when the view is present.
                boolean booleanValue = ((Boolean) checked).booleanValue();
                if (switchView == null) {
                    Intrinsics.checkNotNullParameter(null, "<anonymous parameter 0>");
                    throw null;
                }
                Analytics.logEvent(AnalyticsEvents.videoButtonEvent());
                // The setting is written before the event is posted, so anything handling SWITCH
                // can already read the new value from KTSettings.
                KTSettings.INSTANCE.setShowVideoBtn(booleanValue);
                EventCenter eventCenter = EventCenter.INSTANCE;
                EventCode eventCode = EventCode.instance;
                // EventCode is initialised before posting. SWITCH is the event code, and the trailing
                // 6 and null take the defaults for the other arguments.
                EventCode.ensureInit();
                EventCenter.post$default(eventCenter, EventCode.SWITCH, null, null, 6, null);
                return Unit.INSTANCE;
            }
            case 1: {
                KTViewSwitch switchView = (KTViewSwitch) obj;
                boolean booleanValue = ((Boolean) checked).booleanValue();
                if (switchView == null) {
                    Intrinsics.checkNotNullParameter(null, "<anonymous parameter 0>");
                    throw null;
                }
                Analytics.logEvent(AnalyticsEvents.adBlockEvent());
                // No event is posted for the ad-block change, unlike kind 0.
                KTSettings.INSTANCE.setAdBlockEnabled(booleanValue);
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }

    public SwitchChangeCallback(int kind) {
        // The arity of 2 matches the two arguments that invoke takes.
        super(2);
        this.kind = kind;
    }

    public final int kind;
}
