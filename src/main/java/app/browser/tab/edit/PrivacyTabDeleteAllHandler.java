package app.browser.tab.edit;

import app.video.config.TabManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyTabDeleteAllHandler extends Lambda implements Function0 {
    public final PrivacyTabViewGetter owner;

    @Override
    public final Unit invoke() {
        // With no privacy tabs left, the transition runs with true; otherwise refreshPrivacyState runs,
        // while the normal list uses updateTabEmptyState.
        if (TabManager.instance.getPrivacyTabs().size() == 0) {
            TabEditFragment.animateTabTransition(this.owner.owner, true);
        } else {
            TabEditFragment.refreshPrivacyState(this.owner.owner);
        }

        return Unit.INSTANCE;
    }

    public PrivacyTabDeleteAllHandler(PrivacyTabViewGetter owner) {
        super(0);
        this.owner = owner;
    }
}
