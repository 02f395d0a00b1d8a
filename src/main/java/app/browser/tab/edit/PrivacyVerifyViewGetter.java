/*
 * Supplies on demand, as a no-argument Kotlin function, the KTViewPrivacyVerify with id hz found
 * inside the owning fragment's deleteTabLayout frame, which is the same frame the privacy tab list
 * comes from.
 */
package app.browser.tab.edit;

import android.widget.FrameLayout;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyVerifyViewGetter extends Lambda<KTViewPrivacyVerify> implements Function0<KTViewPrivacyVerify> {
    public final TabEditFragment owner;

    @Override
    public final KTViewPrivacyVerify invoke() {
        FrameLayout layout = this.owner.deleteTabLayout;
        // A null deleteTabLayout throws a NullPointerException through Intrinsics rather than
        // returning null.
        if (layout == null) {
            Intrinsics.throwNpe();
        }

        return (KTViewPrivacyVerify) layout.findViewById(R.id.hz);
    }

    public PrivacyVerifyViewGetter(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
