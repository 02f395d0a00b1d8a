/*
 * Supplies on demand, as a no-argument Kotlin function, the LinearLayout with id hd inside the
 * owning fragment's deleteTabLayout frame, cast from the view that findViewById returns.
 */
package app.browser.tab.edit;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContainerLayoutGetter extends Lambda<LinearLayout> implements Function0<LinearLayout> {
    public final TabEditFragment owner;

    @Override
    public final LinearLayout invoke() {
        FrameLayout layout = this.owner.deleteTabLayout;
        // The frame must be set before invoke runs; a null field throws a NullPointerException
        // through Intrinsics instead of yielding null.
        if (layout == null) {
            Intrinsics.throwNpe();
        }

        return (LinearLayout) layout.findViewById(R.id.hd);
    }

    public ContainerLayoutGetter(TabEditFragment owner) {
        super(0);
        this.owner = owner;
    }
}
