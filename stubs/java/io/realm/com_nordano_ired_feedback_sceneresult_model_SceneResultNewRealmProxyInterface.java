/*
 * In-memory stand-in for the interface that Realm's annotation processor generates for
 * SceneResultNew. Realm's native library is built for Android devices only and cannot load under
 * Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.util.Date;

/**
 * The accessors that SceneResultNew overrides, with the types it declares. The in-memory store
 * reads and writes the fields directly, so nothing here calls them.
 */
public interface com_nordano_ired_feedback_sceneresult_model_SceneResultNewRealmProxyInterface {

    Date realmGet$currentDate();

    int realmGet$id();

    String realmGet$imageUrl();

    String realmGet$message();

    String realmGet$outletCode();

    RealmList realmGet$results();

    String realmGet$sceneUid();

    String realmGet$sessionUid();

    boolean realmGet$success();

    void realmSet$currentDate(Date currentDate);

    void realmSet$id(int id);

    void realmSet$imageUrl(String imageUrl);

    void realmSet$message(String message);

    void realmSet$outletCode(String outletCode);

    void realmSet$results(RealmList results);

    void realmSet$sceneUid(String sceneUid);

    void realmSet$sessionUid(String sessionUid);

    void realmSet$success(boolean success);
}
