/*
 * Click handler that opens the folder picker activity from the stored activity; the clicked view
 * is not used.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamevel.video.browser.KTActivitySelectFolder;

/**
 * 选择文件夹点击
 */
public final class SelectFolderClickListener implements View.OnClickListener {
    public final Activity activity;

    public SelectFolderClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, KTActivitySelectFolder.class));
    }
}
