package com.nordano.ired.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordano.ired.database.model.SceneImageDataModel;

import java.util.List;

/**
 * Parcelable scene row holding its images and the state of polling for its result.
 */
public class SceneItem implements Parcelable {

    public String sceneId;

    public String sceneUid;

    public String sceneTitle;

    public String sceneStatus;

    public String sceneTypeCategory;

    public String subSceneTypeName;

    public List<SceneImageDataModel> sceneImageItems;

    public boolean processed;

    public boolean noResult;

    // this field is used to store previous session uid(if scene not completed in previous session)
    public String oldSessionUId;

    // this field is used to get or update getting result status for UI display
    public boolean gettingResult;

    // this field is used to keep track of time elapsed for getting result for feedback image for a scenes
    public long startResultApiTime;

    /**
     * this method gives result if time elapsed in calling the result API for a scene is more than (30 * total images) sec
     */
    public boolean stopResultApi() {
        boolean isSceneResultApiStuck = false;
        // Zero means polling has not started, so the scene is never reported as stuck.
        if (startResultApiTime > 0) {
            // The budget is 30 s per image. For example, 4 images give 120000 ms. sceneImageItems
            // must be non-null once startResultApiTime is set.
            long maxTimeAllowedForResulApi = 30000 * sceneImageItems.size();
            long timeElapsedForResultApi = System.currentTimeMillis() - startResultApiTime;
            if (timeElapsedForResultApi > maxTimeAllowedForResulApi) {
                isSceneResultApiStuck = true;
            }
        }
        return isSceneResultApiStuck;
    }


    /**
     * Parcelable implemented functionality in class
     */
    protected SceneItem(Parcel in) {
        // The read order must match writeToParcel exactly. A new field has to go at the same
        // position in both.
        sceneId = in.readString();
        sceneUid = in.readString();
        sceneTitle = in.readString();
        sceneStatus = in.readString();
        sceneTypeCategory = in.readString();
        subSceneTypeName = in.readString();
        sceneImageItems = in.createTypedArrayList(SceneImageDataModel.CREATOR);
        // Booleans travel as bytes, and any nonzero value is true.
        processed = in.readByte() != 0;
        noResult = in.readByte() != 0;
        startResultApiTime = in.readLong();
        gettingResult = in.readByte() != 0;
        oldSessionUId = in.readString();
    }

    public static final Creator<SceneItem> CREATOR = new Creator<SceneItem>() {
        @Override
        public SceneItem createFromParcel(Parcel in) {
            return new SceneItem(in);
        }

        @Override
        public SceneItem[] newArray(int size) {
            return new SceneItem[size];
        }
    };

    public SceneItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(sceneUid);
        dest.writeString(sceneTitle);
        dest.writeString(sceneStatus);
        dest.writeString(sceneTypeCategory);
        dest.writeString(subSceneTypeName);
        dest.writeTypedList(sceneImageItems);
        dest.writeByte((byte) (processed ? 1 : 0));
        dest.writeByte((byte) (noResult ? 1 : 0));
        dest.writeLong(startResultApiTime);
        dest.writeByte((byte) (gettingResult ? 1 : 0));
        dest.writeString(oldSessionUId);
    }
}
