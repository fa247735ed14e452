/*
 * In-memory stand-in for Realm's database. Realm's native library is built for Android devices
 * only and cannot load under Robolectric, the app's test host, so every io.realm class here works
 * on this store instead of a Realm file.
 */
package io.realm;

import java.io.IOException;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * The rows of every model class, shared by all Realm instances of all threads of the process.
 * <p>
 * A row is a model object the store owns (a "managed" object): copyToRealm and insertOrUpdate
 * store copies, queries hand out the stored objects themselves, so a setter called on one inside
 * a transaction changes the row, and copyFromRealm hands out detached deep copies. Linked models
 * (RealmList and single links) are rows of their own class too, so they can be queried and
 * deleted by themselves, as in Realm.
 * <p>
 * Like Realm, one thread at a time writes: beginTransaction takes the write lock and
 * commitTransaction or cancelTransaction releases it. Cancelling restores the whole store as it
 * was at beginTransaction, setter changes included. Readers are not isolated from a write in
 * progress on another thread. The monitor of this object guards the tables; it is never held
 * while waiting for the write lock.
 */
final class InMemoryStore {

    /** Persisted fields per model class, found once by reflection. */
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();

    private final ReentrantLock mWriteLock = new ReentrantLock();
    /** Rows per model class, in insertion order, which is the order of unsorted results. */
    private final Map<Class<?>, List<Object>> mTables = new LinkedHashMap<>();
    /** Rows per primary key value, for the classes that have a @PrimaryKey field. */
    private final Map<Class<?>, Map<Object, Object>> mKeys = new HashMap<>();
    /** Identity set of every row: the models' own equals (LocationModel's) must not merge rows. */
    private final Set<Object> mManaged = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Results with change listeners; weak, so results the app dropped stop being told. */
    private final List<WeakReference<RealmResults<?>>> mWatched = new ArrayList<>();
    /** Changes with every write, so live results know when to run their query again. */
    private volatile long mVersion;
    /** The store as it was at beginTransaction, restored by cancelTransaction. */
    private Snapshot mBefore;

    // region transactions

    boolean isWriting() {
        return mWriteLock.isHeldByCurrentThread();
    }

    void beginWrite() {
        if (isWriting()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        mWriteLock.lock();
        synchronized (this) {
            mBefore = new Snapshot();
        }
    }

    void commitWrite() {
        requireWrite();
        List<RealmResults<?>> watched = new ArrayList<>();
        synchronized (this) {
            mBefore = null;
            // Setter calls on rows are not seen one by one, so the commit counts as a change.
            mVersion++;
            Iterator<WeakReference<RealmResults<?>>> it = mWatched.iterator();
            while (it.hasNext()) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else {
                    watched.add(results);
                }
            }
        }
        mWriteLock.unlock();
        // Each listener runs later on its own thread's Looper, with the write lock free.
        for (RealmResults<?> results : watched) {
            results.onCommit();
        }
    }

    void cancelWrite() {
        requireWrite();
        synchronized (this) {
            mBefore.restore();
            mBefore = null;
            mVersion++;
        }
        mWriteLock.unlock();
    }

    private void requireWrite() {
        if (!isWriting()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    long version() {
        return mVersion;
    }

    synchronized void watch(RealmResults<?> results) {
        mWatched.add(new WeakReference<>(results));
    }

    // endregion

    // region reading

    synchronized boolean isManaged(Object object) {
        return mManaged.contains(object);
    }

    /**
     * Rows of the class that pass the filter (all when it is null), in insertion order or sorted,
     * as a new list the caller owns.
     */
    synchronized <E> List<E> select(Class<E> modelClass, Predicate<Object> filter,
            Comparator<Object> order) {
        List<E> rows = new ArrayList<>();
        for (Object row : table(modelClass)) {
            if (filter == null || filter.test(row)) {
                rows.add(modelClass.cast(row));
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    /**
     * What the rows hold now: each row followed by its field values, lists as copies. Compared
     * with sameState to tell whether results changed between two commits.
     */
    synchronized List<Object> state(List<?> rows) {
        List<Object> state = new ArrayList<>();
        for (Object row : rows) {
            state.add(row);
            for (Field field : fieldsOf(row.getClass())) {
                Object value = get(field, row);
                state.add(value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
        }
        return state;
    }

    /** Rows and links compare by identity, so a model's own equals cannot hide a change. */
    static boolean sameState(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            boolean same;
            if (x instanceof RealmModel) {
                same = x == y;
            } else if (x instanceof List && y instanceof List) {
                same = sameState((List<?>) x, (List<?>) y);
            } else {
                same = Objects.equals(x, y);
            }
            if (!same) {
                return false;
            }
        }
        return true;
    }

    // endregion

    // region copies

    /**
     * Stores a copy of an unmanaged object and of the models it links to, and returns the row. A
     * row passed in is returned as it is. With a primary key, an existing row with the same key
     * is overwritten when update is set and refused otherwise. copies maps the objects already
     * stored in this call to their rows, so an object linked twice is stored once.
     */
    synchronized Object copyIn(Object source, boolean update, Map<Object, Object> copies) {
        requireWrite();
        if (mManaged.contains(source)) {
            return source;
        }
        Object row = copies.get(source);
        if (row != null) {
            return row;
        }
        Class<?> modelClass = source.getClass();
        Field key = primaryKeyOf(modelClass);
        Object keyValue = key == null ? null : get(key, source);
        if (key != null) {
            row = keys(modelClass).get(keyValue);
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue
                        + " (" + modelClass.getSimpleName() + ")");
            }
        }
        if (row == null) {
            row = newInstance(modelClass);
            table(modelClass).add(row);
            mManaged.add(row);
            if (key != null) {
                keys(modelClass).put(keyValue, row);
            }
        }
        copies.put(source, row);
        for (Field field : fieldsOf(modelClass)) {
            Object value = get(field, source);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    // Realm keeps no null in a list of models; the app drops them before storing.
                    if (element instanceof RealmModel) {
                        list.add(copyIn(element, update, copies));
                    } else if (element != null) {
                        list.add(element);
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyIn(value, update, copies);
            } else if (value instanceof Date) {
                // Date is mutable; the row must not share it with the caller's object.
                value = new Date(((Date) value).getTime());
            }
            set(field, row, value);
        }
        mVersion++;
        return row;
    }

    /** A detached deep copy of a row, its lists and links; copies as in copyIn. */
    synchronized Object copyOut(Object row, Map<Object, Object> copies) {
        Object copy = copies.get(row);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(row.getClass());
        copies.put(row, copy);
        for (Field field : fieldsOf(row.getClass())) {
            Object value = get(field, row);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(element instanceof RealmModel ? copyOut(element, copies) : element);
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyOut(value, copies);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, copy, value);
        }
        return copy;
    }

    // endregion

    // region changes

    /**
     * Deletes the given rows; objects that are not rows are skipped. As in Realm, links to a
     * deleted row go with it: lists drop it and single links become null. Rows it links to stay.
     */
    synchronized void delete(Collection<?> rows) {
        requireWrite();
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object row : rows) {
            if (mManaged.contains(row)) {
                doomed.add(row);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        for (Object row : doomed) {
            Class<?> modelClass = row.getClass();
            mManaged.remove(row);
            Field key = primaryKeyOf(modelClass);
            if (key != null) {
                keys(modelClass).remove(get(key, row), row);
            }
        }
        for (Map.Entry<Class<?>, List<Object>> entry : mTables.entrySet()) {
            entry.getValue().removeIf(doomed::contains);
            for (Field field : fieldsOf(entry.getKey())) {
                if (!isLink(field)) {
                    continue;
                }
                for (Object row : entry.getValue()) {
                    Object value = get(field, row);
                    if (value instanceof List) {
                        ((List<?>) value).removeIf(doomed::contains);
                    } else if (doomed.contains(value)) {
                        set(field, row, null);
                    }
                }
            }
        }
        mVersion++;
    }

    /** Sets one field on every given row, as RealmResults.setValue does. */
    synchronized void setValue(List<?> rows, String fieldName, Object value) {
        requireWrite();
        for (Object row : rows) {
            if (mManaged.contains(row)) {
                set(fieldOf(row.getClass(), fieldName), row, value);
            }
        }
        mVersion++;
    }

    /** A readable listing of every row, for Realm.writeCopyTo. */
    synchronized void dump(Writer out) throws IOException {
        for (Map.Entry<Class<?>, List<Object>> entry : mTables.entrySet()) {
            out.write(entry.getKey().getName() + " (" + entry.getValue().size() + " rows)\n");
            for (Object row : entry.getValue()) {
                StringBuilder line = new StringBuilder(" ");
                for (Field field : fieldsOf(entry.getKey())) {
                    Object value = get(field, row);
                    if (value instanceof List) {
                        value = "[" + ((List<?>) value).size() + " items]";
                    }
                    line.append(' ').append(field.getName()).append('=').append(value);
                }
                out.write(line.append('\n').toString());
            }
        }
    }

    // endregion

    // region schema by reflection

    /**
     * The fields Realm would persist: every non-static, non-transient field of the class and its
     * superclasses, private ones included.
     */
    static List<Field> fieldsOf(Class<?> modelClass) {
        return sFields.computeIfAbsent(modelClass, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class;
                    k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    /** The field by name; a name the model lacks fails as in Realm, not as an empty result. */
    static Field fieldOf(Class<?> modelClass, String name) {
        for (Field field : fieldsOf(modelClass)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name
                + "' not found in class '" + modelClass.getSimpleName() + "'.");
    }

    /** As fieldOf, and the field must hold the given type, boxed or not. */
    static Field fieldOf(Class<?> modelClass, String name, Class<?> type) {
        Field field = fieldOf(modelClass, name);
        if (boxed(field.getType()) != type) {
            throw new IllegalArgumentException("Field '" + name + "': type mismatch. Was "
                    + field.getType().getSimpleName() + ", expected " + type.getSimpleName() + ".");
        }
        return field;
    }

    static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyOf(Class<?> modelClass) {
        for (Field field : fieldsOf(modelClass)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static boolean isLink(Field field) {
        return RealmList.class.isAssignableFrom(field.getType())
                || RealmModel.class.isAssignableFrom(field.getType());
    }

    private static Object newInstance(Class<?> modelClass) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(
                    modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    private List<Object> table(Class<?> modelClass) {
        return mTables.computeIfAbsent(modelClass, c -> new ArrayList<>());
    }

    private Map<Object, Object> keys(Class<?> modelClass) {
        return mKeys.computeIfAbsent(modelClass, c -> new HashMap<>());
    }

    // endregion

    /**
     * The store at beginTransaction: the tables, the field values of every row and the contents
     * of every list. Taken whole because setter calls on rows cannot be seen as they happen.
     */
    private final class Snapshot {

        private final Map<Class<?>, List<Object>> mTablesBefore = new LinkedHashMap<>();
        private final Map<Object, Object[]> mValues = new IdentityHashMap<>();
        private final Map<List<Object>, List<Object>> mLists = new IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        Snapshot() {
            for (Map.Entry<Class<?>, List<Object>> entry : mTables.entrySet()) {
                mTablesBefore.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                List<Field> fields = fieldsOf(entry.getKey());
                for (Object row : entry.getValue()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), row);
                        if (values[i] instanceof List) {
                            List<Object> list = (List<Object>) values[i];
                            mLists.put(list, new ArrayList<>(list));
                        }
                    }
                    mValues.put(row, values);
                }
            }
        }

        void restore() {
            mTables.clear();
            mKeys.clear();
            mManaged.clear();
            for (Map.Entry<Class<?>, List<Object>> entry : mTablesBefore.entrySet()) {
                Class<?> modelClass = entry.getKey();
                List<Field> fields = fieldsOf(modelClass);
                Field key = primaryKeyOf(modelClass);
                for (Object row : entry.getValue()) {
                    Object[] values = mValues.get(row);
                    for (int i = 0; i < values.length; i++) {
                        set(fields.get(i), row, values[i]);
                    }
                    mManaged.add(row);
                    if (key != null) {
                        keys(modelClass).put(get(key, row), row);
                    }
                }
                mTables.put(modelClass, new ArrayList<>(entry.getValue()));
            }
            for (Map.Entry<List<Object>, List<Object>> entry : mLists.entrySet()) {
                entry.getKey().clear();
                entry.getKey().addAll(entry.getValue());
            }
        }
    }
}
