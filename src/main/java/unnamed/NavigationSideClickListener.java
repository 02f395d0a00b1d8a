package unnamed;

import android.view.View;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

import app.download.list.DownloadFileAdapter;
import app.download2.DownloadFolderFragment;
import app.download2.DownloadRootFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import peldenia.view.list.adapter.SelectableAdapter;

/**
 * The downloads page's navigation buttons, for the tab shown. Left (kind 0): in select mode checks
 * every row, or none when all are checked; in the folder tab outside select mode, or while choosing
 * where to move files, goes up a folder. Right (kind 1): leaves select mode; in the folder tab
 * outside it, enters it.
 */
public final class NavigationSideClickListener implements Function1<View, Unit> {
    public final int kind;
    public final DownloadRootFragment fragment;

    public NavigationSideClickListener(int kind, DownloadRootFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        DownloadFolderFragment folder = fragment.folderFragment;
        boolean inFolder = folder.isAdded() && !folder.isHidden();
        SelectableAdapter<?, ?> adapter = inFolder ? folder.adapter : fragment.allFragment.adapter;
        DownloadFileAdapter files = folder.adapter;
        if (kind == 0 && inFolder && (files.selectedFile != null || !adapter.getSelectMode())) {
            if (!files.isRootDirectory()) {
                files.setCurrentDirectory(files.getCurrentDirectory().getParentFile());
                files.refreshCallback.invoke();
            }
        } else if (kind == 0 && adapter.getSelectMode()) {
            boolean all = !((KTViewNavigation) fragment.findCachedView(R.id.hm)).getLeftView().isActivated();
            int size = adapter.getItems() == null ? 0 : adapter.getItems().size();
            for (int i = 0; i < size; i++) {
                adapter.checkedStates.put(i, all);
            }
            adapter.refresh(false);
            Function0<Unit> listener = adapter.selectionListener();
            if (listener != null) {
                listener.invoke();
            }
        } else if (kind == 1 && adapter.getSelectMode()) {
            (inFolder ? folder : fragment.allFragment).onBackPressed();
        } else if (kind == 1 && inFolder) {
            folder.setSelecting(true);
        }
        return Unit.INSTANCE;
    }
}
