/*
 * In-memory stand-in for Realm's io.realm.Sort. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
