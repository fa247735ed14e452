package com.nordano.ired.feedback.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class SceneType {

    @SerializedName("SceneTypeCategory")
    public String sceneTypeCategory;

    @SerializedName("SceneTypeCode")
    public int sceneTypeCode;

    /**
     * Has no SerializedName, so Gson matches the JSON key by the field name as written.
     */
    public SceneSubData[] SceneSubData;

    /**
     * consolidate Scene Object received from server, assign Scene Type Code and Scene type category to subSceneType
     * and send back Sub Scene Type list sorted by name
     */
    public ArrayList<SceneSubData> getSubSceneTypeList(SceneType sceneType) {
        ArrayList<SceneSubData> subSceneTypeList = new ArrayList<>();
        if (sceneType != null) {
            for (SceneSubData subSceneType : sceneType.SceneSubData) {
                subSceneType.sceneTypeCategory = sceneType.sceneTypeCategory;
                subSceneType.sceneTypeCode = sceneType.sceneTypeCode;
                subSceneTypeList.add(subSceneType);
            }

            // Entries without a name go after the named ones, keeping their order; the answer must
            // agree both ways round, or the sort misorders the list or throws.
            Collections.sort(subSceneTypeList, (o1, o2) -> {
                if (o1 != null && !TextUtils.isEmpty(o1.name) && o2 != null && !TextUtils.isEmpty(o2.name))
                    return o1.name.compareToIgnoreCase(o2.name);
                else
                    return Boolean.compare(o1 == null || TextUtils.isEmpty(o1.name), o2 == null || TextUtils.isEmpty(o2.name));
            });
        }
        return subSceneTypeList;
    }

    public static class SceneSubData {
        /**
         * Has no SerializedName here. It is filled from the parent in getSubSceneTypeList.
         */
        public int sceneTypeCode;

        @SerializedName("SceneSubTypeCode")
        public int sceneSubTypeCode;

        @SerializedName("SceneTypeCategory")
        public String sceneTypeCategory;

        @SerializedName("SceneTypeName")
        public String name;

        @SerializedName("CaptureCount")
        public int captureCount;
    }
}
