/*
 * Looks up one of two TextViews inside a TabEditFragment's privacy settings layout, chosen by
 * kind. Each call searches the layout again, and findViewById returns null when no view has that
 * id.
 */
package unnamed;

import android.widget.TextView;

import app.browser.tab.edit.TabEditFragment;
import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextViewSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (TextView) ((TabEditFragment) this.host).getPrivacySettingsLy().findViewById(R.id.lx);
            case 1:
                return (TextView) ((TabEditFragment) this.host).getPrivacySettingsLy().findViewById(R.id.lz);
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

    public TextViewSupplier(int kind, Object host) {
        super(0);
        this.kind = kind;
        this.host = host;
    }

    public final Object host;
    public final int kind;
}
