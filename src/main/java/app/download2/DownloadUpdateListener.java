/*
 * Applies download progress reports to the rows of a DownloadAllFragment. For every reported bean
 * it finds the first adapter item with the same id and copies byte counts, segment, resume flag
 * and status into it. If that row's view holder exists, it binds the row again. Reports that
 * arrive while the list has no items are dropped.
 */
package app.download2;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

import java.util.ArrayList;
import java.util.Collection;

import app.home.holder.DownloadViewHolder;
import app.core.download.DownloadUpdateCallback;

public final class DownloadUpdateListener implements DownloadUpdateCallback {
    public void onDownloadsUpdated(ArrayList<KTDownloadBean> list) {
        Collection items = this.fragment.adapter.items;
        // With no items nothing can match, so the whole report is ignored.
        if (items != null && !items.isEmpty()) {
            for (KTDownloadBean bean : list) {
                int n = 0;
                ArrayList<KTDownloadBean> currentItems = this.fragment.adapter.items;
                int size = currentItems.size();
                // A linear scan per bean, so k beans over n rows cost up to k times n comparisons;
                // the break stops at the first id match.
                for (; n < size; n++) {
                    KTDownloadBean item = this.fragment.adapter.items.get(n);
                    if (bean.get_id() == item.get_id()) {
                        // The item is changed in place, so the list keeps the same objects and
                        // only their fields move.
                        item.setCurrentBytes(bean.getCurrentBytes());
                        item.setTotalBytes(bean.getTotalBytes());
                        item.setSegment(bean.getSegment());
                        item.setCanResume(bean.getCanResume());
                        item.setStatus(bean.getStatus());
                        // rebind only the row that is currently on screen
                        RecyclerView.ViewHolder holder = ((KTViewRecycler) this.fragment.findViewByIdCached(R.id.i6)).findViewHolderForAdapterPosition(n);
                        if (holder != null) {
                            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
                            this.fragment.adapter.bindViewHolder(viewHolder, n);
                        }
                        break;
                    }
                }
            }
        }
    }

    public DownloadUpdateListener(DownloadAllFragment fragment) {
        this.fragment = fragment;
    }

    public final DownloadAllFragment fragment;
}
