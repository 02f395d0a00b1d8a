/*
 * Handles a click on the switch view by showing the privacy view and hiding the privacy settings
 * layout, each with a fade. It then starts stage 0 of the privacy view, passing a
 * ShowTabListAction that later reverses this swap.
 */
package app.browser.tab.edit;

import android.content.Context;
import android.view.View;

import app.App;
import app.util.CommonHelpers;

public final class SwitchViewClickListener implements View.OnClickListener {
    public final TabEditFragment owner;

    @Override
    public final void onClick(View it) {
        View showView = owner.getPrivacyPv();
        View hideView = owner.getPrivacySettingsLy();
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
        Context applicationContext = App.instance;
        CommonHelpers.animateView(applicationContext, android.R.anim.fade_in, showView);
        applicationContext = App.instance;
        CommonHelpers.animateView(applicationContext, android.R.anim.fade_out, hideView);
        // The action receives this listener, so it reaches the fragment as owner.owner.
        owner.getPrivacyPv().setupStage(0, new ShowTabListAction(this));
    }

    public SwitchViewClickListener(TabEditFragment owner) {
        this.owner = owner;
    }
}
