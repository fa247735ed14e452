/*
 * In-memory stand-in for Realm's io.realm.RealmQuery. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the model's fields, named as in the model class. As in Realm, conditions in a row
 * must all hold and or() starts an alternative, so a.b.or().c means (a and b) or c. A field name
 * the model lacks, or a value of the wrong type, throws IllegalArgumentException.
 */
public class RealmQuery<E> {

    private final InMemoryStore mStore;
    private final Class<E> mClass;
    /** The alternatives closed by or(). */
    private final List<Predicate<Object>> mAlternatives = new ArrayList<>();
    /** The conditions since the last or(); null before the first. */
    private Predicate<Object> mConditions;
    private Comparator<Object> mOrder;

    RealmQuery(InMemoryStore store, Class<E> clazz) {
        mStore = store;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName, String.class);
        return and(row -> Objects.equals(InMemoryStore.get(field, row), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName, Boolean.class);
        return and(row -> Objects.equals(InMemoryStore.get(field, row), value));
    }

    /** A row whose date is null never matches. */
    public RealmQuery<E> lessThan(String fieldName, Date value) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName, Date.class);
        long limit = value.getTime();
        return and(row -> {
            Date date = (Date) InMemoryStore.get(field, row);
            return date != null && date.getTime() < limit;
        });
    }

    /** A substring test; a row whose text is null never matches. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName, String.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
        boolean ignoreCase = casing == Case.INSENSITIVE;
        String part = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        return and(row -> {
            String text = (String) InMemoryStore.get(field, row);
            if (text == null) {
                return false;
            }
            return (ignoreCase ? text.toLowerCase(Locale.ROOT) : text).contains(part);
        });
    }

    public RealmQuery<E> or() {
        if (mConditions != null) {
            mAlternatives.add(mConditions);
            mConditions = null;
        }
        return this;
    }

    /** Nulls sort first in ascending order, last in descending, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName);
        Comparator<Object> ascending = Comparator.comparing(
                row -> (Comparable) InMemoryStore.get(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        mOrder = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    /**
     * The largest value among the matching rows, or null when none match: a Long for whole-number
     * fields and a Double for the others, as in Realm.
     */
    public Number max(String fieldName) {
        Field field = InMemoryStore.fieldOf(mClass, fieldName);
        Class<?> type = InMemoryStore.boxed(field.getType());
        boolean whole = type == Long.class || type == Integer.class || type == Short.class
                || type == Byte.class;
        if (!whole && type != Double.class && type != Float.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        Number max = null;
        for (E row : run()) {
            Number value = (Number) InMemoryStore.get(field, row);
            if (value != null && (max == null || (whole
                    ? value.longValue() > max.longValue()
                    : value.doubleValue() > max.doubleValue()))) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return whole ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    /** Live results: they run the query again whenever the store has changed since. */
    public RealmResults<E> findAll() {
        Predicate<Object> filter = filter();
        Comparator<Object> order = mOrder;
        return new RealmResults<>(mStore, () -> mStore.select(mClass, filter, order));
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> and(Predicate<Object> condition) {
        mConditions = mConditions == null ? condition : mConditions.and(condition);
        return this;
    }

    /** Null, so every row matches, when there is no condition. */
    private Predicate<Object> filter() {
        Predicate<Object> filter = mConditions;
        for (Predicate<Object> alternative : mAlternatives) {
            filter = filter == null ? alternative : alternative.or(filter);
        }
        return filter;
    }

    private List<E> run() {
        return mStore.select(mClass, filter(), mOrder);
    }
}
