/*
 * Holds one outlet location: Gson fills it from JSON, Realm stores it with locationId as primary
 * key, and Android passes it between components as a Parcelable. Methods other than the accessors
 * reach fields only through the realmGet$/realmSet$ pairs, so a RealmObjectProxy subclass that
 * overrides those accessors is honoured. getAddress joins street, city, state and country into one
 * comma-separated line. Equality and hashing use only locationCode. The public setters are thin
 * wrappers over realmSet$.
 */
package com.nordano.ired.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_nordano_ired_home_model_LocationModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LocationModel extends RealmObject implements Parcelable,
        com_nordano_ired_home_model_LocationModelRealmProxyInterface {
    /**
     * Lets Parcel rebuild instances through the protected Parcel constructor, which must read
     * fields in the same order writeToParcel writes them.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
    /**
     * Boxed Integer, so a missing JSON value stays null instead of 0.
     */
    @PrimaryKey
    @SerializedName("locationId")
    public Integer locationId;

    @SerializedName("locationName")
    public String locationName;

    @SerializedName("streetAddress")
    public String streetAddress;

    @SerializedName("city")
    public String city;

    public boolean isSearchedOutlet;

    @SerializedName("state")
    public String state;

    @SerializedName("country")
    public String country;

    @SerializedName("postalCode")
    public String postalCode;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("locationSalesRep")
    public String locationSalesRep;

    @SerializedName("locationCode")
    public String locationCode;

    /**
     * Kept as text exactly as received; nothing here parses it as a number.
     */
    @SerializedName("distance")
    public String distance;

    @SerializedName("locationLogoUrl")
    public String locationLogoUrl;

    /**
     * Builds the address from up to four parts, skipping null or empty ones and trimming each part
     * it adds. Each part after the first is joined with ", ", or with just " " when the text so
     * far already ends in a comma. For example, street "12 Main St,", city "Oslo", no state and
     * country "Norway" give "12 Main St, Oslo, Norway". With every part null or empty, the result
     * is "".
     */
    public String getAddress() {
        String address = "";
        if (!TextUtils.isEmpty(realmGet$streetAddress())) {
            address += realmGet$streetAddress().trim();
        }
        if (!TextUtils.isEmpty(realmGet$city())) {
            String delimiter = "";
            if (!TextUtils.isEmpty(address)) {
                // Only the last character is checked; it is already trimmed, so a street ending in
                // "," followed by spaces still counts as ending in a comma.
                delimiter = String.valueOf(address.charAt(address.length() - 1)).equals(",") ? " " : ", ";
            }
            // When nothing came before, the city is added with no delimiter, so the result never
            // begins with a comma.
            if (!TextUtils.isEmpty(address)) {
                address += delimiter + realmGet$city().trim();
            } else {
                address += realmGet$city().trim();
            }
        }
        if (!TextUtils.isEmpty(realmGet$state())) {
            String delimiter = "";
            if (!TextUtils.isEmpty(address)) {
                delimiter = String.valueOf(address.charAt(address.length() - 1)).equals(",") ? " " : ", ";
            }
            if (!TextUtils.isEmpty(address)) {
                address += delimiter + realmGet$state().trim();
            } else {
                address += realmGet$state().trim();
            }
        }
        if (!TextUtils.isEmpty(realmGet$country())) {
            String delimiter = "";
            if (!TextUtils.isEmpty(address)) {
                delimiter = String.valueOf(address.charAt(address.length() - 1)).equals(",") ? " " : ", ";
            }
            if (!TextUtils.isEmpty(address)) {
                address += delimiter + realmGet$country().trim();
            } else {
                address += realmGet$country().trim();
            }
        }
        // The postal code is not part of the joined address.
        return address;
    }

    /**
     * These setters go through realmSet$ instead of assigning the public field, so they behave
     * like the Parcel constructor.
     */
    public void setLocationId(Integer locationId) {
        realmSet$locationId(locationId);
    }

    public void setLocationCode(String locationCode) {
        realmSet$locationCode(locationCode);
    }

    public void setLocationName(String locationName) {
        realmSet$locationName(locationName);
    }

    // Named as SearchOutletFragment calls it, which copies a LocationModel2 into a LocationModel.
    public void setStreet_address(String streetAddress) {
        realmSet$streetAddress(streetAddress);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setPostalCode(String postalCode) {
        realmSet$postalCode(postalCode);
    }

    public void setLatitude(Double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(Double longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * No args constructor for use in serialization
     */
    public LocationModel() {
        // Lets a RealmObjectProxy instance set up its Realm context before any field is touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected LocationModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // readValue is paired with writeValue for the boxed Integer and Double fields, so nulls
        // survive the round trip; readString is paired with writeString for the rest.
        realmSet$locationId((Integer) in.readValue(Integer.class.getClassLoader()));
        realmSet$locationName(in.readString());
        realmSet$streetAddress(in.readString());
        realmSet$city(in.readString());
        realmSet$state(in.readString());
        realmSet$country(in.readString());
        realmSet$postalCode(in.readString());
        realmSet$latitude((Double) in.readValue(Double.class.getClassLoader()));
        realmSet$longitude((Double) in.readValue(Double.class.getClassLoader()));
        realmSet$locationSalesRep(in.readString());
        realmSet$locationCode(in.readString());
        realmSet$distance(in.readString());
        realmSet$locationLogoUrl(in.readString());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; a moved or
        // added field would shift every later value.
        dest.writeValue(realmGet$locationId());
        dest.writeString(realmGet$locationName());
        dest.writeString(realmGet$streetAddress());
        dest.writeString(realmGet$city());
        dest.writeString(realmGet$state());
        dest.writeString(realmGet$country());
        dest.writeString(realmGet$postalCode());
        dest.writeValue(realmGet$latitude());
        dest.writeValue(realmGet$longitude());
        dest.writeString(realmGet$locationSalesRep());
        dest.writeString(realmGet$locationCode());
        dest.writeString(realmGet$distance());
        dest.writeString(realmGet$locationLogoUrl());
    }

    /**
     * Two objects are equal only when their locationCodes match, whatever their locationId or
     * other fields. Two objects with null codes are equal, because TextUtils.equals treats null
     * and null as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationModel)) {
            return false;
        }
        LocationModel objLocationModel = (LocationModel) obj;
        return TextUtils.equals(this.realmGet$locationCode(), objLocationModel.realmGet$locationCode());
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null code hashes to 0, matching how equals treats two null
        // codes.
        return this.realmGet$locationCode() == null ? 0 : this.realmGet$locationCode().hashCode();
    }

    /**
     * Each realmGet$/realmSet$ pair implements the Realm proxy interface; here they read or write
     * the plain field.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public boolean realmGet$isSearchedOutlet() {
        return isSearchedOutlet;
    }

    @Override
    public void realmSet$isSearchedOutlet(boolean isSearchedOutlet) {
        this.isSearchedOutlet = isSearchedOutlet;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public void realmSet$postalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String realmGet$locationName() {
        return locationName;
    }

    @Override
    public void realmSet$locationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String realmGet$locationSalesRep() {
        return locationSalesRep;
    }

    @Override
    public void realmSet$locationSalesRep(String locationSalesRep) {
        this.locationSalesRep = locationSalesRep;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public String realmGet$locationCode() {
        return locationCode;
    }

    @Override
    public void realmSet$locationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    @Override
    public String realmGet$streetAddress() {
        return streetAddress;
    }

    @Override
    public void realmSet$streetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    @Override
    public Integer realmGet$locationId() {
        return locationId;
    }

    @Override
    public void realmSet$locationId(Integer locationId) {
        this.locationId = locationId;
    }

    @Override
    public String realmGet$locationLogoUrl() {
        return locationLogoUrl;
    }

    @Override
    public void realmSet$locationLogoUrl(String locationLogoUrl) {
        this.locationLogoUrl = locationLogoUrl;
    }
}
