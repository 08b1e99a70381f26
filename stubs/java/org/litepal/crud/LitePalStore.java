// Stand-in for LitePal (org.litepal): the storage behind LitePal, FluentQuery and LitePalSupport,
// over Android's own SQLite. Each model class gets a table named after the class, created on
// first use with an "id" primary key and one column per declared non-static field (its own and
// its superclasses' up to LitePalSupport) of type String, int, long, boolean, float, double or
// their boxes. A field named "id" holds the row id. A field whose type is another model stores
// that model's row id in a "<field>_id" column, and eager queries load it back. Conditions are
// a SQL where clause followed by the values for its ? placeholders.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePalStore {

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private LitePalStore() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return find(modelClass, new String[0], false);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return find(modelClass, conditions, false);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(table(modelClass), quote(modelClass.getSimpleName()),
                where(conditions), whereArgs(conditions)) > 0;
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions, boolean eager) {
        SQLiteDatabase db = table(modelClass);
        List<T> result = new ArrayList<>();
        // Rows always come back in id order; LitePal adds no ORDER BY unless one is asked for, and
        // so leaves the order to SQLite.
        Cursor cursor = db.query(quote(modelClass.getSimpleName()), null, where(conditions),
                whereArgs(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                result.add(read(modelClass, cursor, eager));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = table(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(modelClass)) {
                Object value = field.get(model);
                if (isModel(field.getType())) {
                    long id = value == null ? 0 : ((LitePalSupport) value).baseObjId;
                    values.put(quote(field.getName() + "_id"), id > 0 ? Long.valueOf(id) : null);
                } else if (!isIdField(field)) {
                    putValue(values, quote(field.getName()), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        String table = quote(modelClass.getSimpleName());
        if (model.baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[] {String.valueOf(model.baseObjId)}) > 0;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        setId(model, id);
        return true;
    }

    static int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        int rows = table(model.getClass()).delete(quote(model.getClass().getSimpleName()), "id = ?",
                new String[] {String.valueOf(model.baseObjId)});
        setId(model, 0);
        return rows;
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor, boolean eager)
            throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            if (isIdField(field)) {
                continue;
            }
            if (isModel(type)) {
                int index = cursor.getColumnIndex(field.getName() + "_id");
                if (eager && index >= 0 && !cursor.isNull(index)) {
                    List<?> linked = findAll(type, cursor.getLong(index));
                    field.set(model, linked.isEmpty() ? null : linked.get(0));
                }
                continue;
            }
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || (cursor.isNull(index) && type.isPrimitive())) {
                continue;
            }
            field.set(model, cursor.isNull(index) ? null : readValue(cursor, index, type));
        }
        if (model instanceof LitePalSupport) {
            setId((LitePalSupport) model, id);
        }
        return model;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else {
            return cursor.getDouble(index);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else {
            values.put(column, (Double) value);
        }
    }

    private static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Field field : fields(model.getClass())) {
                if (isIdField(field)) {
                    Class<?> type = field.getType();
                    field.set(model, type == int.class || type == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot set the id of " + model.getClass().getName(), e);
        }
    }

    /** Opens the database if needed and creates the model's table on its first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            database = appContext.openOrCreateDatabase(databaseName(appContext), Context.MODE_PRIVATE, null);
        }
        if (createdTables.add(modelClass)) {
            // CREATE TABLE IF NOT EXISTS keeps a table from an earlier run as it was, so a field
            // added to a model later has no column: read leaves it unset, insert returns -1 so
            // save gives false, and update throws. LitePal instead creates the tables mapped in
            // litepal.xml and alters them when the version there rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(modelClass.getSimpleName()))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (isModel(field.getType())) {
                    sql.append(", ").append(quote(field.getName() + "_id")).append(" INTEGER");
                } else if (!isIdField(field)) {
                    sql.append(", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields of any other type, such as Date or a List of models, get no column and
                // are neither saved nor read; LitePal also stores Date fields and one-to-many
                // lists.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (columnType(field.getType()) == null && !isModel(field.getType()))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isModel(Class<?> type) {
        return LitePalSupport.class.isAssignableFrom(type);
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return "id".equalsIgnoreCase(field.getName())
                && (type == long.class || type == Long.class || type == int.class || type == Integer.class);
    }

    private static String where(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /** The dbname from assets/litepal.xml, or "litepal" when that file does not name one. */
    private static String databaseName(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "value");
                    if (name != null && !name.isEmpty()) {
                        return name.endsWith(".db") ? name : name + ".db";
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // no readable litepal.xml: use the fixed name
        }
        return "litepal.db";
    }
}
