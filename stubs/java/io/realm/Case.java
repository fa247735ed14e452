/*
 * In-memory stand-in for Realm's io.realm.Case. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * Whether a string condition tells upper from lower case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
