/*
 * In-memory stand-in for the interface that Realm's annotation processor generates for
 * LocationModel. Realm's native library is built for Android devices only and cannot load under
 * Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * The accessors that LocationModel overrides, with the types it declares. The in-memory store
 * reads and writes the fields directly, so nothing here calls them.
 */
public interface com_nordano_ired_home_model_LocationModelRealmProxyInterface {

    String realmGet$city();

    void realmSet$city(String city);

    boolean realmGet$isSearchedOutlet();

    void realmSet$isSearchedOutlet(boolean isSearchedOutlet);

    String realmGet$state();

    void realmSet$state(String state);

    String realmGet$country();

    void realmSet$country(String country);

    String realmGet$postalCode();

    void realmSet$postalCode(String postalCode);

    Double realmGet$latitude();

    void realmSet$latitude(Double latitude);

    Double realmGet$longitude();

    void realmSet$longitude(Double longitude);

    String realmGet$locationName();

    void realmSet$locationName(String locationName);

    String realmGet$locationSalesRep();

    void realmSet$locationSalesRep(String locationSalesRep);

    String realmGet$distance();

    void realmSet$distance(String distance);

    String realmGet$locationCode();

    void realmSet$locationCode(String locationCode);

    String realmGet$streetAddress();

    void realmSet$streetAddress(String streetAddress);

    Integer realmGet$locationId();

    void realmSet$locationId(Integer locationId);

    String realmGet$locationLogoUrl();

    void realmSet$locationLogoUrl(String locationLogoUrl);
}
