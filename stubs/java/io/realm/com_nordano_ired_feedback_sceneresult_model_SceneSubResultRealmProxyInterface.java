/*
 * In-memory stand-in for the interface that Realm's annotation processor generates for
 * SceneSubResult. Realm's native library is built for Android devices only and cannot load under
 * Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.util.Date;

/**
 * The accessors that SceneSubResult overrides, with the types it declares. The in-memory store
 * reads and writes the fields directly, so nothing here calls them.
 */
public interface com_nordano_ired_feedback_sceneresult_model_SceneSubResultRealmProxyInterface {

    RealmList realmGet$brandType();

    RealmList realmGet$categoryType();

    Date realmGet$currentDate();

    String realmGet$groupName();

    String realmGet$outletCode();

    RealmList realmGet$skus();

    void realmSet$brandType(RealmList brandType);

    void realmSet$categoryType(RealmList categoryType);

    void realmSet$currentDate(Date currentDate);

    void realmSet$groupName(String groupName);

    void realmSet$outletCode(String outletCode);

    void realmSet$skus(RealmList skus);
}
