package app.core.download.manager

import android.content.ContentValues
import app.App
import app.common.NetworkState
import app.core.DownloadUris
import app.core.download.DownloadUpdateCallback
import app.downloader.DownloadRequest
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.video.browser.global.settings.KTSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's download engine. It downloads over HTTP into the request's folder, at most
 * KTSettings.downloadMaxTasks at a time (the others wait in the queue), goes on with a Range request
 * where a paused or failed download left off, keeps each download's record (a KTDownloadBean row that
 * DownloadUris serves) and tells its listeners of progress on the main thread. An m3u8 download
 * fetches its segments into the record's segment folder and joins them into the file at the end.
 *
 * Status codes of the records: 1 waiting, 3 downloading, 4 paused, 6 waiting for the network, 7 failed,
 * 8 finished. A download whose connection broke while the device is off Wi-Fi waits for the network, its
 * connect type 2 when that was on mobile data, so that a tap on it asks before it uses mobile data.
 */
object DownloadManager {
    const val WAITING = 1
    const val DOWNLOADING = 3
    const val PAUSED = 4
    const val WAITING_NETWORK = 6
    const val FAILED = 7
    const val FINISHED = 8

    /** What a stopped job does when it ends. */
    private const val STOP_PAUSE = 1
    private const val STOP_DELETE = 2

    private val listeners = CopyOnWriteArrayList<DownloadUpdateCallback>()
    private val queue = ArrayList<KTDownloadBean>()
    private val running = HashMap<Int, Job>()
    private val speeds = ConcurrentHashMap<Int, Long>()

    private val records get() = App.instance.getDatabase().getTable(KTDownloadBean::class.java)

    /** Records the request as a new download and queues it. */
    @JvmStatic
    fun addDownload(request: DownloadRequest) {
        val bean = request.downloadInfo
        bean.status = WAITING
        bean._id = records.insert(bean).toInt()
        changed()
        enqueue(bean)
    }

    /** Every download record. */
    @JvmStatic
    fun queryDownloads(): ArrayList<KTDownloadBean> = ArrayList(records.query(null))

    /** Bytes per second of a running download; 0 for any other. */
    @JvmStatic
    fun getSpeed(id: Int): Long = speeds[id] ?: 0L

    /** The downloads that wait for a free place. */
    @JvmStatic
    @Synchronized
    fun getPending(): List<KTDownloadBean> = ArrayList(queue)

    @JvmStatic
    fun addListener(listener: DownloadUpdateCallback) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: DownloadUpdateCallback) {
        listeners.remove(listener)
    }

    /** Queues a paused or failed download again; it goes on from where it stopped. */
    @JvmStatic
    fun start(id: Int) {
        synchronized(this) {
            if (running.containsKey(id) || queue.any { it._id == id }) return
        }
        val bean = records.findById(id) ?: return
        bean.status = WAITING
        save(bean)
        enqueue(bean)
    }

    /** Stops a running download, or takes a waiting one out of the queue, and marks it paused. */
    @JvmStatic
    fun pause(id: Int) {
        synchronized(this) {
            running[id]?.let {
                it.stop(STOP_PAUSE)
                return
            }
            queue.removeAll { it._id == id }
        }
        val bean = records.findById(id) ?: return
        bean.status = PAUSED
        save(bean)
        post(bean)
    }

    /**
     * Deletes the record. A download that is not finished leaves nothing behind either: its partial
     * file and segment folder go too (a running one removes them when it stops).
     */
    @JvmStatic
    fun deleteDownload(id: Int) {
        val job = synchronized(this) {
            queue.removeAll { it._id == id }
            running[id]?.also { it.stop(STOP_DELETE) }
        }
        val bean = records.findById(id)
        records.deleteById(id)
        changed()
        if (job == null && bean != null && bean.status != FINISHED) removeFiles(bean)
    }

    private fun enqueue(bean: KTDownloadBean) {
        synchronized(this) { queue.add(bean) }
        schedule()
    }

    @Synchronized
    private fun schedule() {
        while (queue.isNotEmpty() && running.size < KTSettings.INSTANCE.downloadMaxTasks) {
            val job = Job(queue.removeAt(0))
            running[job.bean._id] = job
            App.executor().execute(job)
        }
    }

    private fun removeFiles(bean: KTDownloadBean) {
        bean.downloadFile.delete()
        bean.segmentFolder.deleteRecursively()
    }

    /**
     * Writes the record's progress and status; with notify, the observers of the records hear of it. The
     * half-second progress does not tell them: it reaches the pages through the listeners.
     */
    private fun save(bean: KTDownloadBean, notify: Boolean = true) {
        val values = ContentValues()
        values.put("status", bean.status)
        values.put("current_bytes", bean.currentBytes)
        values.put("total_bytes", bean.totalBytes)
        values.put("can_resume", if (bean.canResume) 1 else 0)
        values.put("etag", bean.etag)
        values.put("segment", bean.segment)
        values.put("last_modified", bean.lastModified)
        values.put("connect_type", bean.connectType)
        records.updateById(values, bean._id)
        if (notify) changed()
    }

    private fun changed() {
        App.instance.contentResolver.notifyChange(DownloadUris.CONTENT_URI, null)
    }

    private fun post(bean: KTDownloadBean) {
        App.mainHandler().post {
            for (listener in listeners) listener.onDownloadsUpdated(arrayListOf(bean))
        }
    }

    /** The server answered the request with an error. */
    private class HttpError(code: Int) : IOException("HTTP $code")

    /** One download on a worker thread. */
    private class Job(val bean: KTDownloadBean) : Runnable {
        @Volatile
        private var stopped = 0

        @Volatile
        private var connection: HttpURLConnection? = null

        private var tickAt = 0L
        private var tickBytes = 0L

        /** Ends the download at its next read; a read that waits for the server ends at once. */
        fun stop(how: Int) {
            stopped = how
            connection?.disconnect()
        }

        override fun run() {
            bean.status = DOWNLOADING
            save(bean)
            post(bean)
            tickAt = System.currentTimeMillis()
            var lost = false
            val done = try {
                if (bean.isM3u8) fetchSegments() else fetchFile()
            } catch (e: Exception) {
                // Not an answer of the server, but the connection: off Wi-Fi, the network went.
                lost = e is IOException && e !is HttpError && !NetworkState.isWifi()
                false
            }
            synchronized(DownloadManager) { running.remove(bean._id) }
            speeds.remove(bean._id)
            if (stopped == STOP_DELETE) {
                removeFiles(bean)
            } else {
                bean.status = if (done) FINISHED else if (stopped == STOP_PAUSE) PAUSED else if (lost) WAITING_NETWORK else FAILED
                if (lost) bean.connectType = if (NetworkState.isConnected()) 2 else 0
                if (done) {
                    bean.totalBytes = bean.currentBytes
                    bean.lastModified = System.currentTimeMillis()
                }
                save(bean)
                post(bean)
            }
            schedule()
        }

        private fun fetchFile(): Boolean {
            val file = bean.downloadFile
            return fetch(bean.url, file, bean.canResume && file.exists(), { conn, kept ->
                bean.currentBytes = kept
                bean.totalBytes = if (conn.contentLengthLong < 0) 0 else kept + conn.contentLengthLong
                bean.canResume = kept > 0 || conn.getHeaderField("Accept-Ranges") == "bytes"
                bean.etag = conn.getHeaderField("ETag") ?: ""
            }) { bean.currentBytes += it }
        }

        /**
         * Lists the segments in the segment config once, then fetches the ones not done, each entry of
         * the record's segment string telling "bytes done:bytes in all" of one segment, and at the end
         * joins them into the file.
         */
        private fun fetchSegments(): Boolean {
            val config = bean.segmentConfig
            if (bean.segment.isEmpty() || !config.exists()) {
                val urls = playlist(bean.url)
                config.writeText(urls.joinToString("\n"))
                bean.segment = urls.joinToString(",") { "0:0" }
                bean.canResume = true
            }
            val parts = bean.segment.split(",").map { it.split(":").map(String::toLong).toLongArray() }
            fun update() {
                bean.segment = parts.joinToString(",") { "${it[0]}:${it[1]}" }
                bean.currentBytes = parts.sumOf { it[0] }
            }
            for (i in parts.indices) {
                val part = parts[i]
                if (part[1] > 0 && part[0] == part[1]) continue
                val file = bean.getSegmentFile(i)
                val done = fetch(bean.getSegmentUrl(i), file, file.exists(), { conn, kept ->
                    part[0] = kept
                    part[1] = if (conn.contentLengthLong < 0) 0 else kept + conn.contentLengthLong
                    update()
                }) {
                    part[0] += it
                    update()
                }
                if (!done) return false
                part[0] = file.length()
                part[1] = part[0]
                update()
            }
            FileOutputStream(bean.downloadFile).use { out ->
                for (i in parts.indices) bean.getSegmentFile(i).inputStream().use { it.copyTo(out) }
            }
            bean.segmentFolder.deleteRecursively()
            bean.currentBytes = bean.downloadFile.length()
            return true
        }

        /** The segment URLs of a playlist; a master playlist gives those of its first stream. */
        private fun playlist(url: String): List<String> {
            val text = open(url, 0).run {
                try {
                    if (responseCode != 200) throw HttpError(responseCode)
                    inputStream.bufferedReader().readText()
                } finally {
                    disconnect()
                }
            }
            val urls = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
                .map { URL(URL(url), it).toString() }
            return if (text.contains("#EXT-X-STREAM-INF")) playlist(urls.first()) else urls
        }

        private fun open(url: String, offset: Long): HttpURLConnection {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            if (bean.referer.isNotEmpty()) conn.setRequestProperty("Referer", bean.referer)
            if (offset > 0) conn.setRequestProperty("Range", "bytes=$offset-")
            return conn
        }

        /**
         * Fetches url into file. With resume, a server that takes the Range request adds to the bytes
         * the file has; any other answer starts the file over. onStart hears the answer and the bytes
         * kept, onBytes each block written. False when stopped.
         */
        private fun fetch(url: String, file: File, resume: Boolean, onStart: (HttpURLConnection, Long) -> Unit, onBytes: (Int) -> Unit): Boolean {
            val conn = open(url, if (resume) file.length() else 0)
            connection = conn
            try {
                if (stopped != 0) return false
                val code = conn.responseCode
                if (code != 200 && code != 206) throw HttpError(code)
                val kept = if (code == 206) file.length() else 0
                onStart(conn, kept)
                save(bean)
                FileOutputStream(file, code == 206).use { out ->
                    conn.inputStream.use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) return true
                            if (stopped != 0) return false
                            out.write(buffer, 0, n)
                            onBytes(n)
                            tick(n)
                        }
                    }
                }
            } catch (e: IOException) {
                if (stopped != 0) return false
                throw e
            } finally {
                connection = null
                conn.disconnect()
            }
        }

        /** Every half second: the speed, the record's progress and the listeners. */
        private fun tick(bytes: Int) {
            tickBytes += bytes
            val now = System.currentTimeMillis()
            if (now - tickAt >= 500) {
                speeds[bean._id] = tickBytes * 1000 / (now - tickAt)
                tickAt = now
                tickBytes = 0
                save(bean, false)
                post(bean)
            }
        }
    }
}
