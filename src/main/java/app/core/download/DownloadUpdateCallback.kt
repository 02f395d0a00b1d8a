package app.core.download

import com.quamevel.downloader.KTDownloadBean

/** Told by the download manager, on the main thread, of the downloads whose progress or status changed. */
fun interface DownloadUpdateCallback {
    fun onDownloadsUpdated(list: ArrayList<KTDownloadBean>)
}
