/*
 * Each invoke queries the download manager afresh and sorts the returned list in place with
 * DownloadStatusComparator. Unfinished downloads come first and higher ids come first within each
 * group. That same list object is handed back to the caller.
 */
package app.download.list;

import app.core.download.manager.DownloadManager;

import com.quamevel.downloader.KTDownloadBean;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the download list for the adapter: the download manager's records, sorted.
 */
public final class DownloadListProvider extends Lambda<ArrayList<KTDownloadBean>> implements Function0<ArrayList<KTDownloadBean>> {
    public final static DownloadListProvider INSTANCE =new DownloadListProvider();

    public DownloadListProvider(){
        super(0);
    }

    @Override
    public ArrayList<KTDownloadBean> invoke() {
        ArrayList<KTDownloadBean> rlt= DownloadManager.queryDownloads();
       CollectionsKt.sortWith(rlt, DownloadStatusComparator.INSTANCE);
       return rlt;
    }
}
