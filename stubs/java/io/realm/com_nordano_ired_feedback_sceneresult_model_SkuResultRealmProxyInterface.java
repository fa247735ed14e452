/*
 * In-memory stand-in for the interface that Realm's annotation processor generates for
 * SkuResult. Realm's native library is built for Android devices only and cannot load under
 * Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

import java.util.Date;

/**
 * The accessors that SkuResult overrides, with the types it declares. The in-memory store
 * reads and writes the fields directly, so nothing here calls them.
 */
public interface com_nordano_ired_feedback_sceneresult_model_SkuResultRealmProxyInterface {

    RealmList realmGet$Coordinates();

    int realmGet$Count();

    String realmGet$Name();

    Date realmGet$currentDate();

    boolean realmGet$isSelected();

    String realmGet$outletCode();

    void realmSet$Coordinates(RealmList coordinates);

    void realmSet$Count(int count);

    void realmSet$Name(String name);

    void realmSet$currentDate(Date currentDate);

    void realmSet$isSelected(boolean isSelected);

    void realmSet$outletCode(String outletCode);
}
