/*
 * In-memory stand-in for Realm's io.realm.RealmList. Realm's native library is built for Android
 * devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A to-many link of a model. A plain list: Gson fills it through the no-arg constructor, and the
 * store copies it element by element when the owner is stored or copied out.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
