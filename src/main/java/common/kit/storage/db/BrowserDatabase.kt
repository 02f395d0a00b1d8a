package common.kit.storage.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.screen.database.DatabaseHelper
import app.screen.database.Dao

/**
 * The app's database. Each table is made from its class's fields the first time it is asked for, and
 * its Dao is kept for later calls.
 */
class BrowserDatabase(context: Context, name: String, version: Int, @Suppress("UNUSED_PARAMETER") owner: Context) :
    DatabaseHelper(context, name, version) {
    private val tables = HashMap<Class<*>, Dao<*>>()

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getTable(cls: Class<T>): Dao<T> = tables.getOrPut(cls) {
        createTable(writableDatabase, cls)
        createDao(cls)
    } as Dao<T>
}
