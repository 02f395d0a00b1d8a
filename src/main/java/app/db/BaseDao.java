/*
 * Wraps the typed table that the app-wide database returns for a given class, and forwards
 * queries, updates and deletes to it by selection string with arguments or by row id.
 */
package app.db;

import android.content.ContentValues;

import app.App;
import app.screen.database.Dao;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseDao<T> {

    public final Dao<T> table;

    /**
     * App.instance must already be set up before any subclass is built, and that includes the
     * static singletons.
     */
    public BaseDao(Class<T> cls) {
        table = App.instance.getDatabase().getTable(cls);
    }

    public void updateById(ContentValues values, int id) {
        table.updateById(values, id);
    }

    public ArrayList<T> query(String selection, String... args) {
        // Hands the table a fresh copy of the arguments array and returns the result as an
        // ArrayList.
        return (ArrayList) table.query(selection, (String[]) Arrays.copyOf(args, args.length));
    }

    public void update(ContentValues values, String selection, String... args) {
        table.update(values, selection, (String[]) Arrays.copyOf(args, args.length));
    }

    public void deleteById(int id) {
        table.deleteById(id);
    }

    public void delete(String selection, String... args) {
        table.delete(selection, (String[]) Arrays.copyOf(args, args.length));
    }
}
