/*
 * In-memory stand-in for Realm's io.realm.Realm. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host, so this Realm works on one
 * in-memory store per process (InMemoryStore) and carries only the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.FileAlreadyExistsException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A thread's handle on the store. As in Realm, getDefaultInstance hands a thread the same instance
 * until each call has been matched by close, and a write transaction belongs to the thread.
 * <p>
 * Objects and results stay readable after close, where Realm would throw: the app adds a change
 * listener to results and closes their Realm right away (HomeActivity), and the listener then
 * queries that closed Realm.
 */
public class Realm implements Closeable {

    /** The store of the process; Realm.init starts a new, empty one. */
    private static volatile InMemoryStore sStore = new InMemoryStore();
    private static volatile RealmConfiguration sDefaultConfiguration;
    private static final ThreadLocal<Realm> sThreadRealm = new ThreadLocal<>();

    private final InMemoryStore mStore;
    /** getDefaultInstance calls of this thread not yet matched by close. */
    private int mOpenCount;

    /** The work of executeTransaction, run inside one write transaction. */
    public interface Transaction {

        void execute(Realm realm);
    }

    private Realm(InMemoryStore store) {
        mStore = store;
    }

    /**
     * Starts the process's database, empty, as a new process starts with nothing in memory. The
     * app calls this from IRedApplication.onCreate, and Robolectric creates the application again
     * for every test, so every test starts with an empty store.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        sStore = new InMemoryStore();
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException(
                    "Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = sThreadRealm.get();
        // A closed instance, or one of the store before the last init, is not handed out again.
        if (realm == null || realm.mOpenCount == 0 || realm.mStore != sStore) {
            realm = new Realm(sStore);
            sThreadRealm.set(realm);
        }
        realm.mOpenCount++;
        return realm;
    }

    /**
     * Matches one getDefaultInstance. The last close on a thread cancels a transaction still
     * open, as Realm does, so that the write lock is not kept by a failed write. A close too many
     * is ignored.
     */
    @Override
    public void close() {
        if (mOpenCount == 0) {
            return;
        }
        mOpenCount--;
        if (mOpenCount == 0 && isInTransaction()) {
            cancelTransaction();
        }
    }

    public boolean isInTransaction() {
        return mStore.isWriting();
    }

    /** Waits while another thread writes, as Realm does; a thread cannot begin twice. */
    public void beginTransaction() {
        mStore.beginWrite();
    }

    /** Ends the write and tells the change listeners, each on its own thread's Looper. */
    public void commitTransaction() {
        mStore.commitWrite();
    }

    /** Puts the store back as it was at beginTransaction. */
    public void cancelTransaction() {
        mStore.cancelWrite();
    }

    /** Commits when the work returns; cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(mStore, clazz);
    }

    /**
     * Stores a copy of the object and returns the stored one: setters called on it inside a
     * transaction change the row. An existing primary key is refused.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkNotNull(object);
        return (E) mStore.copyIn(object, false, new IdentityHashMap<>());
    }

    /** As copyToRealm, but a row with the same primary key is overwritten. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        Map<Object, Object> copies = new IdentityHashMap<>();
        for (E object : objects) {
            checkNotNull(object);
            stored.add((E) mStore.copyIn(object, true, copies));
        }
        return stored;
    }

    /** Stores or overwrites by primary key, like copyToRealmOrUpdate without the result. */
    public void insertOrUpdate(RealmModel object) {
        checkNotNull(object);
        mStore.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            checkNotNull(object);
            mStore.copyIn(object, true, copies);
        }
    }

    /** A detached deep copy, usable after close and on any thread; changing it changes no row. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkManaged(realmObject);
        return (E) mStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        // One map for the whole call, so rows that share a linked row still share its copy.
        Map<Object, Object> copied = new IdentityHashMap<>();
        for (E realmObject : realmObjects) {
            checkManaged(realmObject);
            copies.add((E) mStore.copyOut(realmObject, copied));
        }
        return copies;
    }

    /** Deletes every row of the class; rows of other classes it linked to stay. */
    public void delete(Class<? extends RealmModel> clazz) {
        mStore.delete(mStore.select(clazz, null, null));
    }

    /**
     * Writes a readable listing of every row to a file that must not exist yet. Realm writes a
     * copy of its database file; there is no such file here.
     */
    public void writeCopyTo(File destination) {
        if (destination == null) {
            throw new IllegalArgumentException("The destination argument cannot be null");
        }
        if (destination.exists()) {
            throw new UncheckedIOException(new FileAlreadyExistsException(destination.getPath()));
        }
        try (Writer out = new FileWriter(destination)) {
            out.write("In-memory copy of " + sDefaultConfiguration.getRealmFileName() + "\n");
            mStore.dump(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private void checkManaged(Object object) {
        if (object == null || !mStore.isManaged(object)) {
            throw new IllegalArgumentException(
                    "Only valid managed objects can be copied from Realm.");
        }
    }
}
