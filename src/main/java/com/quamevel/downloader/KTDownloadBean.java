/*
 * Holds one download's state (source URL, request headers, target path, progress counters, status
 * and a comma-separated segment string) and carries it between components as a Parcelable. For
 * playlist downloads (URL path ending in .m3u8, or the mpegurl mime type), the segment data sits
 * in a hidden folder beside the target file. That folder holds config.json, with one segment URL
 * per line resolved against url, and one file per segment index. getSegmentUrl reads that config,
 * while getSegmentCount, getSegmentInfo and getSegmentSummary parse the segment string.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.quamevel.downloader;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.module.base.util.CloseUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Keep
public final class KTDownloadBean implements Parcelable {
    public String name = "";
    public String mimeType = "";
    public String etag = "";
    public String cookie = "";
    public String url = "";
    public String path = "";
    public String referer = "";
    public int connectType = 2;
    public boolean notificationVisible = true;
    public int status = 1;
    /**
     * Stamped at construction; the Parcel constructor overwrites it with the sent value.
     */
    public long createAt = System.currentTimeMillis();
    /**
     * Comma-separated entries; getSegmentSummary expects each entry in the form "a:b".
     */
    public String segment = "";
    public String extras = "";

    public int _id;
    public boolean notified;
    public long currentBytes;
    public long totalBytes;
    public long lastModified;
    public boolean canResume;
    public boolean deleted;

    public KTDownloadBean() {
    }

    public File getDownloadFile() {
        return new File(path);
    }

    public boolean isM3u8() {
        try {
            URL u = new URL(url);
            return u.getPath().endsWith(".m3u8") || mimeType.equals("application/vnd.apple.mpegurl");
        } catch (Exception e) {
            return false;
        }
    }

    public File getSegmentFolder() {
        File downloadFile = getDownloadFile();
        // Example: path "/sd/v.mp4" gives the folder "/sd/.v.mp4".
        return new File(downloadFile.getParent(), "." + downloadFile.getName());
    }

    public File getSegmentConfig() {
        File folder = getSegmentFolder();
        // Creates the folder as a side effect even when the caller only reads; the mkdirs result
        // is ignored.
        if (!folder.exists()) folder.mkdirs();
        return new File(folder, "config.json");
    }

    public String getSegmentUrl(int segmentIndex) {
        try {
            if (isM3u8()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getSegmentConfig())));
                try {
                    int index = 0;
                    String line = null;
                    do {
                        line = reader.readLine();
                        if (segmentIndex == index) {
                            return new URL(new URL(url), line).toString();
                        } else index++;
                    } while (line != null);
                    // Reached only when no line matches segmentIndex, such as a negative index, and only
                    // after the whole file has been read.
                    return "";
                } finally {
                    // Runs on every exit, including the return from inside the loop.
                    CloseUtils.closeQuietly(reader);
                }
            } else {
                // Non-playlist downloads get the plain url, and the file system is not touched.
                return url;
            }
        } catch (Throwable t) {
            // A missing config file or a bad URL escapes as the original exception, unchecked.
            throw sneakyThrow(t);
        }
    }

    public int getSegmentCount() {
        // Kotlin's split on an empty string yields one empty element, so an empty segment counts
        // as 1; "0:5,3:5" counts as 2.
        return StringsKt.split(segment, new String[]{","}, false, 0).size();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        status = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long value) {
        totalBytes = value;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long value) {
        currentBytes = value;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long value) {
        lastModified = value;
    }

    public boolean getCanResume() {
        return canResume;
    }

    public void setCanResume(boolean value) {
        canResume = value;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        deleted = value;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long value) {
        createAt = value;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String value) {
        etag = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        // Lowercased with a fixed locale so the mime comparison in isM3u8 matches any casing; a
        // null value throws, which is why the Parcel constructor passes "" instead.
        mimeType = value.toLowerCase(Locale.US);
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String value) {
        cookie = value;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String value) {
        referer = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean value) {
        notified = value;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int value) {
        connectType = value;
    }

    public boolean getNotificationVisible() {
        return notificationVisible;
    }

    public void setNotificationVisible(boolean value) {
        notificationVisible = value;
    }

    public String getSegment() {
        return segment;
    }

    public String getSegmentInfo(int index) {
        // Without a comma, the whole string is returned for any index. With commas, an index
        // outside the list throws IndexOutOfBoundsException.
        if (segment.contains(",")) {
            List<String> segmentInfos = StringsKt.split(segment, new String[]{","}, false, 0);
            return segmentInfos.get(index);
        }
        return segment;
    }

    public void setSegment(String value) {
        segment = value;
    }

    // counts the "a:b" entries whose two parts are equal and positive
    public String getSegmentSummary() {
        // A segment with no comma, even a single entry, yields "".
        if (isM3u8() && segment.contains(",")) {
            try {
                List<String> segmentInfos = StringsKt.split(segment, new String[]{","}, false, 0);
                int doneCount = 0;
                for (String info : segmentInfos) {
                    List<String> items = StringsKt.split(info, new String[]{":"}, false, 0);
                    if (items.size() == 2) {
                        // The parts are compared as strings, so "03:3" is not counted; "0:0" fails
                        // the positive test.
                        if (Integer.parseInt(items.get(1)) > 0 && items.get(0).equals(items.get(1)))
                            doneCount++;
                    } else {
                        throw new IllegalArgumentException("not support segment value");
                    }
                }

                // Example: "3:3,0:4,2:2" gives "2/3". A non-numeric second part or an entry
                // without exactly one colon lands in the catch and gives "".
                return String.format("%d/%d", doneCount, segmentInfos.size());
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String value) {
        extras = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        path = value;
    }

    public File getSegmentFile(int segment) {
        File folder = getSegmentFolder();
        if (!folder.exists()) folder.mkdirs();
        // Named by the decimal index inside the segment folder; for example, 4 gives ".v.mp4/4".
        return new File(folder, String.valueOf(segment));
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int value) {
        _id = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KTDownloadBean)) {
            return false;
        }
        KTDownloadBean bean = (KTDownloadBean) obj;
        // Only url, path, status, the two byte counters and extras take part; name, headers,
        // timestamps and flags are ignored.
        return Intrinsics.areEqual(url, bean.url)
                && Intrinsics.areEqual(path, bean.path)
                && status == bean.status
                && currentBytes == bean.currentBytes
                && totalBytes == bean.totalBytes
                && Intrinsics.areEqual(extras, bean.extras);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields that equals compares (extras is left out), so equal beans
        // still hash equal.
        int result = url.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + status;
        result = 31 * result + Long.valueOf(totalBytes).hashCode();
        result = 31 * result + Long.valueOf(currentBytes).hashCode();
        return result;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /* Parcelable methods */
    public static final CREATOR CREATOR = new CREATOR();

    public static final class CREATOR implements Parcelable.Creator {

        private CREATOR() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new KTDownloadBean(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new KTDownloadBean[size];
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel leaves nothing written.
        if (parcel == null) return;
        parcel.writeInt(_id);
        parcel.writeString(name);
        parcel.writeString(mimeType);
        parcel.writeString(etag);
        parcel.writeString(cookie);
        parcel.writeString(url);
        parcel.writeString(path);
        parcel.writeString(referer);
        // notified goes out as a byte and the other booleans as ints; the constructor reads each
        // with the same width and in the same order.
        parcel.writeByte(notified ? (byte) 1 : (byte) 0);
        parcel.writeInt(connectType);
        parcel.writeInt(notificationVisible ? 1 : 0);
        parcel.writeInt(canResume ? 1 : 0);
        parcel.writeInt(deleted ? 1 : 0);
        parcel.writeInt(status);
        parcel.writeLong(totalBytes);
        parcel.writeLong(currentBytes);
        parcel.writeLong(lastModified);
        parcel.writeLong(createAt);
        parcel.writeString(segment);
        parcel.writeString(extras);
    }

    public KTDownloadBean(Parcel parcel) {
        this();

        _id = parcel.readInt();
        name = parcel.readString();
        // Null strings from the parcel become "" so the non-null field defaults still hold.
        if (name == null) name = "";
        String mime = parcel.readString();
        // Goes through setMimeType so the stored value is lowercased.
        setMimeType(mime == null ? "" : mime);
        etag = parcel.readString();
        if (etag == null) etag = "";
        cookie = parcel.readString();
        if (cookie == null) cookie = "";
        url = parcel.readString();
        if (url == null) url = "";
        path = parcel.readString();
        if (path == null) path = "";
        referer = parcel.readString();
        if (referer == null) referer = "";
        notified = parcel.readByte() != (byte) 0;
        connectType = parcel.readInt();
        // Any positive int reads as true.
        notificationVisible = parcel.readInt() > 0;
        canResume = parcel.readInt() > 0;
        deleted = parcel.readInt() > 0;
        status = parcel.readInt();
        totalBytes = parcel.readLong();
        currentBytes = parcel.readLong();
        lastModified = parcel.readLong();
        createAt = parcel.readLong();
        segment = parcel.readString();
        if (segment == null) segment = "";
        extras = parcel.readString();
        if (extras == null) extras = "";
    }
}
