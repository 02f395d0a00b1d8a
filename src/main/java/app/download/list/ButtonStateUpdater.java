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
        return adapter.findContentView();
    }

        @Nullable
        private final KTViewNavigation getNavigation() {
        return adapter.findNavigation();
    }

        @Nullable
        private final TextView getDeleteButton() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k2) : null;
    }

        @Nullable
        private final TextView getInfoButton() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k4) : null;
    }

        @Nullable
        private final TextView getMoveButton() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.k8) : null;
    }

        @Nullable
        private final TextView getRenameButton() {
        View view = view();
        return view != null ? (TextView)view.findViewById(R.id.kc) : null;
    }

    @Override
    public Unit invoke() {
        TextView rename = getRenameButton();
        TextView delete=getDeleteButton();
        TextView info = getInfoButton();
        TextView move=getMoveButton();
        KTViewNavigation navigation=getNavigation();
        if (navigation!=null) {
            View left= navigation.getLeftView();
            if (left!=null) {
                // activated only when every item is checked
                boolean allChecked=true;
                // checkedStates is keyed by item index, and a missing entry counts as unchecked. With
                // no items the loop does not run, so the toggle ends up activated.
                int n=adapter.items!=null ? adapter.items.size() : 0;
                for (int i=0; i<n; ++i) {
                    if (!Intrinsics.areEqual(adapter.checkedStates.get(i), true)) {
                        allChecked=false;
                        break;
                    }
                }
                left.setActivated(allChecked);
            }
        }
        if (rename!=null) {
            // Rename needs exactly one checked item and no selected file.
            rename.setEnabled(
                adapter.selectedFile==null
                    &&
                    adapter.getCheckedCount()==1
            );
        }
        if (info!=null) {
            // Info follows the same rule as rename.
            info.setEnabled(
                adapter.selectedFile==null
                    &&
                    adapter.getCheckedCount()==1
            );
        }
        if (delete!=null) {
            // Delete accepts any number of checked items above zero, with no selected file.
            delete.setEnabled(
                adapter.selectedFile==null
                    &&
                    adapter.getCheckedCount()>0
            );
        }
        if (move!=null) {
            // Move is enabled for a selected file that is not the current directory, or, when
            // nothing is selected, for at least one checked item. areEqual also handles null
            // values.
            move.setEnabled(
                (
                    (adapter.selectedFile==null || !Intrinsics.areEqual(adapter.getCurrentDirectory(), adapter.selectedFile))
                        &&
                        (adapter.selectedFile!=null || adapter.getCheckedCount()>0)
                )
            );
        }
        return Unit.INSTANCE;
    }

    public final DownloadFileAdapter adapter;

    public ButtonStateUpdater(DownloadFileAdapter adapter) {
        super(0);
        this.adapter=adapter;
    }

}
