/*
 * Keeps the local record of a capture flow in Realm and talks to the backend through Retrofit. A
 * session opens with saveStartSessionData, which stores a start row and remembers its uid in
 * PreferenceManager. Each capture batch then goes through saveStartSceneAndImageData, which stores
 * one start-scene row plus one image row per captured frame, all keyed by scene and session uids.
 * saveEndSessionData writes an end row and clears the remembered uid. The read methods rebuild
 * SceneItem lists by joining scene rows to image rows on sceneUid, and the network methods fetch
 * scene types and outlet results, caching scene types as JSON for offline use.
 */
package com.nordano.ired.feedback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.google.gson.Gson;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.database.model.EndSessionDataModel;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.database.model.StartSessionDataModel;
import com.nordano.ired.feedback.model.CameraResponse;
import com.nordano.ired.feedback.model.SceneItem;
import com.nordano.ired.feedback.model.SceneType;
import com.nordano.ired.feedback.model.SessionInfo;
import com.nordano.ired.feedback.model.SubSceneListResponse;
import com.nordano.ired.language.Language;
import com.nordano.ired.utils.DateAndTimeUtils;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.SystemUtils;
import com.nordano.ired.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Keeps no database handle between calls: each public method that touches Realm opens the default
 * instance itself and closes it before returning, so what it hands back is plain objects or
 * detached copies.
 */
public class FeedbackRepository {

    /**
     * Tag for the Bugfender logs of the scene list request.
     */
    private static final String TAG = "FeedbackRepository";

    /**
     * Used to reach PreferenceManager and for the connectivity check before network calls.
     */
    private Context mContext;
    /**
     * Supplies the localized scene status text, with "Stored" as the fallback.
     */
    private Language mLanguage;

    public FeedbackRepository(Context context) {
        mContext = context;
        mLanguage=Language.getInstance();
    }

    /**
     * Builds a start-of-session record stamped with current epoch millis, today's date, the device
     * time zone id, the last stored coordinates and a device attribute JSON, then inserts it under
     * the next sessionId. The client reference is stored as an empty string. The uid is written to
     * preferences as the last active session even when the insert throws, because that step sits
     * after the try block.
     */
    public void saveStartSessionData(String sessionUid, String outletReferenceId) {
        StartSessionDataModel startSessionDataModel = new StartSessionDataModel();
        startSessionDataModel.setSessionUid(sessionUid);
        startSessionDataModel.setSessionStartTime(String.valueOf(System.currentTimeMillis()));
        startSessionDataModel.setVisitDate(DateAndTimeUtils.getCurrentDate());
        startSessionDataModel.setClientReferenceIid("");
        startSessionDataModel.setOutletNumber(outletReferenceId);
        startSessionDataModel.setLocalTimezone(TimeZone.getDefault().getID());
        // Coordinates come from the values cached in preferences as strings; no location is read
        // here.
        String latitude = PreferenceManager.getInstance(mContext).getLatitude();
        String longitude = PreferenceManager.getInstance(mContext).getLongitude();
        startSessionDataModel.setLatitude(latitude);
        startSessionDataModel.setLongitude(longitude);
        startSessionDataModel.setAttributes(getAttributes());
        Realm realm = Realm.getDefaultInstance();
        try {
            // The max lookup and the insert share one write transaction, so another writer cannot
            // read the same maximum and take the same id in between.
            realm.beginTransaction();
            Number currentIdNum = realm.where(com.nordano.ired.database.model.StartSessionDataModel.class).max("sessionId");
            long nextId;
            // An empty table makes max return null, so the first row gets id 1; with an existing
            // maximum of 41 the new row gets 42.
            if (currentIdNum == null) {
                nextId = 1;
            } else {
                nextId = currentIdNum.intValue() + 1;
            }
            startSessionDataModel.setSessionId(nextId);
            realm.copyToRealm(startSessionDataModel);
            realm.commitTransaction();
            realm.close();
            Log.v("still", "added new session");

        } catch (Exception ex) {
            ex.printStackTrace();
            realm.close();
        }
        PreferenceManager.getInstance(mContext).setLastActiveSessionUuid(sessionUid);

    }

    /**
     * Serializes device maker, model and Android version name into a JSON string. The three camera
     * keys are always present but empty. A JSONException is only printed, and the JSON of whatever
     * keys were already put is returned.
     */
    private String getAttributes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceName", Build.MANUFACTURER);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("osVersion", SystemUtils.getAndroidVersionName());
            jsonObject.put("cameraManufacturer", "");
            jsonObject.put("cameraModel", "");
            jsonObject.put("cameraResolution", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Records one captured scene. A fresh scene uid is generated, then one SceneImageDataModel per
     * entry in cameraResponse.data is stored with its own image uid and next imageId, and finally
     * a StartSceneDataModel summarizing the batch is stored. The returned SceneItem carries the
     * same scene uid and the image objects, so callers can show the scene without querying again.
     * Each image insert has its own transaction, so a failure on one image leaves the earlier
     * images stored.
     */
    public SceneItem saveStartSceneAndImageData(String sessionUId, CameraResponse cameraResponse, SceneType.SceneSubData sceneSubData, String sensorFilePath, String outletCode, int sceneSubType) {

        SceneItem sceneItem = new SceneItem();
        sceneItem.sceneImageItems = new ArrayList<>();
        sceneItem.sceneUid = Utils.getGUID();
        sceneItem.sceneId = String.valueOf(sceneSubData.sceneSubTypeCode);
        sceneItem.sceneTypeCategory = sceneSubData.sceneTypeCategory;
        sceneItem.subSceneTypeName =sceneSubData.name;

        // With an empty data array no image rows are written, yet the scene row is still saved
        // with an image count of 0.
        for (int i = 0; i < cameraResponse.data.length; i++) {
            CameraResponse.Data data = cameraResponse.data[i];
            SceneImageDataModel sceneImageDataModel = new SceneImageDataModel();
            sceneImageDataModel.setSceneUid(sceneItem.sceneUid);
            sceneImageDataModel.setSessionUid(sessionUId);
            sceneImageDataModel.setSceneTypeId(String.valueOf(sceneSubData.sceneSubTypeCode));
            sceneImageDataModel.setImageCaptureTime(data.captureTime+"");
            sceneImageDataModel.setSceneTypeCategory(sceneSubData.sceneTypeCategory);
            sceneImageDataModel.setImagePath(data.filePath);
            sceneImageDataModel.setImageUId(Utils.getGUID());
            sceneImageDataModel.setImageSerial(data.imageNumber);
            // Per-image camera orientation, auto-rotation flag and variance are stored as a JSON
            // string.
            sceneImageDataModel.setImageData(getImageAttributes(data.imageAttributes));
            sceneImageDataModel.setOutletCode(outletCode);
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                Number currentIdNum = realm.where(SceneImageDataModel.class).max("imageId");
                long nextId;
                if (currentIdNum == null) {
                    nextId = 1;
                } else {
                    nextId = currentIdNum.intValue() + 1;
                }
                sceneImageDataModel.setImageId(nextId);
                realm.copyToRealm(sceneImageDataModel);
                realm.commitTransaction();
                realm.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                realm.close();
            }
            // The local object is added, not the managed copy, so it stays readable after the
            // Realm closes; it is added even when its own insert threw.
            sceneItem.sceneImageItems.add(sceneImageDataModel);
        }

        sceneItem.sceneTitle = sceneSubData.name;
        // The same localized status is written to the stored scene row below.
        sceneItem.sceneStatus = mLanguage.get("StoredStatus","Stored");

        StartSceneDataModel startSceneDataModel = new StartSceneDataModel();
        startSceneDataModel.setSessionUid(sessionUId);
        startSceneDataModel.setSceneUId(sceneItem.sceneUid);
        // Time and date come from two separate clock reads, so they can differ by a few
        // milliseconds.
        startSceneDataModel.setSceneCaptureTime(System.currentTimeMillis()+"");
        startSceneDataModel.setSceneCaptureDate(DateAndTimeUtils.getDate(System.currentTimeMillis()));
        // The count is the number of frames passed in, not the number of image inserts that
        // succeeded.
        startSceneDataModel.setImageCount(cameraResponse.data.length);
        startSceneDataModel.setSceneType(sceneSubData.sceneTypeCode);
        startSceneDataModel.setSceneTypeCategory(sceneSubData.sceneTypeCategory);
        startSceneDataModel.setSubSceneTypeName(sceneSubData.name);
        startSceneDataModel.setSceneSubType(sceneSubType);
        startSceneDataModel.setOutletCode(outletCode);
        startSceneDataModel.setSensorDataFilePath(sensorFilePath);
        startSceneDataModel.setStatus(mLanguage.get("StoredStatus","Stored"));
        // The numeric sceneId uses the same max-plus-one scheme as the other tables and is
        // separate from the scene uid.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            Number currentIdNum = realm.where(StartSceneDataModel.class).max("sceneId");
            long nextId;
            if (currentIdNum == null) {
                nextId = 1;
            } else {
                nextId = currentIdNum.intValue() + 1;
            }
            startSceneDataModel.setSceneId(nextId);
            realm.copyToRealm(startSceneDataModel);
            realm.commitTransaction();
            realm.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            realm.close();
        }
        return sceneItem;
    }

    /**
     * Copies exactly three camera attributes into a JSON string; a JSONException is printed and
     * the partial JSON is returned.
     */
    private String getImageAttributes(CameraResponse.ImageAttributes imageAttributes) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cameraOrientation", imageAttributes.cameraOrientation);
            jsonObject.put("screenRotationAuto", imageAttributes.screenRotationAuto);
            jsonObject.put("imageVariance", imageAttributes.imageVariance);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Writes an end record for the given session uid, with the aborted flag set to true and the
     * current millis as end time, under the next endSessionId. It then stores an empty string as
     * the last active session uid, whether or not the insert succeeded.
     */
    public void saveEndSessionData(String sessionId) {

        EndSessionDataModel endSessionDataModel = new EndSessionDataModel();
        endSessionDataModel.setSessionUid(sessionId);
        endSessionDataModel.setAborted(true);
        endSessionDataModel.setSessionEndTime(String.valueOf(System.currentTimeMillis()));
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            Number currentIdNum = realm.where(EndSessionDataModel.class).max("endSessionId");
            long nextId;
            if (currentIdNum == null) {
                nextId = 1;
            } else {
                nextId = currentIdNum.intValue() + 1;
            }
            endSessionDataModel.setEndSessionId(nextId);
            realm.copyToRealm(endSessionDataModel);
            realm.commitTransaction();
            realm.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            realm.close();
        }

        PreferenceManager.getInstance(mContext).setLastActiveSessionUuid("");
    }

    /**
     * Moves every image, start-scene and end-session row tagged with oldSessionUId to
     * currentActiveSessionUid, using a bulk setValue on each query result. Start-session rows are
     * left as they are, so the old start record keeps the old uid. For example, calling it with A
     * and B after two scenes were saved under A makes both scene rows and all their images report
     * B.
     */
    public void handleDuplicateSessionUid(String oldSessionUId, String currentActiveSessionUid) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<SceneImageDataModel> sceneImageDataModelRealmResults = realm.where(SceneImageDataModel.class).equalTo("sessionUid", oldSessionUId).findAll();
        // Each table gets its own transaction, and an empty result skips it entirely.
        if (sceneImageDataModelRealmResults != null && !sceneImageDataModelRealmResults.isEmpty()) {
            try {
                realm.beginTransaction();
                sceneImageDataModelRealmResults.setValue("sessionUid", currentActiveSessionUid);
                realm.commitTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        RealmResults<StartSceneDataModel> startSceneDataModels = realm.where(StartSceneDataModel.class).equalTo("sessionUid", oldSessionUId).findAll();
        if (startSceneDataModels != null && !startSceneDataModels.isEmpty()) {
            try {
                realm.beginTransaction();
                startSceneDataModels.setValue("sessionUid", currentActiveSessionUid);
                realm.commitTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        RealmResults<EndSessionDataModel> endSessionDataModels = realm.where(EndSessionDataModel.class).equalTo("sessionUid", oldSessionUId).findAll();
        if (endSessionDataModels != null && !endSessionDataModels.isEmpty()) {
            try {
                realm.beginTransaction();
                endSessionDataModels.setValue("sessionUid", currentActiveSessionUid);
                realm.commitTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // One close serves all three queries, so the result sets stay valid until every update has
        // run.
        realm.close();

    }

    /**
     * Rebuilds a SceneItem for each stored scene of the outlet, in query order, attaching its
     * image rows. Scenes with no image rows are left out. oldSessionUId keeps the session uid the
     * scene was saved under.
     */
    public List<SceneItem> getSceneItemListFromDb(String outletCode) {
        List<SceneItem> sceneItemList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<StartSceneDataModel> startSceneDataModels = realm.where(StartSceneDataModel.class).equalTo("outletCode", outletCode).findAll();

        for (StartSceneDataModel startSceneDataModel : startSceneDataModels) {
            RealmResults<SceneImageDataModel> sceneImageDataModels = realm.where(SceneImageDataModel.class).equalTo("sceneUid", startSceneDataModel.getSceneUId()).findAll();
            if (sceneImageDataModels != null && !sceneImageDataModels.isEmpty()) {
                SceneItem sceneItem = new SceneItem();
                sceneItem.sceneImageItems = new ArrayList<>();
                sceneItem.sceneUid = startSceneDataModel.getSceneUId();
                sceneItem.oldSessionUId =startSceneDataModel.getSessionUid();
                // Here sceneId comes from the stored scene type code as a string.
                sceneItem.sceneId = String.valueOf(startSceneDataModel.getSceneType());
                sceneItem.sceneTypeCategory = startSceneDataModel.getSceneTypeCategory();
                sceneItem.subSceneTypeName = startSceneDataModel.getSubSceneTypeName();

                for (SceneImageDataModel sceneImageDataModel : sceneImageDataModels) {

                    // copyFromRealm gives detached images that remain readable after the Realm
                    // closes below.
                    sceneItem.sceneImageItems.add(realm.copyFromRealm(sceneImageDataModel));
                }
                sceneItem.sceneStatus =startSceneDataModel.getStatus();

                sceneItemList.add(sceneItem);
            }

        }

        // Closed only after every scene field was read through its getter and every image was
        // copied out.
        realm.close();
        return sceneItemList;
    }
    /**
     * Returns a mixed list for grouped display: scenes of the outlet, newest capture first, with a
     * SessionInfo header before the first scene of each session. For example, scenes S3 and S2
     * from session B and S1 from session A give [info B, S3, S2, info A, S1]. Scenes without image
     * rows are skipped.
     */
    public List<Object>getSceneItemListFromDbWithSessionInfo(String outletCode){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<StartSceneDataModel> startSceneDataModels = realm.where(StartSceneDataModel.class)
                .equalTo("outletCode", outletCode)
                .sort("sceneCaptureTime", Sort.DESCENDING)
                .findAll();

        List<Object> result = new ArrayList<>();

        List<String> sessionList = new ArrayList<>();
        for (StartSceneDataModel startSceneDataModel : startSceneDataModels) {
            RealmResults<SceneImageDataModel> sceneImageDataModels = realm.where(SceneImageDataModel.class).equalTo("sceneUid", startSceneDataModel.getSceneUId()).findAll();
            if (sceneImageDataModels != null && !sceneImageDataModels.isEmpty()) {

                // A session gets a header only at its first scene in this order, so if its scenes
                // are interleaved in time with another session's, the later ones follow the other
                // session's header. When no start-session row exists, no header is added and the
                // uid is not remembered, so the lookup repeats for each of that session's scenes.
                if (!sessionList.contains(startSceneDataModel.getSessionUid())) {
                    StartSessionDataModel startSessionDataModel=realm.where(StartSessionDataModel.class).equalTo("sessionUid",startSceneDataModel.getSessionUid()).findFirst();
                    if(startSessionDataModel!=null) {
                        SessionInfo sessionInfo = new SessionInfo();
                        // The header carries only the session start time.
                        sessionInfo.sessionStartTime = startSessionDataModel.getSessionStartTime();
                        sessionList.add(startSessionDataModel.getSessionUid());
                        result.add(sessionInfo);
                    }
                }

                SceneItem sceneItem = new SceneItem();
                sceneItem.sceneImageItems = new ArrayList<>();
                sceneItem.sceneUid = startSceneDataModel.getSceneUId();
                sceneItem.oldSessionUId =startSceneDataModel.getSessionUid();
                sceneItem.sceneId = String.valueOf(startSceneDataModel.getSceneType());
                sceneItem.sceneTypeCategory = startSceneDataModel.getSceneTypeCategory();
                sceneItem.subSceneTypeName = startSceneDataModel.getSubSceneTypeName();

                for (SceneImageDataModel sceneImageDataModel : sceneImageDataModels) {

                    sceneItem.sceneImageItems.add(realm.copyFromRealm(sceneImageDataModel));
                }
                sceneItem.sceneStatus =startSceneDataModel.getStatus();

                result.add(sceneItem);
            }

        }

        realm.close();

         return result;
    }

    /**
     * Returns detached copies of every scene whose status is exactly "No Result", newest capture
     * first, across all outlets. A status stored in any other text, including a localized one,
     * does not match.
     */
    public List<StartSceneDataModel> getNoResultScenes() {
        Realm realm = Realm.getDefaultInstance();
        // Fetch scenes with status = "No Result"
        RealmResults<StartSceneDataModel> noResultScenes = realm.where(StartSceneDataModel.class)
                .equalTo("status", "No Result")
                .sort("sceneCaptureTime", Sort.DESCENDING)
                .findAll();

        // Convert RealmResults to List and return

        List<StartSceneDataModel> resultList;
        if(noResultScenes==null){
            // Fall back to an empty list
            resultList = new ArrayList<>();
        }else {
            // copyFromRealm makes unmanaged copies, so the list stays usable after the close
            // below.
            resultList = new ArrayList<>(realm.copyFromRealm(noResultScenes));
        }
        realm.close();

        return resultList;
    }

    /**
     * Builds the same grouped header-and-scene list as getSceneItemListFromDbWithSessionInfo, but
     * from a Realm and result set the caller provides. It never closes the Realm, so the caller
     * owns it and must keep it open until this returns. Images are copied out, so they survive the
     * caller's later close.
     */
    private List<Object> getSceneResult(Realm realm, RealmResults<StartSceneDataModel> startSceneDataModels){
        List<Object> result = new ArrayList<>();

        List<String> sessionList = new ArrayList<>();
        for (StartSceneDataModel startSceneDataModel : startSceneDataModels) {
            RealmResults<SceneImageDataModel> sceneImageDataModels = realm.where(SceneImageDataModel.class).equalTo("sceneUid", startSceneDataModel.getSceneUId()).findAll();
            if (sceneImageDataModels != null && !sceneImageDataModels.isEmpty()) {

                if (!sessionList.contains(startSceneDataModel.getSessionUid())) {
                    StartSessionDataModel startSessionDataModel=realm.where(StartSessionDataModel.class).equalTo("sessionUid",startSceneDataModel.getSessionUid()).findFirst();
                    if(startSessionDataModel!=null) {
                        SessionInfo sessionInfo = new SessionInfo();
                        sessionInfo.sessionStartTime = startSessionDataModel.getSessionStartTime();
                        sessionList.add(startSessionDataModel.getSessionUid());
                        result.add(sessionInfo);
                    }
                }

                SceneItem sceneItem = new SceneItem();
                sceneItem.sceneImageItems = new ArrayList<>();
                sceneItem.sceneUid = startSceneDataModel.getSceneUId();
                sceneItem.oldSessionUId =startSceneDataModel.getSessionUid();
                sceneItem.sceneId = String.valueOf(startSceneDataModel.getSceneType());
                sceneItem.sceneTypeCategory = startSceneDataModel.getSceneTypeCategory();
                sceneItem.subSceneTypeName = startSceneDataModel.getSubSceneTypeName();

                for (SceneImageDataModel sceneImageDataModel : sceneImageDataModels) {

                    sceneItem.sceneImageItems.add(realm.copyFromRealm(sceneImageDataModel));
                }
                sceneItem.sceneStatus =startSceneDataModel.getStatus();

                result.add(sceneItem);
            }

        }

        return result;


    }




    /**
     * Online, requests the scene type list with the stored auth token from the client chosen by
     * prefix index 0 and forwards the raw result to the caller. A successful response with a
     * non-empty sceneType array is then saved as JSON in preferences. Offline, it rebuilds a
     * response from that cached JSON and reports it synchronously through onResponse with a null
     * Call and isConnectionAvailable set to false.
     */
    public void getSceneAndSubSceneList(Callback<SubSceneListResponse> callback) {
        Bugfender.d(TAG, "scene and subscne API request");
        if (NetworkUtils.isInternetConnected(mContext, null)) {
            Retrofit retrofit = RetrofitClientInstance.getClient(PreferenceManager.getInstance(mContext).getPrefixIndex(0));
            GetDataService getDataService =
                    retrofit.create(GetDataService.class);
            Call<SubSceneListResponse> call = getDataService.getSceneAndSubSceneList(PreferenceManager.getInstance(mContext).getAuthtoken());
            call.enqueue(new Callback<SubSceneListResponse>() {
                @Override
                public void onResponse(Call<SubSceneListResponse> call, Response<SubSceneListResponse> response) {
                    // The caller is notified before the cache is updated, so a cache read inside
                    // its onResponse still sees the previous value.
                    callback.onResponse(call, response);
                    if (response.isSuccessful() && response.body() != null && response.body().success) {
                        // A missing or empty array never overwrites the cache.
                        if (response.body().sceneType != null && response.body().sceneType.length > 0) {
                            Gson gson = new Gson();
                            PreferenceManager.getInstance(mContext).setSceneType(gson.toJson(response.body().sceneType));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubSceneListResponse> call, Throwable throwable) {
                    callback.onFailure(call, throwable);
                    // The failure message is logged only after the caller's onFailure has run.
                    Bugfender.d(TAG, throwable.getMessage());
                }

            });

        } else {
            Gson gson = new Gson();
            SceneType[] sceneTypeArray =
                    gson.fromJson(PreferenceManager.getInstance(mContext).getSceneType(), SceneType[].class);
            SubSceneListResponse subSceneListResponse = new SubSceneListResponse();
            subSceneListResponse.isConnectionAvailable = false;
            if (sceneTypeArray != null) {
                subSceneListResponse.success = true;
                subSceneListResponse.sceneType = sceneTypeArray;
                // Response.success wraps the object as an HTTP 200, so callers take their normal
                // path and must check isConnectionAvailable and success and accept a null Call.
                callback.onResponse(null, Response.success(subSceneListResponse));
            }else{
                subSceneListResponse.success = false;
                callback.onResponse(null, Response.success(subSceneListResponse));
            }

        }
    }


    /**
     * Requests outlet results as a raw String body for the given outlet code and passes both
     * outcomes straight to the caller. Without a connection nothing is sent and the callback is
     * never invoked, unlike getSceneAndSubSceneList.
     */
    public void getSoviSocviData(Callback<String> callback, String outletCode) {
        if (NetworkUtils.isInternetConnected(mContext, null)) {
            // Logs the request and the outlet code to Bugfender under the "purity" tag.
            Bugfender.d("purity", "Session result request for purity");
            Bugfender.d("purity", outletCode);

            Retrofit retrofit = RetrofitClientInstance.getClient(PreferenceManager.getInstance(mContext).getPrefixIndex(0));
            GetDataService getDataService =
                    retrofit.create(GetDataService.class);
            Call<String> call = getDataService.getSoviSocviNew(PreferenceManager.getInstance(mContext).getAuthtoken(),
                    outletCode
            );
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    callback.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.onFailure(call, throwable);
                }
            });
        }
    }

}
