/*
 * Prepares the normal tab list held in the addTabLayout frame. It finds the KTViewTab with id nu,
 * marks it as not private, restores the saved normal position from TabManager and attaches a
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

public final class NormalTabViewGetter extends Lambda<KTViewTab> implements Function0<KTViewTab> {
    public final TabEditFragment owner;

    @Override
    public final KTViewTab invoke() {
        FrameLayout layout = this.owner.addTabLayout;
        // A null addTabLayout throws a NullPointerException through Intrinsics before any setup
        // happens.
        if (layout == null) {
            Intrinsics.throwNpe();
        }

        KTViewTab tab = (KTViewTab) layout.findViewById(R.id.nu);
        tab.setPrivacyFlag(false);
        tab.setPosition(TabManager.instance.getNormalPosition());
        // Both callbacks reach the fragment through this getter's owner field.
        tab.setListener(new NormalTabSelectListener(this));
        tab.setDeleteAllListener(new NormalTabDeleteAllHandler(this));
        return tab;
    }

    public NormalTabViewGetter(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
