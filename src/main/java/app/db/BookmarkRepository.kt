package app.db

import android.content.ContentValues
import app.App
import app.download.IconUrls
import app.push.event.EventCenter
import app.screen.database.Dao
import com.quamevel.video.browser.global.bean.KTBookmarks
import kotlin.math.abs

/**
 * The bookmarks and their folders, in one table of KTBookmarks. The bookmarks screen reloads itself
 * after its own changes; a bookmark saved from elsewhere posts event 26 (bookmarks changed).
 */
object BookmarkRepository {
    @JvmField
    val dao: Dao<KTBookmarks> = App.instance.getDatabase().getTable(KTBookmarks::class.java)

    /** The entries of one folder (0 is the top), in their order. */
    fun queryByFolder(parent: Int): ArrayList<KTBookmarks> =
        ArrayList(dao.query("parent=? ORDER BY position, _id", parent.toString()))

    /** Adds a folder or a bookmark from the dialog: a folder needs a title, a bookmark its URL. */
    fun insert(parent: Int, title: String, url: String, folder: Boolean): Boolean {
        if (if (folder) title.isEmpty() else url.isEmpty()) {
            return false
        }
        return add(parent, title, url, folder)
    }

    /** Adds a page at the end of the folder and tells the screens. */
    fun save(parent: Int, url: String, title: String, folder: Boolean): Boolean {
        val saved = add(parent, title, url, folder)
        EventCenter.post(26)
        return saved
    }

    /** Java's form of save with folder left out (bit 8 of mask): a bookmark. */
    @JvmStatic
    @JvmName("save\$default")
    fun saveWithDefaults(self: BookmarkRepository, parent: Int, url: String, title: String, folder: Boolean, mask: Int, marker: Any?) =
        save(parent, url, title, if (mask and 8 != 0) false else folder)

    /** A new entry goes after the others of its folder; an empty title shows the URL, a folder has none. */
    private fun add(parent: Int, title: String, url: String, folder: Boolean): Boolean {
        val bookmark = KTBookmarks()
        bookmark.title = title.ifEmpty { url }
        bookmark.parent = parent
        bookmark.position = nextPosition(parent)
        if (folder) {
            bookmark.folder = 1
        } else {
            bookmark.url = url
            bookmark.iconUrl = IconUrls.getIconUrl(url)
            bookmark.colorIndex = abs(url.hashCode()) % 9 + 1
        }
        return dao.insert(bookmark) != -1L
    }

    private fun nextPosition(parent: Int): Int = (queryByFolder(parent).lastOrNull()?.position ?: -1) + 1

    /** Stores an edited title and URL, under the same rule as insert. */
    fun update(bookmark: KTBookmarks): Boolean {
        if (if (bookmark.folder > 0) bookmark.title.isEmpty() else bookmark.url.isEmpty()) {
            return false
        }
        val values = ContentValues()
        values.put("title", bookmark.title)
        if (bookmark.folder <= 0) {
            bookmark.iconUrl = IconUrls.getIconUrl(bookmark.url)
            values.put("url", bookmark.url)
            values.put("icon_url", bookmark.iconUrl)
        }
        dao.updateById(values, bookmark._id)
        return true
    }

    /** Deletes the entry; a folder goes with everything in it. */
    fun delete(id: Int) {
        val bookmark = dao.findById(id) ?: return
        if (bookmark.folder > 0) {
            for (child in queryByFolder(id)) {
                delete(child._id)
            }
        }
        dao.deleteById(id)
    }

    /** Moves the entry at index from of the folder to index to; the others close up. */
    fun move(parent: Int, from: Int, to: Int) {
        val list = queryByFolder(parent)
        list.add(to, list.removeAt(from))
        list.forEachIndexed { index, bookmark ->
            if (bookmark.position != index) {
                setPlace(bookmark._id, parent, index)
            }
        }
    }

    /**
     * Moves the entries into the folder, after its own. Returns false, with nothing moved, when a
     * folder would go into itself or into a folder below it.
     */
    fun move(parent: Int, bookmarks: ArrayList<KTBookmarks>): Boolean {
        var level = parent
        while (level > 0) {
            if (bookmarks.any { it._id == level }) {
                return false
            }
            level = dao.findById(level)?.parent ?: 0
        }
        var position = nextPosition(parent)
        for (bookmark in bookmarks) {
            setPlace(bookmark._id, parent, position++)
        }
        return true
    }

    private fun setPlace(id: Int, parent: Int, position: Int) {
        val values = ContentValues()
        values.put("parent", parent)
        values.put("position", position)
        dao.updateById(values, id)
    }

    /** Whether a bookmark (not a folder) has this URL. */
    fun isBookmarked(url: String): Boolean = dao.query("folder=0 AND url=?", url).isNotEmpty()
}
