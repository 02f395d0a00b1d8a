package app.download.list;

import android.view.View;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Recomputes which file toolbar buttons are enabled, and whether the select-all toggle shows as
 * active, from the adapter's checked state.
 */
public final class ButtonStateUpdater extends Lambda<Unit> implements Function0<Unit> {



        /**
         * Every lookup may return null; a button whose view cannot be found is simply skipped
         * below.
         */
        @Nullable
        private final View view() {
        return fragment.findContentView();
    }

        @Nullable
        private final KTViewNavigation getNavigation() {
        return fragment.findNavigation();
    }

        @Nullable
        private final TextView getCopy() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k2) : null;
    }

        @Nullable
        private final TextView getDelete() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k4) : null;
    }

        @Nullable
        private final TextView getMore() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k8) : null;
    }

        @Nullable
        private final TextView getRename() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.kc) : null;
    }

    @Override
    public Unit invoke() {
        TextView rename = getRename();
        TextView copy=getCopy();
        TextView delete = getDelete();
        TextView more=getMore();
        KTViewNavigation navigation=getNavigation();
        if (navigation!=null) {
            View left= navigation.getLeftView();
            if (left!=null) {
                // activated only when every item is checked
                boolean t=true;
                // checkedMap is keyed by item index, and a missing entry counts as unchecked. With
                // no items the loop does not run, so the toggle ends up activated.
                int n=fragment.items!=null ? fragment.items.size() : 0;
                for (int i=0; i<n; ++i) {
                    if (!Intrinsics.areEqual(fragment.checkedStates.get(i), true)) {
                        t=false;
                        break;
                    }
                }
                left.setActivated(t);
            }
        }
        if (rename!=null) {
            // Rename needs exactly one checked item and no selected file.
            rename.setEnabled(
                fragment.selectedFile==null
                    &&
                    fragment.getCheckedCount()==1
            );
        }
        if (delete!=null) {
            // Delete follows the same rule as rename.
            delete.setEnabled(
                fragment.selectedFile==null
                    &&
                    fragment.getCheckedCount()==1
            );
        }
        if (copy!=null) {
            // Copy accepts any number of checked items above zero, with no selected file.
            copy.setEnabled(
                fragment.selectedFile==null
                    &&
                    fragment.getCheckedCount()>0
            );
        }
        if (more!=null) {
            // More is enabled for a selected file that is not the current directory, or, when
            // nothing is selected, for at least one checked item. areEqual also handles null
            // values.
            more.setEnabled(
                (
                    (fragment.selectedFile==null || !Intrinsics.areEqual(fragment.getCurrentDirectory(), fragment.selectedFile))
                        &&
                        (fragment.selectedFile!=null || fragment.getCheckedCount()>0)
                )
            );
        }
        return Unit.INSTANCE;
    }

    public final DownloadFileAdapter fragment;

    public ButtonStateUpdater(DownloadFileAdapter fragment) {
        super(0);
        this.fragment=fragment;
    }

}
