package app.download2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs once storage may be read as the downloads page turns visible or not: a shown page reloads its lists. */
public final class ChildFragmentsUpdateLambda extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadRootFragment fragment;
    public final boolean visible;

    public ChildFragmentsUpdateLambda(DownloadRootFragment fragment, boolean visible) {
        super(0);
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public Unit invoke() {
        if (visible) {
            fragment.allFragment.adapter.refresh(true);
            if (fragment.folderFragment.isAdded()) {
                fragment.folderFragment.adapter.refresh(true);
            }
        }
        return Unit.INSTANCE;
    }
}
