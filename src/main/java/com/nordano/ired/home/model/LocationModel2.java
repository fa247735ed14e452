/*
 * Holds an outlet location with the same fields, JSON keys and Realm primary key as LocationModel,
 * and is the element type of OutletListResponse. Gson fills it, Realm can store it, and it travels
 * as a Parcelable. Instead of setters it exposes getters over the realmGet$ accessors, so its
 * values can be read field by field. getAddress builds a comma-joined address line, and equals and
 * hashCode depend only on locationCode.
 */
package com.nordano.ired.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_nordano_ired_home_model_LocationModel2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LocationModel2 extends RealmObject implements Parcelable,
        com_nordano_ired_home_model_LocationModel2RealmProxyInterface {
    /**
     * Lets Parcel rebuild instances through the protected Parcel constructor; reads there must
     * follow the write order of writeToParcel.
     */
    public static final Creator<LocationModel2> CREATOR = new Creator<LocationModel2>() {
        @Override
        public LocationModel2 createFromParcel(Parcel in) {
            return new LocationModel2(in);
        }

        @Override
        public LocationModel2[] newArray(int size) {
            return new LocationModel2[size];
        }
    };
    /**
     * Realm primary key; boxed Integer, so an absent JSON value stays null.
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

    @SerializedName("distance")
    public String distance;

    @SerializedName("locationLogoUrl")
    public String locationLogoUrl;

    /**
     * Joins street, city, state and country, skipping null or empty parts and trimming each added
     * part. A part after the first gets ", " before it, or only " " if the text so far ends in a
     * comma. For example, a null street with city "Bergen" and state "Vestland" gives "Bergen,
     * Vestland", with no leading delimiter. If all four are null or empty, the result is "".
     */
    public String getAddress() {
        String address = "";
        if (!TextUtils.isEmpty(realmGet$streetAddress())) {
            address += realmGet$streetAddress().trim();
        }
        if (!TextUtils.isEmpty(realmGet$city())) {
            String delimiter = "";
            if (!TextUtils.isEmpty(address)) {
                // Only the final character is tested, and it comes from trimmed text, so trailing
                // spaces after a comma do not hide it.
                delimiter = String.valueOf(address.charAt(address.length() - 1)).equals(",") ? " " : ", ";
            }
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
        // The postal code is never included.
        return address;
    }

    /**
     * Each getter delegates to realmGet$ instead of reading the public field, so a
     * RealmObjectProxy instance is read the same way as a plain one.
     */
    public Integer getLocationId() {
        return realmGet$locationId();
    }

    public String getLocationCode() {
        return realmGet$locationCode();
    }

    public String getLocationName() {
        return realmGet$locationName();
    }

    // Named as SearchOutletFragment calls it, which copies a LocationModel2 into a LocationModel.
    public String getStreet_address() {
        return realmGet$streetAddress();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getPostalCode() {
        return realmGet$postalCode();
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    /**
     * No args constructor for use in serialization
     */
    public LocationModel2() {
        // Lets a RealmObjectProxy instance set up its Realm context before fields are used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected LocationModel2(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Boxed numbers use readValue to match writeValue, so nulls come back as null; strings use
        // readString.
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
        // The order here must match the Parcel constructor field for field; moving or adding a
        // field shifts every later value.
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
     * Equality looks only at locationCode: objects with different locationIds but the same code
     * are equal, and two null codes are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationModel2)) {
            return false;
        }
        LocationModel2 objLocationModel = (LocationModel2) obj;
        return TextUtils.equals(this.realmGet$locationCode(), objLocationModel.realmGet$locationCode());
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null code hashing to 0.
        return this.realmGet$locationCode() == null ? 0 : this.realmGet$locationCode().hashCode();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the Realm proxy interface and here touch the plain
     * fields directly.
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
