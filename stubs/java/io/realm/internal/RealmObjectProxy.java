/*
 * In-memory stand-in for Realm's io.realm.internal.RealmObjectProxy. Realm's native library is
 * built for Android devices only and cannot load under Robolectric, the app's test host; see
 * io.realm.InMemoryStore.
 */
package io.realm.internal;

/**
 * Realm implements this in the proxy subclasses it generates for managed objects. The in-memory
 * store keeps the model objects themselves and makes no proxies, so the models' constructors never
 * find an instance of it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
