/*
 * In-memory stand-in for Realm's io.realm.RealmObject. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * Base class of the models that extend it. The store keeps the model objects themselves, so no
 * member is needed here.
 */
public abstract class RealmObject implements RealmModel {
}
