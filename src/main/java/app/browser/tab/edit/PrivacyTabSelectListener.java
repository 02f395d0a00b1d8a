/*
 * Reacts to a tap on an entry of the privacy tab list. It turns privacy mode on, stores the tapped
 * index as the tab position in TabManager, posts a tab-selected event and runs the owning
 * fragment's tab transition with false.
 */
package app.browser.tab.edit;

import app.event.EventCodes.EventCode;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivacyTabSelectListener extends Lambda implements Function1 {
    public final PrivacyTabViewGetter owner;

    @Override
    public Object invoke(Object tabIndex) {
        // Entry used by untyped Function1 callers: the argument must be a Number, whose int value
        // goes to the typed overload below.
        return this.invoke(((Number) tabIndex).intValue());
    }

    public final Unit invoke(int tabIndex) {
        TabManager.instance.setPrivacyMode(true);
        TabManager.instance.setTabPosition(tabIndex);
        EventCenter eventCenter = EventCenter.instance;
        EventCode code = EventCode.INSTANCE;
        // The two nulls and the mask 6 leave the remaining arguments of post at their defaults, so
        // only the tab-selected code is sent.
        EventCenter.post$default(eventCenter, EventCode.notifyTabSelected(), null, null, 6, null);
        TabEditFragment.animateTabTransition(this.owner.owner, false);
        return Unit.INSTANCE;
    }

    public PrivacyTabSelectListener(PrivacyTabViewGetter owner) {
        super(1);
        this.owner = owner;
    }
}
