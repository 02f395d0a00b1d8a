/*
 * Lists the download folder and lets the user act on the files in it. onViewCreated attaches
 * DownloadFileAdapter, loads its current directory and hands this fragment to each bottom-bar
 * button listener. Select mode lives in the adapter: setSelecting switches it together with the
 * navigation icons and the gs bar, and a back press or hiding the tab leaves it. moveFileOf
 * renames a file on disk and points its download record at the new path.
 */
package app.download2;

import android.content.ContentValues;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

import java.io.File;

import app.App;
import app.core.DownloadUris;
import app.core.res.AppResources;
import app.core.ui.fragment.BaseFragment;
import app.download.list.DownloadFileAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The downloads page's "Folder" tab: browses the download folder with DownloadFileAdapter, makes
 * folders and deletes, renames, shows and moves the checked files.
 */
public final class DownloadFolderFragment extends BaseFragment {
    /**
     * Holds the directory shown, the select mode and the checked rows and files, which
     * setSelecting clears.
     */
    public final DownloadFileAdapter adapter = new DownloadFileAdapter();

    /**
     * Made on its first read, in setSelecting, and reused after that.
     */
    public final Lazy<KTViewNavigation> navigationBar = LazyKt.lazy(new DownloadNavigationLookup(this));

    @Override
    public int getLayoutId() {
        return R.layout.download_folder;
    }

    @Override
    public void onViewCreated(View view) {
        ((KTViewRecycler) view.findViewById(R.id.download_folder_list)).setAdapter(adapter);
        // Shows the folder's path and loads it.
        adapter.setCurrentDirectory(adapter.getCurrentDirectory());
        view.findViewById(R.id.download_folder_add).setOnClickListener(new AddFolderClickListener(this));
        view.findViewById(R.id.k2).setOnClickListener(new DeleteClickListener(this));
        view.findViewById(R.id.k4).setOnClickListener(new InfoClickListener(this));
        view.findViewById(R.id.kc).setOnClickListener(new RenameClickListener(this));
        // k8 doubles as the move button, and setSelecting(false) puts its label back.
        view.findViewById(R.id.k8).setOnClickListener(new PasteClickListener(this));
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    /** Enters select mode with no row checked, or leaves it, dropping the checks and a move in progress. */
    public void setSelecting(boolean selecting) {
        adapter.setSelectMode(selecting);
        KTViewNavigation navigation = navigationBar.getValue();
        View bar = findViewById(R.id.gs);
        if (selecting) {
            navigation.setLeftDrawable(AppResources.getDrawable(R.drawable.drawable_check));
            navigation.setRightDrawable(AppResources.getDrawable(R.drawable.ic_settings_done));
            bar.setVisibility(View.VISIBLE);
            bar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.a));
        } else {
            // The checks are cleared before refresh(true) at the end, so the reloaded rows draw
            // unchecked.
            adapter.checkedStates.clear();
            adapter.selectedFile = null;
            adapter.selectedFiles.clear();
            ((TextView) findViewById(R.id.k8)).setText(AppResources.getString(R.string.str_global_move));
            // At the root there is no parent folder to go back to, so the left icon is removed.
            navigation.setLeftDrawable(adapter.isRootDirectory() ? null : AppResources.getDrawable(R.drawable.ic_global_back));
            navigation.setRightDrawable(AppResources.getDrawable(R.drawable.ic_global_edit));
            bar.setVisibility(View.GONE);
            adapter.refresh(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the press, so the first back only leaves select mode and a
        // second one reaches the base class.
        if (adapter.getSelectMode()) {
            setSelecting(false);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dropping the selection on hide means the tab never comes back still in select mode.
        if (hidden && adapter.getSelectMode()) {
            setSelecting(false);
        }
    }

    /** Moves a file or folder; a name that the target folder already holds is left where it is. */
    public static void moveFileOf(DownloadFolderFragment fragment, File source, File target) {
        // The existence check keeps an existing file from being replaced, and when renameTo fails
        // the record is left as it was.
        if (!target.exists() && source.renameTo(target)) {
            // A downloaded file's record follows it.
            ContentValues values = new ContentValues();
            values.put("path", target.getAbsolutePath());
            // Only the row whose path equals source's exact path changes: moving /d/a.mp4 to
            // /d/x/a.mp4 sets that row's path to /d/x/a.mp4.
            App.instance.getContext().getContentResolver().update(DownloadUris.CONTENT_URI, values, "path=?", new String[]{source.getAbsolutePath()});
        }
    }
}
