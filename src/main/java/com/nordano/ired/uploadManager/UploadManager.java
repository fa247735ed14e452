/*
 * Uploads capture data kept in the Realm database to a server, one pass at a time. Each pass takes
 * the first session whose isUploaded flag is false and the first pending scene of that session. It
 * hands detached copies of them to the FetchData listener, which does the network work and answers
 * through ResponseCallback. Success handlers mark images, scenes and sessions as uploaded, so the
 * next pass queries only what is still pending. A pass usually ends by clearing the static
 * isRunning flag and, when the network is up, sending a local "restart" broadcast; an empty queue
 * sends "stop_service" and an expired session sends a logout broadcast. Creating an instance runs
 * one fetchAssetsData pass, which sends a scene and its image metadata as one JSON request, while
 * fetchAssetsData2 chains separate session, scene, image and end-session requests.
 */
package com.nordano.ired.uploadManager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bugfender.sdk.Bugfender;
import com.nordano.ired.database.model.EndSessionDataModel;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.database.model.StartSessionDataModel;
import com.nordano.ired.language.Language;
import com.nordano.ired.utils.NetworkUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of a pass: the lists are filled from the database during the synchronous part of
 * a pass method and read again by callbacks that may run after that method has returned.
 */
public class UploadManager {

    private static final String TAG = "UploadManager";


    /**
     * Used only by fetchAssetsData: a session with no pending scene and no end-session row is
     * marked uploaded only when more than this many sessions are pending, so with the value 1 it
     * takes two or more.
     */
    int MINIMUM_THRESHOLD = 1;

    /**
     * _con feeds the network checks and LocalBroadcastManager, _fetchDataListener performs every
     * upload request, and _listenerUploadStatus receives progress texts and session-expiry
     * notices.
     */
    Context _con;
    FetchData _fetchDataListener;
    UploadStatus _listenerUploadStatus;

    /**
     * Index of the next image to mark in fetchAssetsData2's per-image success handler; both pass
     * methods and broadCastAndChangeFlag set it back to 0.
     */
    int imageCounter = 0;

    /**
     * Static, so every instance in the process shares it. Each pass sets it true on entry; most
     * endings clear it, directly or through broadCastAndChangeFlag, but the session-expired
     * handlers and the early returns on a missing network leave it true.
     */
    static boolean isRunning = false;

    /**
     * Detached copies made by copyFromRealm, so callbacks can read them after the Realm they came
     * from is closed. They are appended with addAll and never cleared in this class, so index 0
     * stays the first entry added on this instance; apart from size checks, only element 0 of
     * sessionData and sceneData is read.
     */
    List<StartSessionDataModel> sessionData = new ArrayList<>();
    List<StartSceneDataModel> sceneData = new ArrayList<>();
    List<SceneImageDataModel> sceneImageData = new ArrayList<>();
    List<EndSessionDataModel> sceneEndData = new ArrayList<>();
    /**
     * Source of the status texts stored on scenes and sent in progress broadcasts.
     */
    private Language mLanguage;
    /**
     * The fields are assigned before the last call because fetchAssetsData runs at once and reads
     * _con, both listeners and mLanguage, so constructing the object performs one upload pass,
     * including its database reads, on the calling thread.
     */
    public UploadManager(Context context, FetchData fetchDataListener
            , UploadStatus uploadStatus)
    {
        _con = context;
        _fetchDataListener = fetchDataListener;
        _listenerUploadStatus = uploadStatus;
        mLanguage = Language.getInstance();
        fetchAssetsData();

    }


    /**
     * Copies six device and camera keys out of the session's attributes text, which must hold a
     * JSON object. JSONObject.get throws for a missing key and the catch returns whatever was
     * copied before it: if only cameraModel is absent, the result holds the first four keys and no
     * cameraResolution. Text that is not a JSON object yields an empty object.
     */
    private static JSONObject getAttributeJsonObject(StartSessionDataModel sssionData) {

        JSONObject jsonObjectAttributes = new JSONObject();
        try {
            JSONObject att = new JSONObject(sssionData.realmGet$attributes());
            jsonObjectAttributes.put("deviceName", att.get("deviceName"));
            jsonObjectAttributes.put("deviceModel", att.get("deviceModel"));
            jsonObjectAttributes.put("osVersion", att.get("osVersion"));
            jsonObjectAttributes.put("cameraManufacturer", att.get("cameraManufacturer"));
            jsonObjectAttributes.put("cameraModel", att.get("cameraModel"));
            jsonObjectAttributes.put("cameraResolution", att.get("cameraResolution"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectAttributes;


    }

    /**
     * Builds the session part of the request as a one-element array: the session object carries a
     * one-element "scene" array, whose scene object carries the image list. A JSONException
     * anywhere before the last put leaves the session object out, so the caller gets an empty
     * array rather than a partial session.
     */
    private static JSONArray getSceneData(StartSceneDataModel sceneData, List<SceneImageDataModel> imageData, StartSessionDataModel sssionData) {

        JSONArray jsonSceneArr = new JSONArray();
        JSONArray jsonSessionArr = new JSONArray();


        JSONObject jsonObjectScene = new JSONObject();
        JSONObject jsonObjectSession = new JSONObject();


        try {
            jsonObjectSession.put("sessionUid", sssionData.realmGet$sessionUid());
            jsonObjectSession.put("sessionStartTime", sssionData.realmGet$sessionStartTime());
            // The session's end time is filled from the scene's capture time, not from any session
            // field.
            jsonObjectSession.put("sessionEndTime", sceneData.realmGet$sceneCaptureTime());
            jsonObjectSession.put("outletCode", sssionData.realmGet$outletNumber());
            jsonObjectSession.put("visitDate", sssionData.realmGet$visitDate());
            jsonObjectSession.put("localTimeZone", sssionData.realmGet$localTimezone());
            jsonObjectSession.put("latitude", sssionData.realmGet$latitude());
            jsonObjectSession.put("longitude", sssionData.realmGet$longitude());
            // Nested object from getAttributeJsonObject; it can be partial or empty when the
            // stored attributes text lacked a key or was not a JSON object.
            jsonObjectSession.put("attribute", getAttributeJsonObject(sssionData));



            jsonObjectScene.put("sceneUid", sceneData.realmGet$sceneUId());
            jsonObjectScene.put("sceneCaptureTime", sceneData.realmGet$sceneCaptureTime());
            jsonObjectScene.put("sceneType", sceneData.realmGet$sceneType());
            jsonObjectScene.put("sceneSubType", sceneData.realmGet$sceneSubType());
            // imageCount is the stored scene field, while the images array below holds only the
            // list passed in, so the two numbers are not checked against each other.
            jsonObjectScene.put("imageCount", sceneData.realmGet$imageCount());
            // Puts the value of the scene's sensorDataFilePath field as it is; no file is opened
            // or read here.
            jsonObjectScene.put("sensorData", sceneData.realmGet$sensorDataFilePath());

            jsonObjectScene.put("images", getSceneImagesData(imageData));

            // The scene array holds exactly this one scene, and the session array below holds
            // exactly this one session.
            jsonSceneArr.put(jsonObjectScene);
            jsonObjectSession.put("scene", jsonSceneArr);

            jsonSessionArr.put(jsonObjectSession);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonSessionArr;
    }


    /**
     * Turns each image into a JSON object in list order. imageFileName is "im" plus the 1-based
     * position, so the third image becomes "im3"; the name follows the order of imageData, not any
     * stored field. Every image gets an empty imageUploadTime and the same fixed orientation
     * attributes. An empty list gives an empty array, and a JSONException stops the loop and
     * returns the images added so far.
     */
    private static JSONArray getSceneImagesData(List<SceneImageDataModel> imageData) {
        JSONArray jsonImagesArr = new JSONArray();

        try {


            for(int i=0; i<imageData.size(); i++) {
                JSONObject jsonObjectImages = new JSONObject();
                JSONObject jsonObjectImageAttributes = new JSONObject();


                jsonObjectImageAttributes.put("cameraOrientation","Portrait");
                jsonObjectImageAttributes.put("screenRotationAuto","off");

                jsonObjectImages.put("imageUid", imageData.get(i).realmGet$imageUId());
                jsonObjectImages.put("imageCaptureTime",imageData.get(i).realmGet$imageCaptureTime());
                jsonObjectImages.put("imageUploadTime","");
                jsonObjectImages.put("imageSerialNumber",imageData.get(i).realmGet$imageSerial());
                jsonObjectImages.put("imageAttributes",jsonObjectImageAttributes);
                jsonObjectImages.put("imageFileName","im"+(i+1));

                jsonImagesArr.put(jsonObjectImages);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonImagesArr;
    }



    /**
     * Produces the request body {"session":[{...,"scene":[{...,"images":[...]}]}]} from the first
     * session, the first scene and every image in imageList. Both sssionList and sceneList must
     * hold at least one element: get(0) on an empty list throws IndexOutOfBoundsException, which
     * the JSONException catch does not handle. fetchAssetsData calls it only after checking both
     * lists.
     */
    public static String getRequestJson(List<StartSessionDataModel> sssionList, List<StartSceneDataModel> sceneList, List<SceneImageDataModel> imageList) {

        //prepare the Request JSON object
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonSessionArr = new JSONArray();


        try {
            jsonObject.put("session", getSceneData(sceneList.get(0), imageList, sssionList.get(0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Fetch the pending session data from the database and hand it to the upload listener
     */
    synchronized boolean fetchAssetsData() {

        // One pass: read the first pending session and its pending scenes, stop early with no
        // network, upload the first scene with its images in one request, or with no scene close
        // the session off locally. The flag is set and imageCounter zeroed before any database
        // work.
        isRunning = true;
        imageCounter = 0;




        Log.v("uploading started","");
        Log.v("uploading ","------ called synchronized method ");
        Bugfender.d(TAG,"Uploading Data");

        // The Realm is opened before the try and closed in finally, so it serves only the
        // synchronous part; callbacks that run later reach the database through helpers that open
        // their own instance.
        Realm realm = Realm.getDefaultInstance();
        try {
            Log.v("uploading ","------ Fetching session data ");
            Bugfender.d(TAG,"Fetching session data");
            // fetch sessions not yet uploaded
            final RealmResults<StartSessionDataModel> sessionResults = realm.where(StartSessionDataModel.class)
                    .equalTo("isUploaded", false)
                    .findAll();


            // At least one pending session is required; otherwise the pass stops the service in
            // the else branch below.
            if (sessionResults != null && sessionResults.size() > 0) {
                Bugfender.d(TAG,"got session");
                // copyFromRealm detaches the rows, which is what lets the upload callbacks read
                // sessionData after realm.close() in finally. Every pending session is copied, but
                // only the first drives this pass.
                sessionData.addAll(realm.copyFromRealm(sessionResults));

                //find out all scene for this session
                final RealmResults<StartSceneDataModel> sceneResults = realm.where(StartSceneDataModel.class)
                        .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                        .equalTo("isUploaded", false)
                        .findAll();
                // Scenes are matched by the first session's uid and must themselves still be
                // pending.
                sceneData.addAll(realm.copyFromRealm(sceneResults));

                Bugfender.d(TAG,"got session and id is "+sessionData.get(0).realmGet$sessionUid());
                Bugfender.d(TAG,"fetching scene data");
            } else {

                Log.v("still","no data found so made it false");
                // An empty queue tells the service to stop rather than restart, and the method
                // still reports true as on every other path.
                sendStopServiceBroadcast();
                isRunning = false;
                return true;
            }

            // Without a network the pass returns here after the session and scenes were read:
            // isRunning stays true and no broadcast is sent, so nothing on this path asks for
            // another pass.
            if(!NetworkUtils.isNetworkAvailable(_con)) {
                return true;
            }

            Log.v("still","scene data size"+sceneData.size());

            // The upload path needs a pending scene; with none, the session is closed off locally
            // in the else branch.
            if(sceneData.size()>0) {

                Bugfender.d(TAG,"scene data is there "+sceneData.size());
                // Only the still-pending images of the first pending scene are sent, so after an
                // earlier response marked some images, the request carries only the rest.
                final RealmResults<SceneImageDataModel> imageResults = realm.where(SceneImageDataModel.class)
                        .equalTo("sceneUid", String.valueOf(sceneData.get(0).realmGet$sceneUId()))
                        .equalTo("isUploaded", false)
                        .findAll();
                sceneImageData.addAll(realm.copyFromRealm(imageResults));
                Bugfender.d(TAG,"fetching scene image data is there ");



                // The body is built from the three lists before any progress is shown; get(0) is
                // safe here because both the session and the scene list were checked as non-empty
                // above.
                String requestData = UploadManager.getRequestJson(sessionData,sceneData,sceneImageData);


                Log.v("still-","success received now called broadcast");
                Bugfender.d(TAG,requestData);

                Bugfender.d(TAG," scene image data size is " + sceneImageData.size());
                // This first notice carries no image counts, so showProgress is false.
                _listenerUploadStatus.uploadProgress(0, 0, "Initializing upload  please wait...",false);


                // Sent only when the network is up; it carries the scene uid, the session uid, the
                // Uploading text and the scene's outlet code.
                sendProgressBroadcast(sceneData.get(0).realmGet$sceneUId(),
                        sessionData.get(0).realmGet$sessionUid(),
                        mLanguage.get("UploadingStatus","Uploading"),
                        sceneData.get(0).realmGet$outletCode());



                Bugfender.d(TAG,"requesting uploading of images "+sceneImageData.size());
                // All pending images of the scene go in one request with the JSON body, and the
                // listener also receives _listenerUploadStatus. The callbacks below can run after
                // this method has returned and its Realm is closed, so they use only the detached
                // lists and helpers that open their own Realm.
                _fetchDataListener.reqUploadSceneImageDataNew(_listenerUploadStatus,sceneImageData, new ResponseCallback() {
                    @Override
                    public void onSuccessCallback(String response) {

                        Bugfender.d(TAG,"response from image upload api "+response);

                    Bugfender.d(TAG,response);
                    // The "1505" test, meant for a duplicate, also matches an image uid holding
                    // those digits. Either way the response lists uploaded images, so on both paths
                    // the scene is done once none of its images is pending. The scene uid comes from
                    // the scene: its image list is empty when all its images went up before it.
                    if(response.contains("1505")){
                         Bugfender.d(TAG,"says duplicate "+response);
                         if(getJsonDataForImage(response, sceneData.get(0).realmGet$sceneUId())) {
                             changeStatusSceneUploaded(sceneData.get(0).realmGet$sceneUId());
                         }

                    } else {
                        if(getJsonDataForImage(response, sceneData.get(0).realmGet$sceneUId())) {
                            Bugfender.d(TAG,"changing status of all image and now changing scne status");
                            changeStatusSceneUploaded(sceneData.get(0).realmGet$sceneUId());
                        }
                    }

                    // Every outcome but an expired session clears isRunning and asks for a
                    // restart. Retrying is left to the next pass.
                    broadCastAndChangeFlag();



                    }

                    @Override
                    public void onSessionExpireCallback(String response) {
                        // A restart would be refused again, so the user signs in again first.
                        sendLogoutBroadcast();
                        _listenerUploadStatus.isSessionExpired(true);
                    }

                    @Override
                    public void onNetworkFailureCallback(Throwable error) {
                        // A failed request changes no database row, so the same scene and images
                        // are still pending for the next pass.
                        broadCastAndChangeFlag();
                    }
                },requestData);



            } else {
                // No pending scene for the first session: the session is closed off without
                // sending any request.
                Bugfender.d(TAG,"scene data is zero calling end session");

                // fetch end session data
                final RealmResults<EndSessionDataModel> endResults = realm.where(EndSessionDataModel.class)
                        .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                        .findAll();

                // A row in the end-session table for this session is enough to mark it uploaded
                // here; no end-session request is sent by this pass.
                if (endResults != null && endResults.size() > 0) {
                    Bugfender.d(TAG,"session ended in table");
                    updateSessionUploadStatus(sessionData.get(0).realmGet$sessionUid());
                    Log.v("still-","success received now called broadcast");
                    broadCastAndChangeFlag();
                } else {
                   // With no end row, the first session is marked uploaded only when more than
                   // MINIMUM_THRESHOLD sessions were copied in. Example: one pending session with
                   // no scenes and no end row stays pending and no restart is sent; with two
                   // pending sessions the first is marked and a restart follows.
                   if(sessionData.size()>MINIMUM_THRESHOLD) {
                     updateSessionUploadStatus(sessionData.get(0).realmGet$sessionUid());
                     broadCastAndChangeFlag();
                   }
                }



                // Cleared on every outcome of this branch, including the one where nothing
                // changed.
                isRunning = false;

            }
        } catch (Exception e) {
            // Any exception in the synchronous part, such as a failing query or listener call,
            // ends the pass with a stop broadcast instead of a restart.
            e.printStackTrace();
            Log.v("still","no data found so made it false");
            sendStopServiceBroadcast();
            isRunning = false;

        } finally {
            // Closing here does not affect the callbacks, since they read detached copies and open
            // their own Realm.
            realm.close();
            Log.v("still","finally called closed db connection");
        }
        return true;
    }


    /**
     * Writes an aborted end-session row for the given session, stamped with the current time in
     * milliseconds as text. Any failure is logged and the row is not written.
     */
    private void saveSessionToEndSession (String sessionUID) {

        try {
            Bugfender.d(TAG, "Ending session forcefullforcefully");

            final EndSessionDataModel endSessionDataModel = new EndSessionDataModel();

            endSessionDataModel.realmSet$sessionUid(sessionUID);
            endSessionDataModel.realmSet$aborted(true);
            endSessionDataModel.realmSet$sessionEndTime(String.valueOf(System.currentTimeMillis()));


            final Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                // The next id is read inside the write transaction, so it is the maximum plus one
                // at the moment of insert: with ids up to 7 stored the new row gets 8, and an
                // empty table gives 1.
                Number maxID = realm.where(EndSessionDataModel.class).max("endSessionId");

                final int endSessionId;
                if (maxID == null) {
                    endSessionId = 1;
                } else {
                    endSessionId = maxID.intValue() + 1;
                }
                endSessionDataModel.realmSet$endSessionId(endSessionId);
                realm.copyToRealm(endSessionDataModel);
                realm.commitTransaction();
                realm.close();
            } catch (Exception e) {
                e.printStackTrace();
                realm.close();
            }
        }catch (Exception e) {
            e.getMessage();
            Bugfender.d(TAG,"got exception while ending session forcefully"+e.getMessage());

        }



    }



    /**
     * Treats the response as a JSON array of image uids: each element's string form goes to
     * changeStatusSceneUploadedImage with its index, so the element at index 0 also sets the scene
     * status to the Uploading text, and an element matching no stored imageUId changes nothing. It
     * then returns true only when the scene has no pending image. Example: ["a","b"] for a scene
     * with a, b and c pending marks a and b and returns false. A response that is not an array
     * throws before anything is marked and yields false.
     */
    boolean getJsonDataForImage(String json, String scenecId) {

        boolean isAllUploaded = false;

        try {

            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i<jsonArray.length();i++) {
                changeStatusSceneUploadedImage(i,scenecId, jsonArray.get(i).toString(),"");
            }

            // A separate Realm is opened because this method runs from an upload callback rather
            // than inside a pass's own Realm.
            final Realm realm = Realm.getDefaultInstance();
            final RealmResults<SceneImageDataModel> imageResults = realm.where(SceneImageDataModel.class)
                    .equalTo("sceneUid", scenecId)
                    .equalTo("isUploaded", false)
                    .findAll();



            // Example with the response "[]": no image changes, and the result is true only if the
            // scene already had no pending image.
            if(imageResults.size()>0) {
                isAllUploaded =false;
            } else {
                isAllUploaded = true;
            }
            realm.close();

        } catch (Exception e) {
            // Any failure, from parsing or the query, is swallowed and reports false, so the scene
            // stays pending.
            e.getMessage();
        }


        return isAllUploaded;

    }


    /**
     * Upload the pending session, its scenes and images step by step, ending the session when no scene is left
     */
    synchronized boolean fetchAssetsData2() {

        // Chained pass: the session request comes first, then the first pending scene, then its
        // images one callback at a time, then the end-session request, each step started from the
        // previous step's success callback. The flag is set and imageCounter zeroed, since the
        // per-image handler below uses the counter as its index.
        isRunning = true;
        imageCounter = 0;

        Log.v("uploading started","");
        Log.v("uploading ","------ called synchronized method ");

        final Realm realm = Realm.getDefaultInstance();
        try {
            // All reads of the synchronous part run inside one write transaction that the finally
            // block commits on every path, including after an exception.
            realm.beginTransaction();

            Log.v("uploading ","------ Fetching session data ");
            // fetch session data
            final RealmResults<StartSessionDataModel> sessionResults = realm.where(StartSessionDataModel.class)
                    .equalTo("isUploaded", false)
                    .findAll();


            // Only the first pending session is handled in a pass, though sessionData receives all
            // of them.
            if (sessionResults != null && sessionResults.size() > 0) {
                // The copies are detached so the nested callbacks can read them after this
                // transaction is committed and the Realm closed.
                sessionData.addAll(realm.copyFromRealm(sessionResults));
                    // fetch all scenes of this session
                    final RealmResults<StartSceneDataModel> sceneResults = realm.where(StartSceneDataModel.class)
                            .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                            .equalTo("isUploaded", false)
                            .findAll();
                    sceneData.addAll(realm.copyFromRealm(sceneResults));

                    // sessionResults was already checked above, so only the scene count chooses
                    // between the upload chain and the end-session path below. offlineCount is the
                    // number of this session's scenes already uploaded: with 3 scenes of which 1
                    // is done, it is 1.
                    if(sessionResults!=null && sessionResults.size()>0 && sceneData.size()>0) {
                            // count the scenes of this session already uploaded
                            int offlineCount = realm.where(StartSceneDataModel.class)
                                    .equalTo("isUploaded", true)
                                    .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                    .findAll().size();
                            Log.v("still","Trying uploading session data "+ sessionData.get(0).realmGet$sessionUid());
                            // With no network nothing is sent and isRunning stays true, since
                            // nothing else on this path clears it.
                            if(NetworkUtils.isNetworkAvailable(_con)) {
                                            // Sends the session with its uploaded-scene count;
                                            // every later step runs only from this request's
                                            // success callback.
                                            _fetchDataListener.reqUploadDataForSession(sessionData.get(0), offlineCount, new ResponseCallback() {
                                                @Override
                                                public void onSuccessCallback(String response) {
                                                    Log.v("still", "got success on session upload" + response);
                                                    // The callback opens its own Realm and closes it in
                                                    // its finally block instead of using the pass's
                                                    // instance.
                                                    final Realm realm = Realm.getDefaultInstance();
                                                    try {
                                                        // fetch all scenes of this session
                                                        final RealmResults<StartSceneDataModel> sceneResults = realm.where(StartSceneDataModel.class)
                                                                .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                                                .equalTo("isUploaded", false)
                                                                .findAll();

                                                        Log.v("still", "scene data size" + sceneData.size());
                                                        // The decision uses sceneData as filled during the
                                                        // pass, not the rows of the query just above.
                                                        if (sceneData.size() > 0) {

                                                            // Sent before the scene request, with no counts yet.
                                                            _listenerUploadStatus.uploadProgress(0, 0, "Initializing upload  please wait...",false);


                                                            Log.v("still", "isRunning -" + isRunning);


                                                            Log.v("still", "trying to create scene" + sceneData.get(0).realmGet$sceneUId());
                                                            // Each step checks the network again before its
                                                            // request; with none here, nothing is sent and
                                                            // isRunning stays true.
                                                            if (NetworkUtils.isNetworkAvailable(_con)) {
                                                                // Only the first pending scene is sent; later scenes
                                                                // wait for a restart after this one's images are all
                                                                // marked.
                                                                _fetchDataListener.reqUploadStartScene(sceneData.get(0), new ResponseCallback() {
                                                                    @Override
                                                                    public void onSuccessCallback(String response) {
                                                                        Log.v("still", "uploaded scene " + response);
                                                                        final Realm realm = Realm.getDefaultInstance();
                                                                        try {

                                                                            // fetch all images of this scene
                                                                            final RealmResults<SceneImageDataModel> sceneImageDataResults = realm.where(SceneImageDataModel.class)
                                                                                    .equalTo("sceneUid", String.valueOf(sceneData.get(0).realmGet$sceneUId()))
                                                                                    .equalTo("isUploaded", false)
                                                                                    .findAll();
                                                                            // The scene's pending images are appended to
                                                                            // sceneImageData, which the per-image handler below
                                                                            // indexes with imageCounter.
                                                                            sceneImageData.addAll(realm.copyFromRealm(sceneImageDataResults));


                                                                            Log.v("still-last-scene", "preparing scene image upload multipart, please wait....");
                                                                            if (NetworkUtils.isNetworkAvailable(_con)) {
                                                                                // Its success callback is expected once per uploaded
                                                                                // image, in list order, and uses imageCounter to
                                                                                // pick the image each call refers to.
                                                                                _fetchDataListener.reqUploadSceneImageData(sceneImageData, new ResponseCallback() {
                                                                                    @Override
                                                                                    public void onSuccessCallback(String response) {
                                                                                        // Only the first image call sends the Uploading
                                                                                        // broadcast.
                                                                                        if (imageCounter == 0) {
                                                                                            sendProgressBroadcast(sceneData.get(0).realmGet$sceneUId(),
                                                                                                    sessionData.get(0).realmGet$sessionUid(),
                                                                                                    mLanguage.get("UploadingStatus","Uploading"),
                                                                                                    sceneData.get(0).realmGet$outletCode());
                                                                                        }
                                                                                        // Marks the image at imageCounter uploaded; passing
                                                                                        // imageCounter as pos means the scene status is set
                                                                                        // to Uploading only on the first call.
                                                                                        changeStatusSceneUploadedImage(imageCounter, sceneData.get(0).realmGet$sceneUId(), sceneImageData.get(imageCounter).realmGet$imageUId(), sceneImageData.get(imageCounter).realmGet$imagePath());
                                                                                        imageCounter++;
                                                                                        Log.v("still", "uploaded image  -" + imageCounter);
                                                                                        // Reports the total and the count done, for example
                                                                                        // 5 and 2 after the second call, with a label from
                                                                                        // the first image's sceneTypeCategory.
                                                                                        _listenerUploadStatus.uploadProgress(sceneImageData.size(), imageCounter, "Uploading data for " + sceneImageData.get(0).realmGet$sceneTypeCategory(),true);

                                                                                        // When the counter reaches the list size the scene
                                                                                        // is finished: Processing is broadcast, the scene is
                                                                                        // marked uploaded and the counter returns to 0.
                                                                                        // Example: with 3 images, the third call makes
                                                                                        // imageCounter 3 and enters here.
                                                                                        if (imageCounter == sceneImageData.size()) {
                                                                                            sendProgressBroadcast(sceneData.get(0).realmGet$sceneUId(),
                                                                                                    sessionData.get(0).realmGet$sessionUid(),
                                                                                                    mLanguage.get("ProcessingStatus","Processing"),
                                                                                                    sceneData.get(0).realmGet$outletCode());
                                                                                            Log.v("still-img-count-match", "matched");
                                                                                            // The scene uid is taken from the first image; it
                                                                                            // names the same scene as sceneData's first element,
                                                                                            // because the images were queried by that uid.
                                                                                            changeStatusSceneUploaded(sceneImageData.get(0).realmGet$sceneUid());
                                                                                            imageCounter = 0;
                                                                                            final Realm realm = Realm.getDefaultInstance();

                                                                                            try {
                                                                                                // Check scene are left or not, if no scene left then call uploadEndSession
                                                                                                int sceneCount = realm.where(StartSceneDataModel.class)
                                                                                                        .equalTo("isUploaded", false)
                                                                                                        .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                                                                                        .findAll().size();

                                                                                                // sceneCount counts this session's scenes still
                                                                                                // pending after the mark above; zero means this was
                                                                                                // its last scene.
                                                                                                if (sceneCount == 0) {
                                                                                                    Log.v("still-last-scene", "last-scene");
                                                                                                    Log.v("still-last-scene", "scene end, calling end session");

                                                                                                    // Counts every image stored for the session,
                                                                                                    // uploaded or not, and that total is sent with the
                                                                                                    // end request. The scene's sessionUid is used here;
                                                                                                    // it matches the session's, since scenes were
                                                                                                    // queried by it.
                                                                                                    final RealmResults<SceneImageDataModel> sceneImageCount = realm.where(SceneImageDataModel.class)
                                                                                                            .equalTo("sessionUid", String.valueOf(sceneData.get(0).realmGet$sessionUid()))
                                                                                                            .findAll();
                                                                                                    Log.v("still-", "scene image count for end session----" + sceneImageCount.size());


                                                                                                    Log.v("still", " end scession call 1st attemp ");



                                                                                                    final RealmResults<EndSessionDataModel> endResults = realm.where(EndSessionDataModel.class)
                                                                                                            .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                                                                                            .findAll();


                                                                                                    // The end request is sent only when an end-session
                                                                                                    // row exists; without one the session stays pending
                                                                                                    // and the lines after this block still run.
                                                                                                    if(endResults!=null && endResults.size()>0) {
                                                                                                        Log.v("still", " got data end session so calling end session ");
                                                                                                        _fetchDataListener.reqUploadEndSesson(sessionData.get(0).realmGet$sessionUid(), "" + sceneImageCount.size(), new ResponseCallback() {
                                                                                                            @Override
                                                                                                            public void onSuccessCallback(String response) {
                                                                                                                Log.v("still-", "braod casted with flag false in running");
                                                                                                                // The session is marked uploaded only after the
                                                                                                                // server accepts the end request.
                                                                                                                updateSessionUploadStatus(sessionData.get(0).realmGet$sessionUid());

                                                                                                                _listenerUploadStatus.uploadProgress(0,0,"Service Running",false);


                                                                                                                Log.v("still-", "success received now called broadcast");
                                                                                                            broadCastAndChangeFlag();


                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onSessionExpireCallback(String response) {
                                                                                                                sendLogoutBroadcast();
                                                                                                                _listenerUploadStatus.isSessionExpired(true);
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onNetworkFailureCallback(Throwable error) {
                                                                                                                Log.v("still", "error on end scession 1st attemp failed" + error.getMessage());
                                                                                                                broadCastAndChangeFlag();
                                                                                                            }
                                                                                                        });



                                                                                                    }

                                                                                                    // These lines run whether or not the end request was
                                                                                                    // sent; from here only that request's callback can
                                                                                                    // broadcast a restart.
                                                                                                    isRunning = false;

                                                                                                    Log.v("still", " not called end session as no data in end session table ");


                                                                                                    _listenerUploadStatus.uploadProgress(0,0,"Service Running",false);


                                                                                                    Log.v("still-", "success received now called broadcast");

                                                                                                    } else {
                                                                                                        Log.v("still-last-", "not last scene");

                                                                                                        Log.v("still we have secene", "---");
                                                                                                        Log.v("still we broadcasted", isRunning + "--");


                                                                                                        // Scenes remain, so the flag is cleared and, when
                                                                                                        // the network is up, a restart is broadcast to
                                                                                                        // upload the next one.
                                                                                                        broadCastAndChangeFlag();
                                                                                                    }


                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                } finally {
                                                                                                    realm.close();
                                                                                                }

                                                                                            }

                                                                                        }


                                                                                    @Override
                                                                                    public void onSessionExpireCallback(String response) {
                                                                                        Log.v("still", "problem  scene image upload " + response);
                                                                                        sendLogoutBroadcast();
                                                                                        _listenerUploadStatus.isSessionExpired(true);
                                                                                    }

                                                                                    @Override
                                                                                    public void onNetworkFailureCallback(Throwable error) {
                                                                                        // Images marked before the failure stay uploaded and
                                                                                        // only the rest remain pending;
                                                                                        // broadCastAndChangeFlag also resets imageCounter.
                                                                                        isRunning = false;
                                                                                        Log.v("still", "problem  scene image upload " + error.getLocalizedMessage());
                                                                                        broadCastAndChangeFlag();
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                // No network before the image request: the flag is
                                                                                // cleared but no restart is broadcast, and the
                                                                                // scene, already sent, stays pending in the
                                                                                // database.
                                                                                isRunning = false;

                                                                                Log.v("still", "Internet gone");
                                                                            }


                                                                        } catch (Exception e) {


                                                                            e.printStackTrace();
                                                                        } finally {
                                                                            realm.close();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onSessionExpireCallback(String response) {
                                                                        sendLogoutBroadcast();
                                                                        _listenerUploadStatus.isSessionExpired(true);
                                                                    }

                                                                    @Override
                                                                    public void onNetworkFailureCallback(Throwable error) {
                                                                       // A failed scene request leaves the scene pending
                                                                       // for the next pass.
                                                                       broadCastAndChangeFlag();
                                                                    }
                                                                });

                                                            }


                                                        } else {    // no scene left, the session has to be ended
                                                            // Reached when sceneData is empty after the session
                                                            // request succeeded: only the end request is left.
                                                            Log.v("still", " end scession call 2nd attemp ");
                                                            Log.v("still", "no count for scene means end session call required");

                                                            // Counts every stored image of the session
                                                            // regardless of upload state; the total is sent as
                                                            // decimal text.
                                                            final RealmResults<SceneImageDataModel> sceneImageCount = realm.where(SceneImageDataModel.class)
                                                                    .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                                                    .findAll();

                                                            Log.v("still", "" + sceneImageCount.size());
                                                            Log.v("still", "end session image count " + sceneImageCount);
                                                            Log.v("still", "calling end session ");
                                                            // This one sends the end-session request without
                                                            // checking the network.
                                                            if (sessionData.size() > 0) {
                                                                // An end-session row for the session is required
                                                                // before the end request is sent.
                                                                final RealmResults<EndSessionDataModel> endResults = realm.where(EndSessionDataModel.class)
                                                                        .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                                                        .findAll();

                                                                // we have endResults
                                                                if (endResults != null && endResults.size() > 0) {
                                                                    _fetchDataListener.reqUploadEndSesson(sessionData.get(0).realmGet$sessionUid(), "" + sceneImageCount.size(), new ResponseCallback() {
                                                                        @Override
                                                                        public void onSuccessCallback(String response) {
                                                                            Log.v("still-", "braod casted with flag false in running");

                                                                            updateSessionUploadStatus(sessionData.get(0).realmGet$sessionUid());


                                                                            Log.v("still-", "success received now called broadcast");
                                                                            broadCastAndChangeFlag();
                                                                        }

                                                                        @Override
                                                                        public void onSessionExpireCallback(String response) {
                                                                            sendLogoutBroadcast();
                                                                            _listenerUploadStatus.isSessionExpired(true);
                                                                        }

                                                                        @Override
                                                                        public void onNetworkFailureCallback(Throwable error) {
                                                                            Log.v("still", "error on end scession 1st attemp failed" + error.getMessage());
                                                                            broadCastAndChangeFlag();
                                                                        }
                                                                    });



                                                                }

                                                                // The flag is cleared and an idle status reported
                                                                // here whether or not the end request went out.
                                                                isRunning = false;
                                                                Log.v("sessionEndCalled", "" + isRunning);
                                                                Log.v("still", "scuccess on end session  ");
                                                                Log.v("still", "broadcasted for new data with is running false ");
                                                                _listenerUploadStatus.uploadProgress(0,0,"service running",false);


                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        // An exception inside this success handler ends the
                                                        // pass through broadCastAndChangeFlag rather than a
                                                        // stop broadcast.
                                                        Log.v("still","caught session without scene and imgages ");
                                                        broadCastAndChangeFlag();
                                                        e.printStackTrace();
                                                    } finally {
                                                        realm.close();
                                                    }
                                                }


                                                @Override
                                                public void onSessionExpireCallback(String response) {
                                                    sendLogoutBroadcast();
                                                    _listenerUploadStatus.isSessionExpired(true);
                                                }

                                                @Override
                                                public void onNetworkFailureCallback(Throwable error) {
                                                    // A failed session request changes nothing in the
                                                    // database, so the same session is sent again on the
                                                    // next pass.
                                                    broadCastAndChangeFlag();

                                                }
                                            });



                            }

                    } else {
                        // No pending scene for this session: it needs only the end request, which
                        // depends on an end-session row existing.
                        final RealmResults<EndSessionDataModel> endResults = realm.where(EndSessionDataModel.class)
                                .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                .findAll();
                        final RealmResults<SceneImageDataModel> sceneImageCount = realm.where(SceneImageDataModel.class)
                                .equalTo("sessionUid", String.valueOf(sessionData.get(0).realmGet$sessionUid()))
                                .findAll();
                        // Total images stored for the session, 0 when none; for example two scenes
                        // of 4 images each give "8".
                        int sceneImgCount =0 ;
                        if(sceneImageCount!=null && sceneImageCount.size()!=0) {
                            sceneImgCount = sceneImageCount.size();
                        }
                        Log.v("still-", "scene image count for end session" + sceneImgCount);
                        Log.v("still", " end scession call 1st attemp ");

                        // we have endResults
                        if (NetworkUtils.isNetworkAvailable(_con) && endResults != null && endResults.size() > 0) {
                                Log.v("still", " got end session data so calling end session ");
                                // Sent only when the network is up and an end row exists;
                                // otherwise nothing is sent and the session stays pending.
                                _fetchDataListener.reqUploadEndSesson(sessionData.get(0).realmGet$sessionUid(), "" + sceneImgCount, new ResponseCallback() {
                                    @Override
                                    public void onSuccessCallback(String response) {
                                        Log.v("still-", "braod casted with flag false in running");


                                        Log.v("still-", "success received now called broadcast");
                                        // Only a successful end request marks the session
                                        // uploaded; otherwise this path repeats on a later pass.
                                        updateSessionUploadStatus(sessionData.get(0).realmGet$sessionUid());

                                        broadCastAndChangeFlag();
                                    }

                                    @Override
                                    public void onSessionExpireCallback(String response) {
                                        sendLogoutBroadcast();
                                        _listenerUploadStatus.isSessionExpired(true);
                                    }

                                    @Override
                                    public void onNetworkFailureCallback(Throwable error) {
                                        Log.v("still", "error on end scession 1st attemp failed" + error.getMessage());
                                        broadCastAndChangeFlag();
                                    }
                                });
                        }

                        Log.v("sessionEndCalled", "" + isRunning);
                        Log.v("still", "scuccess on end session  ");
                        Log.v("still", "broadcasted for new data with is running false ");
                        // Runs right after the request is started, whatever its outcome; no
                        // restart is sent from these lines.
                        _listenerUploadStatus.uploadProgress(0, 0, "service running", false);
                        Log.v("still", "no data found so made it false");
                        isRunning = false;

                    }
            } else {
                // No pending session at all, so the service is told to stop.
                Log.v("still","no data found so made it false");
                sendStopServiceBroadcast();
                isRunning = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("still","no data found so made it false");
            sendStopServiceBroadcast();
            isRunning = false;

        } finally {
            // The transaction begun at the start is committed on every path, including after an
            // exception, and the Realm is then closed.
            realm.commitTransaction();
            realm.close();
            Log.v("still","finally called closed db connection");
        }
        return true;
    }


    /**
     * Ends a pass: clears the shared flag, sends "restart" only when the network is up, and resets
     * imageCounter. Without a network the flag is still cleared but no restart is broadcast.
     */
    void broadCastAndChangeFlag() {
        Bugfender.d(TAG,"broadcast and change flag");
        isRunning = false;
        sendRestartBroadcast();
        imageCounter = 0;
    }





        /**
         * Marks one image uploaded by its uid inside a transaction; an unknown uid changes no
         * image. When pos is 0 it also sets the scene's status to the Uploading text, so a batch
         * updates the scene once, on its first image. A failure rolls the transaction back and is
         * only printed, and the Realm is closed either way.
         */
        void changeStatusSceneUploadedImage ( int pos, String sceneId,
                String imageID, String imagePath){

        final Realm realm = Realm.getDefaultInstance();
        try {
            Bugfender.d(TAG,"changing status of image");
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Images are matched by imageUId alone, so sceneId does not limit which image
                    // is marked.
                    SceneImageDataModel sceneImageDataModel = realm.where(SceneImageDataModel.class).equalTo("imageUId", imageID).findFirst();
                    if (sceneImageDataModel != null) {
                        sceneImageDataModel.realmSet$isUploaded(true);
                        realm.insertOrUpdate(sceneImageDataModel);
                    }


                    if (pos == 0) {
                        final StartSceneDataModel startSceneDataModel = realm.where(StartSceneDataModel.class).equalTo("sceneUId", sceneId).findFirst();
                        if (startSceneDataModel != null) {
                            startSceneDataModel.realmSet$status(mLanguage.get("UploadingStatus","Uploading"));
                            realm.insertOrUpdate(startSceneDataModel);
                        }
                    }


                    Log.v("still", "changed image uploded flag to true");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();


            Log.v("still", "exception in image status change function");
        }
        realm.close();
    }


    /**
     * Removes the file at the given path when it exists; the result of delete is not reported.
     */
    void delteSceneImages(String imageName)
    {
        File file = new File(imageName);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Marks the scene uploaded with the Processing status and broadcasts that status with the
     * scene's session uid and outlet code, from inside the transaction before commit. An unknown
     * uid makes findFirst return null; the dereference throws, the transaction is rolled back and
     * the exception only printed, so no broadcast is sent.
     */
    void changeStatusSceneUploaded(final String sceneId) {
        Bugfender.d(TAG,"changing status of scene");
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    StartSceneDataModel startSceneDataModel = realm.where(StartSceneDataModel.class).equalTo("sceneUId", sceneId).findFirst();
                    startSceneDataModel.realmSet$isUploaded(true);
                    startSceneDataModel.realmSet$status(mLanguage.get("ProcessingStatus","Processing"));
                    Bugfender.d(TAG,"changing status of scene done ");
                    realm.insertOrUpdate(startSceneDataModel);

                    sendProgressBroadcast(sceneId,
                            startSceneDataModel.realmGet$sessionUid(),
                            mLanguage.get("ProcessingStatus","Processing"),
                            startSceneDataModel.realmGet$outletCode());


                    Log.v("still", "changed scene uploded flag to true");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    /**
     * Marks the session uploaded, which removes it from the isUploaded == false queries that start
     * each pass. An unknown uid throws inside the transaction, which is rolled back and logged,
     * leaving the session pending.
     */
    void updateSessionUploadStatus(final String sessionUId) {
        Bugfender.d(TAG,"update session upload to uploaded forcefullforcefully");
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    StartSessionDataModel startSessionDataModel = realm.where(StartSessionDataModel.class).equalTo("sessionUid", sessionUId).findFirst();
                    startSessionDataModel.realmSet$isUploaded(true);
                    realm.insertOrUpdate(startSessionDataModel);
                }
            });

        }
        catch (Exception e) {
            Bugfender.d(TAG,"got ecception while update session upload to uploaded forcefullforcefully"+e.getMessage());
            e.printStackTrace();
        }
        realm.close();

    }

    /**
     * Sends the local "restart" action only when the network is available; otherwise nothing is
     * sent.
     */
    private void sendRestartBroadcast() {
        if(NetworkUtils.isNetworkAvailable(_con)) {
            Intent restartIntent = new Intent("restart");
            LocalBroadcastManager.getInstance(_con).sendBroadcast(restartIntent);
        }
    }


    /**
     * Sent whether or not the network is up.
     */
    private void sendStopServiceBroadcast() {
        Intent stopIntent = new Intent("stop_service");
        LocalBroadcastManager.getInstance(_con).sendBroadcast(stopIntent);
    }


    /**
     * Progress goes out only with a network; without one the update is dropped, not queued.
     */
    private void sendProgressBroadcast(String sceneId, String sessionId, String status, String outletCode) {
        if(NetworkUtils.isNetworkAvailable(_con)) {
            Intent progressIntent = new Intent("progress");
            progressIntent.putExtra("scene_id", sceneId);
            progressIntent.putExtra("session_id", sessionId);
            progressIntent.putExtra("status", status);
            progressIntent.putExtra("outlet_code", outletCode);
            LocalBroadcastManager.getInstance(_con).sendBroadcast(progressIntent);
        }
    }

    /**
     * Receives screen feedback; of its methods, this class calls only uploadProgress and
     * isSessionExpired.
     */
    interface UploadStatus{
        /**
         * The pass methods send 0 and 0 with showProgress false for plain status texts, and a
         * total with the count done while images are marked.
         */
        void uploadProgress(int totalImage, int myImagePos, String statusProgress,boolean showProgress);
        void uploadRestart(boolean isNeedToRestart);
        void uploadRestartOnFailed(boolean isNeedToRestart);
        void isUploadDone(boolean isDone);
        void isSessionExpired(boolean sessionExpired);
    }

    /**
     * Sends the logout action and then the stop action, so each expired-session handler asks for
     * both.
     */
    private void sendLogoutBroadcast() {
        Intent intent=new Intent("com.package.ACTION_LOGOUT");
        LocalBroadcastManager.getInstance(_con).sendBroadcast(intent);
        sendStopServiceBroadcast();
    }


    /**
     * Performs the uploads. Every request answers through ResponseCallback with a success,
     * session-expired or network-failure outcome; for reqUploadSceneImageDataNew the success text
     * is what fetchAssetsData parses for image uids.
     */
    interface FetchData {


        /**
         * sceneCount receives the number of this session's scenes already uploaded.
         */
        void reqUploadDataForSession(StartSessionDataModel sessionData, int sceneCount, ResponseCallback responseCallback);

        void reqUploadStartScene(StartSceneDataModel sceneData, ResponseCallback responseCallback);
        /**
         * fetchAssetsData2 expects its success callback once per image, in list order.
         */
        void reqUploadSceneImageData(List<SceneImageDataModel> sceneImageData, ResponseCallback responseCallback);

        /**
         * Used by fetchAssetsData with every pending image of one scene and the JSON body from
         * getRequestJson.
         */
        void reqUploadSceneImageDataNew(UploadStatus uploadStatus,List<SceneImageDataModel> sceneImageData, ResponseCallback responseCallback, String requestData);

        /**
         * imageCount is the session's total stored image count as decimal text.
         */
        void reqUploadEndSesson(String sessionId, String imageCount, ResponseCallback responseCallback);

    }

}
