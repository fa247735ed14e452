/*
 * In-memory stand-in for Realm's io.realm.annotations.PrimaryKey. Realm's native library is built
 * for Android devices only and cannot load under Robolectric, the app's test host; see
 * io.realm.InMemoryStore.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field that identifies a row. Kept at run time because the store finds it by reflection to
 * match rows on insertOrUpdate and copyToRealmOrUpdate.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
