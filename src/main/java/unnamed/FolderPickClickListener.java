/*
 * Handles clicks in a KTActivitySelectFolder. Kind 0 calls findFolder with the activity's root
 * path and then finishes the activity. Kind 1 saves the current path as the download folder
 * through KTSettings, finishes the activity, and then runs the same findFolder and finish steps as
 * kind 0.
 */
package unnamed;

import android.view.View;

import com.quamevel.video.browser.KTActivitySelectFolder;
import com.quamevel.video.browser.global.settings.KTSettings;

import java.io.File;

/**
 * OnClickListener for folder picker UI elements.
 */
public final class FolderPickClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public FolderPickClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                KTActivitySelectFolder folder = (KTActivitySelectFolder) activity;
                folder.findFolder(folder.getRootPath());
                ((KTActivitySelectFolder) activity).finish();
                return;
            case 1:
                // getAbsolutePath resolves a relative current path against the process working
                // directory, so the stored folder is always an absolute path.
                File file = new File(((KTActivitySelectFolder) activity).getCurrentPath());
                KTSettings settings = KTSettings.INSTANCE;
                String absolutePath = file.getAbsolutePath();
                // Throws if the path is null, so setDownloadFolder never receives null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath, "it.absolutePath");
                settings.setDownloadFolder(absolutePath);
                ((KTActivitySelectFolder) activity).finish();
                KTActivitySelectFolder selectFolder = (KTActivitySelectFolder) activity;
                selectFolder.findFolder(selectFolder.getRootPath());
                ((KTActivitySelectFolder) activity).finish();
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
