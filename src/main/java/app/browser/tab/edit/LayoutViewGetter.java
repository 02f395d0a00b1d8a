/*
 * Supplies on demand, as a no-argument Kotlin function, the plain View with id ly found inside the
 * owning fragment's addTabLayout frame.
 */
package app.browser.tab.edit;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayoutViewGetter extends Lambda<View> implements Function0<View> {
    public final TabEditFragment owner;

    @Override
    public final View invoke() {
        FrameLayout layout = this.owner.addTabLayout;
        // Invoking this before addTabLayout is assigned throws a NullPointerException through
        // Intrinsics rather than returning null.
        if (layout == null) {
            Intrinsics.throwNpe();
        }

        return layout.findViewById(R.id.ly);
    }

    public LayoutViewGetter(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
