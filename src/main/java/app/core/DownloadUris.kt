package app.core

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.App
import com.quamevel.downloader.KTDownloadBean

/**
 * The content provider of the download records, at content://AUTHORITY/downloads (all records) and
 * content://AUTHORITY/downloads/<id> (one). The records are the download manager's table of
 * KTDownloadBean rows in the app's database; every change is told to the observers of the first URI.
 */
class DownloadUris : ContentProvider() {
    companion object {
        val AUTHORITY = "com.quamevel.video.browser.downloads"

        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/downloads")
    }

    private val records get() = App.instance.getDatabase().getTable(KTDownloadBean::class.java)

    private val database get() = App.instance.getDatabase().writableDatabase

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val cursor = database.query(records.tableName, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, CONTENT_URI)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = database.insert(records.tableName, null, values)
        changed()
        return ContentUris.withAppendedId(CONTENT_URI, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val count = database.update(records.tableName, values, where(uri, selection), args(uri, selectionArgs))
        changed()
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val count = database.delete(records.tableName, where(uri, selection), args(uri, selectionArgs))
        changed()
        return count
    }

    /** A record's URI picks its _id, on top of any selection given. */
    private fun where(uri: Uri, selection: String?): String? {
        if (uri.pathSegments.size < 2) return selection
        return if (selection.isNullOrEmpty()) "_id=?" else "_id=? AND ($selection)"
    }

    private fun args(uri: Uri, selectionArgs: Array<String>?): Array<String>? {
        if (uri.pathSegments.size < 2) return selectionArgs
        return arrayOf(uri.lastPathSegment!!) + (selectionArgs ?: emptyArray())
    }

    private fun changed() {
        context!!.contentResolver.notifyChange(CONTENT_URI, null)
    }
}
