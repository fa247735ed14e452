/*
 * In-memory stand-in for Realm's io.realm.RealmChangeListener. Realm's native library is built for
 * Android devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * Told about a change of the results it was added to, on the Looper of the thread that added it.
 */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
