/*
 * In-memory stand-in for the interface that Realm's annotation processor generates for
 * BrandType. Realm's native library is built for Android devices only and cannot load under
 * Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.util.Date;

/**
 * The accessors that BrandType overrides, with the types it declares. The in-memory store
 * reads and writes the fields directly, so nothing here calls them.
 */
public interface com_nordano_ired_feedback_sceneresult_model_BrandTypeRealmProxyInterface {

    String realmGet$brandName();

    Date realmGet$currentDate();

    String realmGet$outletCode();

    RealmList realmGet$skus();

    void realmSet$brandName(String brandName);

    void realmSet$currentDate(Date currentDate);

    void realmSet$outletCode(String outletCode);

    void realmSet$skus(RealmList skus);
}
