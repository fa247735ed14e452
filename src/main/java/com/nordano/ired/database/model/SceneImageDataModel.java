/*
 * Holds one captured scene image as a Realm row keyed by imageId, and lets that row travel between
 * Android components as a Parcel. The Parcel constructor reads the twelve fields in exactly the
 * order writeToParcel writes them, so the two must always change together. Plain setters fill a
 * row before it is stored, while the realm-prefixed accessors read fields back and set the upload
 * flag.
 */
package com.nordano.ired.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SceneImageDataModel extends RealmObject implements Parcelable {

    /**
     * Primary key, so two rows with the same imageId cannot coexist in one Realm.
     */
    @PrimaryKey
    public long imageId;
    public String sessionUid;
    public String sceneTypeId;
    public String sceneUid;
    public String imageCaptureTime;
    public String sceneTypeCategory;
    public String imageUId;
    public String imagePath;
    public String outletCode;
    public int imageSerial;
    public boolean isUploaded;
    public String imageData;

    /**
     * Realm needs a public no-argument constructor to build its own instances of this class.
     */
    public SceneImageDataModel() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    protected SceneImageDataModel(Parcel in) {
        imageId = in.readLong();
        sessionUid = in.readString();
        sceneTypeId = in.readString();
        sceneUid = in.readString();
        imageCaptureTime = in.readString();
        sceneTypeCategory = in.readString();
        imageUId = in.readString();
        imagePath = in.readString();
        outletCode = in.readString();
        imageSerial = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isUploaded = in.readByte() != 0;
        imageData = in.readString();
    }

    /**
     * Android uses this to rebuild objects from a Parcel; each result is made with new, so it is
     * an unmanaged object not attached to any Realm.
     */
    public static final Creator<SceneImageDataModel> CREATOR = new Creator<SceneImageDataModel>() {
        @Override
        public SceneImageDataModel createFromParcel(Parcel in) {
            return new SceneImageDataModel(in);
        }

        @Override
        public SceneImageDataModel[] newArray(int size) {
            return new SceneImageDataModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout that the Parcel constructor must follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(imageId);
        dest.writeString(sessionUid);
        dest.writeString(sceneTypeId);
        dest.writeString(sceneUid);
        dest.writeString(imageCaptureTime);
        dest.writeString(sceneTypeCategory);
        dest.writeString(imageUId);
        dest.writeString(imagePath);
        dest.writeString(outletCode);
        dest.writeInt(imageSerial);
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeString(imageData);
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setSessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public void setSceneTypeId(String sceneTypeId) {
        this.sceneTypeId = sceneTypeId;
    }

    public void setSceneUid(String sceneUid) {
        this.sceneUid = sceneUid;
    }

    public void setImageCaptureTime(String imageCaptureTime) {
        this.imageCaptureTime = imageCaptureTime;
    }

    public void setSceneTypeCategory(String sceneTypeCategory) {
        this.sceneTypeCategory = sceneTypeCategory;
    }

    public void setImageUId(String imageUId) {
        this.imageUId = imageUId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public void setImageSerial(int imageSerial) {
        this.imageSerial = imageSerial;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    // The upload code reads and writes rows through the accessor names Realm gives them.
    public String realmGet$sessionUid() {
        return sessionUid;
    }

    public String realmGet$sceneUid() {
        return sceneUid;
    }

    public String realmGet$imageCaptureTime() {
        return imageCaptureTime;
    }

    public String realmGet$sceneTypeCategory() {
        return sceneTypeCategory;
    }

    public String realmGet$imageUId() {
        return imageUId;
    }

    public String realmGet$imagePath() {
        return imagePath;
    }

    public String realmGet$outletCode() {
        return outletCode;
    }

    public int realmGet$imageSerial() {
        return imageSerial;
    }

    public String realmGet$imageData() {
        return imageData;
    }

    /**
     * The class has no plain setter for isUploaded; this accessor is the method that sets it.
     */
    public void realmSet$isUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
