/*
 * In-memory stand-in for Realm's io.realm.RealmModel. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * Marks a class whose objects the store keeps. The models either implement it with @RealmClass or
 * extend RealmObject.
 */
public interface RealmModel {
}
