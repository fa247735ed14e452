/*
 * In-memory stand-in for Realm's io.realm.annotations.RealmClass. Realm's native library is built
 * for Android devices only and cannot load under Robolectric, the app's test host; see
 * io.realm.InMemoryStore.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model that implements RealmModel instead of extending RealmObject. The store does not
 * need it; it is here so that the models compile.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
