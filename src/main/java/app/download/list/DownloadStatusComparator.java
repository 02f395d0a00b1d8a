package app.download.list;

import com.quamevel.downloader.KTDownloadBean;

import app.core.download.manager.DownloadManager;

import java.util.Comparator;

/**
 * Orders downloads so every finished entry comes after the rest; within each group higher ids come
 * first.
 */
public final class DownloadStatusComparator<T> implements Comparator<KTDownloadBean> {
    public final static DownloadStatusComparator INSTANCE=new DownloadStatusComparator();

    @Override
    public int compare(KTDownloadBean o1, KTDownloadBean o2) {
        // finished downloads go after the others, newest id first within a group
        if (o1.getStatus()==DownloadManager.FINISHED && o2.getStatus()!=DownloadManager.FINISHED) {
            return 1;
        }
        else if (o1.getStatus()!=DownloadManager.FINISHED && o2.getStatus()==DownloadManager.FINISHED) {
            return -1;
        }
        int id1=o1.get_id();
        int id2=o2.get_id();
        // Reversed id order: ids 7 and 3 sort as 7, then 3.
        if (id1<id2) {
            return 1;
        }
        else if (id1==id2) {
            return 0;
        }
        else {
            return -1;
        }
    }
}
