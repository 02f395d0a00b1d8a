/*
 * Prepares the privacy tab list held in the deleteTabLayout frame. It finds the KTViewTab with id
 * nv, marks it as private, restores the saved privacy position from TabManager and attaches a
 * select listener and a delete-all handler, each built around this getter.
 */
package app.browser.tab.edit;

import android.widget.FrameLayout;

import app.video.config.TabManager;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.tab.view.KTViewTab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyTabViewGetter extends Lambda<KTViewTab> implements Function0<KTViewTab> {
    public final TabEditFragment owner;

    @Override
    public final KTViewTab invoke() {
        FrameLayout layout = this.owner.deleteTabLayout;
        // A null deleteTabLayout throws a NullPointerException through Intrinsics before any setup
        // happens.
        if (layout == null) {
            Intrinsics.throwNpe();
        }

        KTViewTab tab = (KTViewTab) layout.findViewById(R.id.nv);
        tab.setPrivacyFlag(true);
        tab.setPosition(TabManager.instance.getPrivacyPosition());
        // Both callbacks reach the fragment through this getter's owner field.
        tab.setListener(new PrivacyTabSelectListener(this));
        tab.setDeleteAllListener(new PrivacyTabDeleteAllHandler(this));
        return tab;
    }

    public PrivacyTabViewGetter(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
