package app.browser.tab.edit;

import app.video.config.TabManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NormalTabDeleteAllHandler extends Lambda implements Function0 {
    public final NormalTabViewGetter owner;

    @Override
    public final Unit invoke() {
        // With no normal tabs left, the transition runs with true; otherwise updateTabEmptyState runs
        // instead of the transition.
        if (TabManager.instance.getNormalTabs().size() == 0) {
            TabEditFragment.animateTabTransition(this.owner.owner, true);
        } else {
            TabEditFragment.updateTabEmptyState(this.owner.owner);
        }

        return Unit.INSTANCE;
    }

    public NormalTabDeleteAllHandler(NormalTabViewGetter owner) {
        super(0);
        this.owner = owner;
    }
}
