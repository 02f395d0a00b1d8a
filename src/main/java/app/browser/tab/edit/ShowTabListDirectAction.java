/*
 * Does the same work as ShowTabListAction but holds the fragment directly instead of going through
 * a click listener. It refreshes the privacy state, shows the privacy settings layout, hides the
 * privacy view, fades both and enables the frames d7 and da.
 */
package app.browser.tab.edit;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.App;
import app.view.ViewExtensions;
import app.util.CommonHelpers;

import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowTabListDirectAction extends Lambda implements Function0 {
    public final TabEditFragment owner;

    @Override
    public final Unit invoke() {
        TabEditFragment.refreshPrivacyState(this.owner);
        View showView = this.owner.getPrivacySettingsLy();
        View hideView = this.owner.getPrivacyPv();
        // Visibility changes come before the animations, so the fade-in plays on a visible view
        // and the fade-out plays on one already gone.
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
        Context context = App.instance;
        CommonHelpers.animateView(context, android.R.anim.fade_in, showView);
        context = App.instance;
        CommonHelpers.animateView(context, android.R.anim.fade_out, hideView);
        FrameLayout tabAdd = (FrameLayout) this.owner.findViewCached(R.id.d7);
        ViewExtensions.setEnabledState(tabAdd, true);
        // The tabAdd variable is reused here for the frame with id da; both frames end up enabled.
        tabAdd = (FrameLayout) this.owner.findViewCached(R.id.da);
        ViewExtensions.setEnabledState(tabAdd, true);
        return Unit.INSTANCE;
    }

    public ShowTabListDirectAction(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
