/*
 * Base SQLiteOpenHelper that turns a plain class into a CREATE TABLE statement by reflection and
 * hands out Dao objects over the writable database. createTable derives snake_case table and
 * column names from the class and its fields and picks a column type from each field's type. It
 * then runs the statement and reports success as a boolean, logging SQL failures.
 */
package app.screen.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.file.ReflectionUtils;
import app.screen.Logger;

import java.lang.reflect.Field;
import java.util.Collection;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, int initVersion) {
        // The helper keeps the application context and passes a null cursor factory, so SQLite's
        // default cursors are used.
        super(context.getApplicationContext(), name, (SQLiteDatabase.CursorFactory) null, initVersion);
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
        }

        if (name == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "name");
        }

    }

    public final String tag = "KTDBHelper";

    /**
     * Returns true once execSQL has run and false when it throws SQLException; other exceptions
     * propagate.
     */
    public final boolean createTable(SQLiteDatabase db, Class<?> tableClass) {
        if (db == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "db");
        }
        if (tableClass == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "tableClass");
        }

        boolean result;
        try {
            // Table and column names are the class and field names in snake_case
            String tableName = tableClass.getSimpleName();
            if (tableName != null) {
                // Only ASCII capitals are split: UserAccount becomes user_account, and URLPath
                // becomes u_r_l_path because every capital after the first gets its own
                // underscore.
                StringBuilder snakeCase = new StringBuilder();
                char[] chars = tableName.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char ch = chars[i];
                    if (ch >= 'A' && ch <= 'Z') {
                        if (i != 0) {
                            snakeCase.append("_");
                        }
                        snakeCase.append(Character.toLowerCase(ch));
                    } else {
                        snakeCase.append(ch);
                    }
                }
                tableName = snakeCase.toString();
            }

            StringBuilder clause = new StringBuilder();
            clause.append("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName)
                    .append("(");
            Collection<Field> fields = ReflectionUtils.getFields(tableClass);
            Field[] fieldArray = fields.toArray(new Field[fields.size()]);
            int count = fieldArray.length;

            for (int index = 0; index < count; ++index) {
                Field field = fieldArray[index];
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(field, "field");
                String name = field.getName();
                Class<?> type = field.getType();
                // A field named exactly _id becomes the autoincrement primary key and skips
                // snake_case and type mapping.
                if (kotlin.jvm.internal.Intrinsics.areEqual("_id", name)) {
                    clause.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                } else {
                    if (name != null) {
                        StringBuilder snakeCase = new StringBuilder();
                        char[] chars = name.toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            char ch = chars[i];
                            if (ch >= 'A' && ch <= 'Z') {
                                if (i != 0) {
                                    snakeCase.append("_");
                                }
                                snakeCase.append(Character.toLowerCase(ch));
                            } else {
                                snakeCase.append(ch);
                            }
                        }
                        name = snakeCase.toString();
                    }
                    if (name == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    // Only primitive int and boolean map to INT, and byte[] maps to BLOB; long,
                    // double, boxed Integer and every other type fall back to TEXT.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(type, Integer.TYPE) || kotlin.jvm.internal.Intrinsics.areEqual(type, Boolean.TYPE)) {
                        clause.append(name + " INT,");
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(type, byte[].class)) {
                        clause.append(name + " BLOB,");
                    } else {
                        clause.append(name + " TEXT,");
                    }
                }
            }

            // Drops the trailing comma after the last column. With no fields it removes the
            // opening parenthesis instead, so execSQL fails and the method returns false.
            clause.deleteCharAt(clause.length() - 1);
            clause.append(");");
            // IF NOT EXISTS makes a repeat call on an existing table a no-op that still returns
            // true, and the existing table keeps its old columns.
            db.execSQL(clause.toString());
            result = true;
        } catch (SQLException e) {
            Logger.instance.error(this.tag, e);
            result = false;
        }

        return result;
    }

    public final <T> Dao<T> createDao(Class<T> cls) {
        if (cls == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "cls");
        }

        // getWritableDatabase opens the database on first use, running the open-helper create or
        // upgrade callbacks, and may throw if the database cannot be opened.
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(writableDatabase, "writableDatabase");
        return new Dao<>(writableDatabase, cls);
    }

}
