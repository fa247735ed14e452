/*
 * Stores one started scene as a Realm row keyed by sceneId, tying it to a session and an outlet
 * and recording its type, subtype, capture date and time, image count and sensor file path.
 * Setters fill a row before it is stored, while plain getters and the realm-prefixed accessors
 * read it back. isUploaded and status are the two fields with realm-prefixed setters, which
 * together change a row's upload state. Unlike the image model it does not implement Parcelable.
 */
package com.nordano.ired.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class StartSceneDataModel extends RealmObject {

    /**
     * Primary key, so two rows with the same sceneId cannot coexist in one Realm.
     */
    @PrimaryKey
    public long sceneId;
    public String sceneUId;
    public String sessionUid;
    public String outletCode;
    public int sceneType;
    public String subSceneTypeName;
    public int sceneSubType;
    /**
     * The capture moment is kept twice, as a Date and as the string below; the setters do not keep
     * them in step, so callers set both.
     */
    public Date sceneCaptureDate;
    public String sceneCaptureTime;
    public String clientSceneData;
    public int imageCount;
    public String sensorDataFilePath;
    /**
     * Among this class's methods only realmSet$isUploaded writes this flag.
     */
    public boolean isUploaded;
    public String status;
    public String sceneTypeCategory;

    public String getSceneUId() {
        return sceneUId;
    }

    public String getSessionUid() {
        return sessionUid;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getSceneTypeCategory() {
        return sceneTypeCategory;
    }

    public String getSubSceneTypeName() {
        return subSceneTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setSessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public void setSceneUId(String sceneUId) {
        this.sceneUId = sceneUId;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSceneTypeCategory(String sceneTypeCategory) {
        this.sceneTypeCategory = sceneTypeCategory;
    }

    public void setSubSceneTypeName(String subSceneTypeName) {
        this.subSceneTypeName = subSceneTypeName;
    }

    public void setSceneSubType(int sceneSubType) {
        this.sceneSubType = sceneSubType;
    }

    public void setSceneCaptureDate(Date sceneCaptureDate) {
        this.sceneCaptureDate = sceneCaptureDate;
    }

    public void setSceneCaptureTime(String sceneCaptureTime) {
        this.sceneCaptureTime = sceneCaptureTime;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setSensorDataFilePath(String sensorDataFilePath) {
        this.sensorDataFilePath = sensorDataFilePath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // The upload code reads and writes rows through the accessor names Realm gives them.
    public String realmGet$sceneUId() {
        return sceneUId;
    }

    public String realmGet$sessionUid() {
        return sessionUid;
    }

    public String realmGet$outletCode() {
        return outletCode;
    }

    public int realmGet$sceneType() {
        return sceneType;
    }

    public int realmGet$sceneSubType() {
        return sceneSubType;
    }

    public String realmGet$sceneCaptureTime() {
        return sceneCaptureTime;
    }

    public int realmGet$imageCount() {
        return imageCount;
    }

    public String realmGet$sensorDataFilePath() {
        return sensorDataFilePath;
    }

    /**
     * Paired with realmSet$status, so a caller can update a row's sent flag and its status text
     * together.
     */
    public void realmSet$isUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }
}
