package app.downloader;

import com.quamevel.downloader.KTDownloadBean;

import java.io.File;

/**
 * A download as the download dialog edits it and hands it to the download manager: the URL, the
 * folder and file name, the MIME type, the referer and the extras (the download's type code).
 */
public final class DownloadRequest {
    public final String url;
    public String folder;
    public String fileName;
    public String mimeType;
    public final String referer;
    public final String extras;
    /** The target file, folder and file name together; setFolder and setFileName keep it in step. */
    public String path;

    public DownloadRequest(String url, String folder, String fileName, String mimeType, String referer, String extras) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.referer = referer;
        this.extras = extras;
        this.path = new File(folder, fileName).getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.path = new File(folder, fileName).getAbsolutePath();
    }

    public void setFolder(String folder) {
        this.folder = folder;
        this.path = new File(folder, fileName).getAbsolutePath();
    }

    /** The record that the download manager keeps for this request, made from its current values. */
    public KTDownloadBean getDownloadInfo() {
        KTDownloadBean bean = new KTDownloadBean();
        bean.setUrl(url);
        bean.setName(fileName);
        bean.setPath(path);
        bean.setMimeType(mimeType);
        bean.setReferer(referer);
        bean.setExtras(extras);
        return bean;
    }

    /** The same record, asked for its media kind (m3u8 or not). */
    public KTDownloadBean getMediaInfo() {
        return getDownloadInfo();
    }
}
