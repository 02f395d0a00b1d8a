/*
 * Undoes the swap made by SwitchViewClickListener. It is the action that listener passes to
 * setupStage; it refreshes the privacy state, brings back the privacy settings layout and hides
 * the privacy view with fades, then enables the frames d7 and da again.
 */
package app.browser.tab.edit;

import android.view.View;
import android.widget.FrameLayout;

import app.App;
import app.view.ViewExtensions;
import app.util.CommonHelpers;

import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowTabListAction extends Lambda implements Function0 {
    /**
     * Held so the fragment can be reached as owner.owner.
     */
    public final SwitchViewClickListener owner;

    @Override
    public final Unit invoke() {
        TabEditFragment.refreshPrivacyState(this.owner.owner);
        View showView = owner.owner.getPrivacySettingsLy();
        View hideView = owner.owner.getPrivacyPv();
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
        // The visibility flags are set first, so each fade plays on a view already in its final
        // state.
        CommonHelpers.animateView(App.instance, android.R.anim.fade_in, showView);
        CommonHelpers.animateView(App.instance, android.R.anim.fade_out, hideView);
        FrameLayout tabAdd = (FrameLayout) this.owner.owner.findViewCached(R.id.d7);
        // Both frames are passed true; nothing here disables them again.
        ViewExtensions.setEnabledState(tabAdd, true);
        FrameLayout tabDelete = (FrameLayout) this.owner.owner.findViewCached(R.id.da);
        ViewExtensions.setEnabledState(tabDelete, true);
        return Unit.INSTANCE;
    }

    public ShowTabListAction(SwitchViewClickListener owner) {
        super(0);
        this.owner = owner;
    }
}
