/*
 * Binds download records to DownloadViewHolder rows: icon, progress, title, size, status text and
 * action icon. The rows are grouped under sticky section headers. Data comes from
 * DownloadListProvider, which lists unfinished downloads before finished ones. getSectionName puts
 * every unfinished entry under the downloading label and groups finished ones by age. Selection
 * changes call refreshCallback, a ToolbarUpdater built in the constructor around this adapter and
 * returned by selectionListener.
 */
package app.download.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.res.AppResources;
import app.core.download.manager.DownloadManager;
import app.downloader.FileSizeFormatter;
import app.download.DownloadHelper;

import app.home.holder.DownloadViewHolder;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import peldenia.view.list.adapter.StickyHeaderAdapter;

import org.jetbrains.annotations.NotNull;

public final class DownloadListAdapter extends StickyHeaderAdapter<DownloadViewHolder, KTDownloadBean> {

    /**
     * The header labels are read once at construction and reused by every getSectionName call.
     */
    public final String todayLabel =AppResources.INSTANCE.getString(R.string.str_history_date_today);
    public final String downloadingLabel=AppResources.INSTANCE.getString(R.string.download_status_downloading);
    public final String yesterdayLabel=AppResources.INSTANCE.getString(R.string.str_history_date_yesterday);


    public DownloadListAdapter() {
        super();
        refreshCallback =new ToolbarUpdater(this);
    }

    @Override
    public void onBindViewHolder(@NotNull DownloadViewHolder holder, int position) {
        KTDownloadBean bean=items.get(position);
        // The thumbnail is picked by the record's MIME type.
        holder.thumbnail.setImageDrawable(
            AppResources.getDrawable$default(
                AppResources.INSTANCE,
                DownloadHelper.INSTANCE.getMimeIcon(bean.getMimeType()),
                0,
                2,
                null)
        );
        // progress bar
        if (bean.getStatus()== DownloadManager.FINISHED) {
            holder.downloadProgressPb.setVisibility(View.GONE);
        }
        else {
            holder.downloadProgressPb.setVisibility(View.VISIBLE);
            if (bean.isM3u8()) {
                // HLS progress comes from a "current/max" segment summary. For example, "3/10"
                // sets max 10 and progress 3. A summary that does not split into exactly two parts
                // shows 0.
                List<String> splits = StringsKt.split(bean.getSegmentSummary(), new String[]{"/"}, false, 0);
                if (splits.size()==2) {
                    try {
                        int current = Integer.parseInt(splits.get(0));
                        int max = Integer.parseInt(splits.get(1));
                        holder.downloadProgressPb.setMax(max);
                        holder.downloadProgressPb.setProgress(current);
                    } catch (Exception e) {
                        holder.downloadProgressPb.setProgress(0);
                    }
                }
                else {
                    holder.downloadProgressPb.setProgress(0);
                }
            }
            else {
                // An unknown or zero total is shown as no progress, which also keeps the division
                // below from dividing by zero.
                if (bean.getTotalBytes()<=0) {
                    holder.downloadProgressPb.setProgress(0);
                }
                else {
                    // Multiplying before dividing keeps integer precision. For example, 512 of
                    // 2048 bytes gives 51200 / 2048 = 25 percent.
                    holder.downloadProgressPb.setProgress((int)(bean.getCurrentBytes() * 100 / bean.getTotalBytes()));
                }
            }
        }
        // title
        holder.downloadTitleTv.setText(bean.getName());
        // size
        if (bean.getStatus()== DownloadManager.FINISHED) {
            // Finished rows show the total size, or the missing-file text when no positive total
            // was recorded.
            holder.downloadSizeTv.setText(
                bean.getTotalBytes()>0
                    ?
                    FileSizeFormatter.format(bean.getTotalBytes())
                    :
                    AppResources.INSTANCE.getString(R.string.download_missing_title)
            );
        }
        else {
            // In-progress rows show "current/total" when the total is known and only the
            // downloaded amount otherwise.
            if (bean.getTotalBytes()>0) {
                holder.downloadSizeTv.setText(String.format("%s/%s", FileSizeFormatter.format(bean.getCurrentBytes()), FileSizeFormatter.format(bean.getTotalBytes())));
            }
            else {
                holder.downloadSizeTv.setText(FileSizeFormatter.format(bean.getCurrentBytes()));
            }
        }
        // status
        holder.downloadStatusTv.setText(
                bean.getStatus()== DownloadManager.DOWNLOADING
                        ?
                        (FileSizeFormatter.format(DownloadManager.getSpeed(bean.get_id()))+"/s")
                        :
                        bean.getStatus()== DownloadManager.PAUSED
                                ?
                                AppResources.INSTANCE.getString(R.string.download_status_pause)
                                :
                                (
                                        bean.getStatus()== DownloadManager.WAITING
                                                ||
                                                bean.getStatus()== 2
                                                ||
                                                bean.getStatus()== 5
                                                ||
                                                bean.getStatus()== DownloadManager.WAITING_NETWORK
                                                ?
                                                AppResources.INSTANCE.getString(R.string.download_status_waiting)
                                                :
                                                ""
                                )
        );
        // pause/play/retry
        if (bean.getStatus()== DownloadManager.FINISHED) {
            // The action icon is hidden once finished; otherwise play when paused, retry when
            // failed, pause for any other status.
            holder.downloadActionIv.setVisibility(View.GONE);
        }
        else {
            holder.downloadActionIv.setVisibility(View.VISIBLE);
            holder.downloadActionIv.setImageDrawable(
                AppResources.getDrawable$default(
                    AppResources.INSTANCE,
                    (bean.getStatus()== DownloadManager.PAUSED
                        ?
                        R.drawable.ic_download_play
                        :
                        (
                            bean.getStatus()==DownloadManager.FAILED
                                ?
                                R.drawable.ic_download_retry
                                :
                                R.drawable.ic_download_pause
                        )
                    ),
                    0,
                2,
                    null)
            );
        }
    }

    @NotNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        return new DownloadViewHolder(viewGroup);
    }

    @Override
    @NotNull
    public String getSectionName(int position) {
        // A negative position has no item, so its section name is empty.
        if (position<0) {
            return "";
        }
        else {
            KTDownloadBean bean = items.get(position);
            // Every unfinished download shares one header regardless of its age.
            if (bean.getStatus()!= DownloadManager.FINISHED) {
                return downloadingLabel;
            }
            else {
                // Age is measured in elapsed milliseconds since creation, not in calendar days.
                // 86400000 ms is one day, so under 24 h is today. For example, 30 h gives 1 full
                // day, which is yesterday.
                long interval = System.currentTimeMillis()-bean.getCreateAt();
                if (interval<86400000L) {
                    return todayLabel;
                }
                else if (interval/86400000L<2) {
                    return yesterdayLabel;
                }
                else {
                    // Older entries get a zero-padded year-month-day label. One is added to
                    // Calendar.MONTH because it counts from zero.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(bean.getCreateAt());
                    return String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
    }

    @NotNull
    @Override
    public Function0<ArrayList<KTDownloadBean>> getDataSource() {
        // The shared provider reloads and sorts the records each time it is invoked.
        return DownloadListProvider.INSTANCE;
    }

    @NotNull
    @Override
    public Function0<Unit> selectionListener() {
        // The returned callback is the same object built in the constructor unless refreshCallback
        // is reassigned.
        return refreshCallback;
    }

    public Function0<Unit> refreshCallback;
}
