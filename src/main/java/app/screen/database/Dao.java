package app.screen.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.file.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * One table made by DatabaseHelper.createTable from the fields of T: rows are read into new T
 * objects (through T's no-argument constructor) and written from their fields, under the same
 * snake_case names.
 */
public class Dao<T> {
    private final SQLiteDatabase db;
    private final Class<T> cls;
    private final String tableName;
    private final Collection<Field> fields;

    public Dao(SQLiteDatabase db, Class<T> cls) {
        this.db = db;
        this.cls = cls;
        this.tableName = columnName(cls.getSimpleName());
        this.fields = ReflectionUtils.getFields(cls);
    }

    /** The name that createTable gives a class or field: each capital after the first becomes "_" and its lowercase form. */
    static String columnName(String name) {
        StringBuilder snakeCase = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                if (i != 0) {
                    snakeCase.append('_');
                }
                snakeCase.append(Character.toLowerCase(ch));
            } else {
                snakeCase.append(ch);
            }
        }
        return snakeCase.toString();
    }

    /** The table's name, as createTable gave it. */
    public String getTableName() {
        return tableName;
    }

    /** Inserts the item; an _id of 0 lets SQLite choose it. Returns the new row id, or -1. */
    public long insert(T item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(item);
                String name = field.getName();
                if ("_id".equals(name)) {
                    if (((Number) value).intValue() != 0) {
                        values.put(name, ((Number) value).intValue());
                    }
                } else if (value == null) {
                    values.putNull(columnName(name));
                } else if (value instanceof Boolean) {
                    values.put(columnName(name), (Boolean) value ? 1 : 0);
                } else if (value instanceof byte[]) {
                    values.put(columnName(name), (byte[]) value);
                } else {
                    values.put(columnName(name), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insert(tableName, null, values);
    }

    /**
     * The rows that selection picks: a condition, which may end in ORDER BY and LIMIT clauses, or
     * only those clauses; null or "" picks every row.
     */
    public List<T> query(String selection, String... args) {
        ArrayList<T> result = new ArrayList<>();
        String sql = "SELECT * FROM " + tableName;
        if (selection != null && !selection.isEmpty()) {
            sql += (selection.trim().toUpperCase(Locale.ROOT).startsWith("ORDER BY") ? " " : " WHERE ") + selection;
        }
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        }
        return result;
    }

    /** The item of the cursor's current row; columns of no field are skipped. */
    public T fromCursor(Cursor cursor) {
        try {
            T item = cls.getDeclaredConstructor().newInstance();
            for (Field field : fields) {
                String name = field.getName();
                int index = cursor.getColumnIndex("_id".equals(name) ? name : columnName(name));
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(item, read(cursor, index, field.getType()));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row with this _id, or null. */
    public T findById(int id) {
        List<T> rows = query("_id=?", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    public void update(ContentValues values, String selection, String... args) {
        db.update(tableName, values, selection, args);
    }

    public void updateById(ContentValues values, int id) {
        update(values, "_id=?", String.valueOf(id));
    }

    public void delete(String selection, String... args) {
        db.delete(tableName, selection, args);
    }

    public void deleteById(int id) {
        delete("_id=?", String.valueOf(id));
    }
}
