/*
 * In-memory stand-in for Realm's io.realm.RealmResults. Realm's native library is built for
 * Android devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * The rows a query found. Live, as in Realm: after a change of the store the query runs again on
 * the next read. An iteration goes over the rows of the moment it started, so deleting inside a
 * for-each loop does not disturb it.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final InMemoryStore mStore;
    private final Supplier<List<E>> mQuery;
    private List<E> mRows;
    private long mVersion;
    private final List<RealmChangeListener<RealmResults<E>>> mListeners =
            new CopyOnWriteArrayList<>();
    /** Handler of the thread that added the first listener; listeners are told there. */
    private volatile Handler mHandler;
    /** What the rows held when the listeners were last told, to tell only about a change. */
    private List<Object> mToldState;

    RealmResults(InMemoryStore store, Supplier<List<E>> query) {
        mStore = store;
        mQuery = query;
        // The version is read first, so a change made while the query runs is caught next time.
        mVersion = store.version();
        mRows = query.get();
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /** Needs a transaction. Returns whether there was anything to delete. */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        mStore.delete(rows);
        return !rows.isEmpty();
    }

    /** Sets the field, by its name in the model, on every row. Needs a transaction. */
    public void setValue(String fieldName, Object value) {
        mStore.setValue(rows(), fieldName, value);
    }

    /**
     * As in Realm, the listener is called on this thread's Looper after a commit, from any thread,
     * that changed these results, with the results run again. It needs a Looper thread.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException(
                    "Realm cannot be automatically updated on a thread without a looper.");
        }
        if (mHandler == null) {
            mToldState = mStore.state(rows());
            mHandler = new Handler(looper);
            mStore.watch(this);
        }
        mListeners.add(listener);
    }

    /** Called by the store after each commit, on the committing thread. */
    void onCommit() {
        mHandler.post(this::tellIfChanged);
    }

    private void tellIfChanged() {
        List<Object> state = mStore.state(rows());
        if (!InMemoryStore.sameState(state, mToldState)) {
            mToldState = state;
            for (RealmChangeListener<RealmResults<E>> listener : mListeners) {
                listener.onChange(this);
            }
        }
    }

    private List<E> rows() {
        long version = mStore.version();
        if (version != mVersion) {
            mVersion = version;
            mRows = mQuery.get();
        }
        return mRows;
    }
}
