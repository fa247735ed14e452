package com.nordano.ired.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm row for one captured scene, keyed by sceneId. Its date and time are held separately, as a
 * Date and a String.
 */
public class StartSceneDataModel extends RealmObject {

    /**
     * Primary key, so each scene row needs a distinct sceneId.
     */
    @PrimaryKey
    public long sceneId;
    public String sceneUId;
    public String sessionUid;
    public String outletCode;
    public int sceneType;
    public String subSceneTypeName;
    public int sceneSubType;
    public Date sceneCaptureDate;
    public String sceneCaptureTime;
    public String clientSceneData;
    public int imageCount;
    public String sensorDataFilePath;
    public boolean isUploaded;
    public String status;
    public String sceneTypeCategory;
}
