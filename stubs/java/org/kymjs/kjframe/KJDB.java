// Stand-in for KJFrame's KJDB: keeps entity objects in one SQLite database file through
// android.database.sqlite. Each entity class gets its own table with a TEXT column per
// non-static field (found by reflection); the @Id int field becomes INTEGER PRIMARY KEY
// AUTOINCREMENT. Values always go in as bound parameters.
package org.kymjs.kjframe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.kymjs.kjframe.database.annotate.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KJDB {

    private static final String DB_NAME = "KJLibrary.db";
    private static final Object LOCK = new Object();

    private final Context context;

    private KJDB(Context context) {
        this.context = context;
    }

    /**
     * Every call gives a new handle; all handles work on the same database file.
     */
    public static KJDB create(Context context) {
        // Each call here builds a new handle, unlike KJFrame's KJDB, whose create(Context) keeps
        // one instance per database name and gives that same instance back on later calls.
        return new KJDB(context);
    }

    /**
     * Inserts the entity as a new row, creating its table first when needed. The generated id is
     * written back into the @Id field.
     */
    public void save(Object entity) {
        Class<?> cls = entity.getClass();
        List<Field> fields = columns(cls);
        synchronized (LOCK) {
            SQLiteDatabase db = open();
            try {
                ensureTable(db, cls, fields);
                StringBuilder names = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                List<String> values = new ArrayList<>();
                Field idField = null;
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Id.class)) {
                        idField = field;
                        continue;
                    }
                    if (names.length() > 0) {
                        names.append(',');
                        marks.append(',');
                    }
                    names.append(quote(field.getName()));
                    marks.append('?');
                    values.add(toText(field.get(entity)));
                }
                String sql;
                if (values.isEmpty()) {
                    sql = "INSERT INTO " + quote(tableName(cls)) + " DEFAULT VALUES";
                } else {
                    sql = "INSERT INTO " + quote(tableName(cls)) + " (" + names + ") VALUES (" + marks + ")";
                }
                SQLiteStatement statement = db.compileStatement(sql);
                try {
                    for (int i = 0; i < values.size(); i++) {
                        if (values.get(i) == null) {
                            statement.bindNull(i + 1);
                        } else {
                            statement.bindString(i + 1, values.get(i));
                        }
                    }
                    long rowId = statement.executeInsert();
                    if (idField != null && rowId != -1) {
                        idField.set(entity, fromText(idField.getType(), String.valueOf(rowId)));
                    }
                } finally {
                    statement.close();
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Reads every row of the class's table back into new objects (no-arg constructor, then field
     * by field). A table that was never created gives an empty list.
     */
    public <T> List<T> findAll(Class<T> cls) {
        List<Field> fields = columns(cls);
        List<T> result = new ArrayList<>();
        synchronized (LOCK) {
            SQLiteDatabase db = open();
            try {
                if (!tableExists(db, tableName(cls))) {
                    return result;
                }
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                Cursor cursor = db.rawQuery("SELECT * FROM " + quote(tableName(cls)) + " ORDER BY rowid", null);
                try {
                    while (cursor.moveToNext()) {
                        T entity = constructor.newInstance();
                        for (Field field : fields) {
                            int index = cursor.getColumnIndex(field.getName());
                            if (index < 0 || cursor.isNull(index)) {
                                continue;
                            }
                            field.set(entity, fromText(field.getType(), cursor.getString(index)));
                        }
                        result.add(entity);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * Deletes the rows matching the where clause, or every row when it is null or empty. Nothing
     * happens when the table was never created.
     */
    public void deleteByWhere(Class<?> cls, String where) {
        synchronized (LOCK) {
            SQLiteDatabase db = open();
            try {
                if (!tableExists(db, tableName(cls))) {
                    return;
                }
                boolean all = where == null || where.trim().length() == 0;
                db.delete(quote(tableName(cls)), all ? null : where, null);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Every operation opens the database file here and closes it again in its finally block,
     * unlike KJFrame's KJDB, which opens one database when the instance is made and keeps it open.
     */
    private SQLiteDatabase open() {
        return context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    private static String tableName(Class<?> cls) {
        return cls.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Creates the table, or adds the columns of fields the class gained since it was created.
     */
    private static void ensureTable(SQLiteDatabase db, Class<?> cls, List<Field> fields) {
        String table = quote(tableName(cls));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Field field : fields) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName()));
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(" TEXT");
            }
        }
        if (first) {
            sql.append("\"_rowid_holder\" TEXT");
        }
        sql.append(")");
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName()) && !field.isAnnotationPresent(Id.class)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + " TEXT");
            }
        }
    }

    /**
     * The stored fields: non-static, non-transient fields of a storable type, the class's own and
     * its superclasses'.
     */
    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !storable(field.getType()) || !names.add(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean storable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class || type == Date.class;
    }

    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    private static Object fromText(Class<?> type, String text) {
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == char.class || type == Character.class) {
            return text.length() > 0 ? text.charAt(0) : '\0';
        } else {
            return new Date(Long.parseLong(text));
        }
    }
}
