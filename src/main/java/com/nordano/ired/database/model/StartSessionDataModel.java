package com.nordano.ired.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row for one session at an outlet, keyed by sessionId. The upload reads it back to create
 * the session on the server, so its details are held as the Strings sent there.
 */
public class StartSessionDataModel extends RealmObject {

    /**
     * Primary key, so each session row needs a distinct sessionId.
     */
    @PrimaryKey
    public long sessionId;
    public String sessionUid;
    public String sessionStartTime;
    public String visitDate;
    public String clientReferenceIid;
    public String outletNumber;
    public String localTimezone;
    public String latitude;
    public String longitude;
    // Device details as a JSON object in text.
    public String attributes;
    // Queried by name: sessions still to upload have isUploaded false.
    public boolean isUploaded;

    public String getSessionUid() {
        return sessionUid;
    }

    public void setSessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setClientReferenceIid(String clientReferenceIid) {
        this.clientReferenceIid = clientReferenceIid;
    }

    public void setOutletNumber(String outletNumber) {
        this.outletNumber = outletNumber;
    }

    public void setLocalTimezone(String localTimezone) {
        this.localTimezone = localTimezone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    // The upload code reads and writes rows through the accessor names Realm gives them.
    public String realmGet$sessionUid() {
        return sessionUid;
    }

    public String realmGet$sessionStartTime() {
        return sessionStartTime;
    }

    public String realmGet$visitDate() {
        return visitDate;
    }

    public String realmGet$outletNumber() {
        return outletNumber;
    }

    public String realmGet$localTimezone() {
        return localTimezone;
    }

    public String realmGet$latitude() {
        return latitude;
    }

    public String realmGet$longitude() {
        return longitude;
    }

    public String realmGet$attributes() {
        return attributes;
    }

    public void realmSet$isUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
