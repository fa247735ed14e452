/*
 * Sends each upload step to the server as an asynchronous Retrofit call: session start, scene
 * creation with a sensor data file, scene images, and session end. initializeRealmForFetchData
 * hands this instance to a new UploadManager as its FetchData, and each req* method of that
 * interface forwards to one upload method. Every request reads the auth token and base address
 * from PreferenceManager at prefix index 0. Results come back only through the ResponseCallback:
 * session, scene and end-session responses go through checkUploadResponse, and image responses go
 * through checkUploadResponseForUploadImage. The single shared instance also keeps per-batch image
 * state (a response count, a progress map and the highest percentage), which each image upload
 * resets when it starts.
 */
package com.nordano.ired.uploadManager;

import android.content.Context;
import android.util.Log;

import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.Config;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.database.model.StartSessionDataModel;
import com.nordano.ired.feedback.model.SessionResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallsUploadImage implements UploadManager.FetchData {
    /**
     * The single shared instance, created on the first getUploadManger call and kept for the life
     * of the process.
     */
    private static ApiCallsUploadImage manager;
    /**
     * Set only by the first getUploadManger call; every request later passes it to
     * PreferenceManager to read the token and the prefix.
     */
    static Context _con;
    private static final String TAG = "ApiCallsUploadImage";
    /**
     * Built by initializeRealmForFetchData with this instance as its FetchData; each call to that
     * method replaces it.
     */
    UploadManager fetchAssetsDataRealm;
    boolean updateProgress=true;
    int progressStatus = 0;
    /**
     * Response counter shared by both image upload methods and reset at the start of each batch,
     * so any response from an earlier batch that is still arriving changes the count of the new
     * batch.
     */
    int imagesCount = 0;
    int sceneImageCount = 0;
    /**
     * The highest percentage reported for any single image in the current uploadSceneImagesV2
     * batch; it only grows until the next batch resets it to 0.
     */
    int progressPercentValue=0;
    /**
     * Latest upload percentage per image, keyed by the file's absolute path as ProgressRequestBody
     * reports it.
     */
    HashMap<String, Integer> PercentData=new HashMap<>();

    protected ApiCallsUploadImage() {

    }

    /**
     * Later calls return the existing instance and ignore their context argument, so _con keeps
     * whatever the first caller passed. The first call also initialises PreferenceManager with
     * that context before any request reads from it.
     */
    public static ApiCallsUploadImage getUploadManger(Context con) {

        if (manager == null) {
            manager = new ApiCallsUploadImage();
            _con = con;
            PreferenceManager.getInstance(_con); // init pref manager
            return manager;
        } else {
            return manager;
        }
    }

    /**
     * Parses the stored attributes string and copies only six device and camera keys, in this
     * order, into a new object. JSONObject.get throws for a missing key, so the result keeps only
     * the keys copied before the first missing one. An unparsable string yields "{}". Either way
     * the session request still goes out with whatever was copied.
     */
    private static String getAttributeJsonObject(StartSessionDataModel startSessionDataModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject attribute = new JSONObject(startSessionDataModel.realmGet$attributes());
            jsonObject.put("deviceName", attribute.get("deviceName"));
            jsonObject.put("deviceModel", attribute.get("deviceModel"));
            jsonObject.put("osVersion", attribute.get("osVersion"));
            jsonObject.put("cameraManufacturer", attribute.get("cameraManufacturer"));
            jsonObject.put("cameraModel", attribute.get("cameraModel"));
            jsonObject.put("cameraResolution", attribute.get("cameraResolution"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Pairs this instance, as the FetchData target, with the caller's status listener in a new
     * UploadManager.
     */
    public void initializeRealmForFetchData(UploadManager.UploadStatus uploadStatus) {
        fetchAssetsDataRealm = new UploadManager(_con, this, uploadStatus);
    }

    @Override
    public void reqUploadStartScene(StartSceneDataModel startSceneDataModel, ResponseCallback responseCallback) {
        uploadSceneData(startSceneDataModel, responseCallback);
    }

    @Override
    public void reqUploadSceneImageData(List<SceneImageDataModel> sceneImageDataModel, ResponseCallback responseCallback) {
        uploadSceneImages(sceneImageDataModel, responseCallback);
    }

    @Override
    public void reqUploadSceneImageDataNew(UploadManager.UploadStatus uploadStatus,List<SceneImageDataModel> sceneImageDataModel, ResponseCallback responseCallback,String requestData) {
        uploadSceneImagesV2(uploadStatus,sceneImageDataModel, responseCallback, requestData);
    }

    @Override
    public void reqUploadDataForSession(StartSessionDataModel startSessionDataModel, int sceneCount, ResponseCallback responseCallback) {
        uploadSessionData(startSessionDataModel, sceneCount, responseCallback);
    }

    @Override
    public void reqUploadEndSesson(String sessionUId, String imageCount, ResponseCallback responseCallback) {
        endSessionRequest(sessionUId, imageCount, responseCallback);
    }

    /**
     * this request functionality for upload session data
     *
     * @param data
     * @param responseCallback
     */
    void uploadSessionData(StartSessionDataModel data, int sceneCount, ResponseCallback responseCallback) {
        Config.getURIV1(PreferenceManager.getInstance(_con).getPrefixIndex(0), "sessionirsurvey/start");
        GetDataService apiService =
                RetrofitClientInstance.getClient(PreferenceManager.getInstance(_con).getPrefixIndex(0)).create(GetDataService.class);
        retrofit2.Call<SessionResponse> call = apiService.requestCreateSession(PreferenceManager.getInstance(_con).getAuthtoken(), data.realmGet$sessionUid(), data.realmGet$sessionStartTime(), data.realmGet$outletNumber(),
                data.realmGet$visitDate(), data.realmGet$localTimezone(), data.realmGet$latitude(), data.realmGet$longitude(),
                getAttributeJsonObject(data));
        // The call is queued and this method returns at once. Exactly one callback method then
        // fires: the HTTP status goes through checkUploadResponse, and a transport error goes to
        // onNetworkFailureCallback.
        call.enqueue(new Callback<SessionResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SessionResponse> call, Response<SessionResponse> response) {
                checkUploadResponse(response, responseCallback);
            }

            @Override
            public void onFailure(retrofit2.Call<SessionResponse> call, Throwable t) {
                t.getLocalizedMessage();
                responseCallback.onNetworkFailureCallback(t);
            }
        });


    }


    /**
     * this request functionality for upload scene data
     *
     * @param data
     * @param responseCallback
     */
    void uploadSceneData(StartSceneDataModel data, ResponseCallback
            responseCallback) {
        Config.getURIV1(PreferenceManager.getInstance(_con).getPrefixIndex(0), "sessionirsurvey/start");
        GetDataService apiService =
                RetrofitClientInstance.getClient(PreferenceManager.getInstance(_con).getPrefixIndex(0)).create(GetDataService.class);
        // The sensor file is not read here. OkHttp streams it when the call runs, so a missing
        // file shows up as onFailure and not as an exception in this method.
        File file = new File(data.realmGet$sensorDataFilePath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part sensorFile =
                MultipartBody.Part.createFormData("sensorData", file.getName(), requestFile);
        // Each text field becomes its own multipart part with the same media type, and the numeric
        // fields become strings by appending "". The order of the arguments must match the
        // parameter order of requestCreateScene.
        retrofit2.Call<SessionResponse> call = apiService.requestCreateScene(RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceManager.getInstance(_con).getAuthtoken()), RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$sceneUId())
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$sessionUid())
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$sceneCaptureTime())
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$sceneType() + "")
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$sceneSubType() + "")
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$imageCount() + "")
                , RequestBody.create(MediaType.parse("multipart/form-data"), data.realmGet$outletCode() + "")
                , sensorFile);
        call.enqueue(new Callback<SessionResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SessionResponse> call, Response<SessionResponse> response) {
                checkUploadResponse(response, responseCallback);
            }

            @Override
            public void onFailure(retrofit2.Call<SessionResponse> call, Throwable t) {
                t.getLocalizedMessage();
                responseCallback.onNetworkFailureCallback(t);
            }
        });


    }


    /**
     * this request functionality for upload scene images
     *
     * @param sceneImageDataModel
     * @param responseCallback
     */
    void uploadSceneImages(List<SceneImageDataModel> sceneImageDataModel, ResponseCallback responseCallback) {
        // Counts the responses that come back for this batch. checkUploadResponseForUploadImage
        // reports an error status only when it equals the list size, as on the last response.
        imagesCount = 0;
        // An exception while building any request stops the loop. Requests already queued still
        // run and answer through their own callbacks, and the catch adds one more failure report.
        try {


            // Each image gets its own request and all of them are queued at once, so their
            // responses can arrive in any order.
            for (int i = 0; i < sceneImageDataModel.size(); i++) {

                final int finalI = i;
                Config.getURIV1(PreferenceManager.getInstance(_con).getPrefixIndex(0), "sessionirsurvey/start");
                GetDataService apiService =
                        RetrofitClientInstance.getClient(PreferenceManager.getInstance(_con).getPrefixIndex(0)).create(GetDataService.class);
                // OkHttp reads this file only when the call runs, so a missing image fails just
                // that image's call through onFailure.
                File file = new File(sceneImageDataModel.get(finalI).realmGet$imagePath());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part multipartBody =
                        MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);


                retrofit2.Call<SessionResponse> call = apiService.requestUploadSceneImage(RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceManager.getInstance(_con).getAuthtoken())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$sessionUid())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$sceneUid())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$imageUId())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$imageCaptureTime())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), System.currentTimeMillis() + "")
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$outletCode())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$imageSerial() + "")
                        , RequestBody.create(MediaType.parse("multipart/form-data"), sceneImageDataModel.get(finalI).realmGet$imageData())
                        , multipartBody);
                call.enqueue(new Callback<SessionResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SessionResponse> call, Response<SessionResponse> response) {
                        // Incremented before the check, so the final response sees imagesCount ==
                        // size. An error status counts as the last response, so it is reported at
                        // once and not lost when other images answer after it.
                        imagesCount = response.isSuccessful() ? imagesCount + 1 : sceneImageDataModel.size();
                        // Trace for three images answering 200, 500 and 200: the count goes 1,
                        // then 3, then 4, so the callback sees success, then failure, then
                        // success. A 2xx result is reported for every image whatever the count is.
                        checkUploadResponseForUploadImage(response, responseCallback, sceneImageDataModel.size());
                    }

                    @Override
                    public void onFailure(retrofit2.Call<SessionResponse> call, Throwable t) {

                        // A transport failure is reported for each image and leaves imagesCount
                        // unchanged, so one batch can report several failures.
                        responseCallback.onNetworkFailureCallback(t);


                    }
                });
            }

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Log.v throws on a null message, which would skip the failure callback.
            Log.v("still", String.valueOf(e.getLocalizedMessage()));
            responseCallback.onNetworkFailureCallback(new Throwable());
        }


    }

    /**
     * this request functionality for upload scene images new
     *
     * @param sceneImageDataModel
     * @param responseCallback
     */
    void uploadSceneImagesV2(UploadManager.UploadStatus statusUpload,List<SceneImageDataModel> sceneImageDataModel, ResponseCallback responseCallback, String requestData) {
        // Resets the per-batch state that the progress callbacks and the response check read,
        // before any part is built.
        PercentData.clear();
        updateProgress=true;
        imagesCount = 0;
        // Unlike uploadSceneImages, this method sends the whole batch as one request, so a single
        // response or a single failure decides the outcome for the whole batch.
        GetDataService apiService =
                RetrofitClientInstance.getClient(PreferenceManager.getInstance(_con).getPrefixIndex(0)).create(GetDataService.class);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceManager.getInstance(_con).getAuthtoken());
        // One part per image, filled in list order; the array length fixes how many image parts
        // the request carries.
        MultipartBody.Part[] surveyImagesParts=new MultipartBody.Part[sceneImageDataModel.size()];
        progressPercentValue=0;
        try {
            for (int i = 0; i < sceneImageDataModel.size(); i++) {

                final int finalI = i;

                // ProgressRequestBody opens this file only while the request streams it, so a
                // missing file fails the whole batch through onFailure.
                File file = new File(sceneImageDataModel.get(finalI).realmGet$imagePath());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, "image", sceneImageDataModel, new ProgressRequestBody.UploadCallbacks(){
                    @Override
                    public void onProgressUpdate(int percentage, String path, List<SceneImageDataModel> sceneImagesPath) {
                        //set current progress to HashMap with key as scene image path and value as current percentage
                        PercentData.put(path,percentage);
                        Log.v("still",updateProgress+"");
                        calculatePercent(percentage,path, sceneImagesPath,PercentData);
                    }
                    private int calculatePercent(int percentage, String path, List<SceneImageDataModel> sceneImagesPath, HashMap<String,Integer> PercentData){
                        //get percenage values from map for all scene images path
                        int percentageValue=0;
                        for (int i = 0; i < sceneImagesPath.size(); i++) {
                            if (sceneImagesPath.size()==PercentData.size()) {
                                if(percentage>10) {
                                    percentageValue = (percentageValue + (PercentData.get(sceneImagesPath.get(i).realmGet$imagePath())));
                                }
                            }
                        }
                        //calculate current percentage by following formula
                        int calculatedPercintage = (int) ((percentageValue / (float) sceneImagesPath.size()) * 100f*100f);
                        // Only a new maximum is sent, and it is the highest percentage of any
                        // single image, not an average. For example, with two images, reports of
                        // 40 from the first, then 30 from the second, then 60 from the first send
                        // 40 and then 60 to uploadProgress; the 30 is dropped.
                        if(percentage>progressPercentValue) {
                            progressPercentValue = percentage;
                            Log.v("still-------m", progressPercentValue + "");
                            // The category is taken from the first image, so the whole batch is
                            // reported under it.
                            statusUpload.uploadProgress(sceneImagesPath.size(),progressPercentValue,sceneImagesPath.get(0).realmGet$sceneTypeCategory(),true);
                        }
                        //return current percentage
                        return calculatedPercintage;
                   }
                    @Override
                    public void onError() {

                    }
                    @Override
                    public void onFinish() {

                    }
                });

                // The form names and file names are the same, im1, im2 and so on, following list
                // order.
                surveyImagesParts[i]=MultipartBody.Part.createFormData("im"+(i+1),"im"+(i+1),progressRequestBody);

            }
            // A single call carries the token, the request data and all image parts.
            retrofit2.Call<SessionResponse> call = apiService.requestUploadSceneImageData(token, RequestBody.create(MediaType.parse("multipart/form-data"), requestData)
                    , surveyImagesParts);
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(retrofit2.Call<SessionResponse> call, Response<SessionResponse> response) {
                    // Reaching onResponse forces the progress to 100 even for an error status.
                    // The list is empty when a scene's images were all uploaded before the scene.
                    statusUpload.uploadProgress(sceneImageDataModel.size(),100,sceneImageDataModel.isEmpty() ? "" : sceneImageDataModel.get(0).realmGet$sceneTypeCategory(),true);
                    // The one response answers every image of the batch, so it is also the last.
                    imagesCount = sceneImageDataModel.size();
                    checkUploadResponseForUploadImage(response, responseCallback, sceneImageDataModel.size());
                    Log.v("still",PercentData.size()+"");
                    Log.v("still",PercentData.size()+"");

                }

                // A transport failure reports failure without the final progress update to 100.
                @Override
                public void onFailure(retrofit2.Call<SessionResponse> call, Throwable t) {
                    responseCallback.onNetworkFailureCallback(t);
                }
            });
            Log.v("response",call.request().body().toString());
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Log.v throws on a null message, which would skip the failure callback.
            Log.v("still", String.valueOf(e.getLocalizedMessage()));
            responseCallback.onNetworkFailureCallback(new Throwable());
        }
    }


    /**
     * this functionality for end session
     *
     * @param sessionId
     * @param imageCount
     * @param responseCallback
     */
    boolean endSessionRequest(String sessionId, String imageCount, ResponseCallback responseCallback) {

        Config.getURIV1(PreferenceManager.getInstance(_con).getPrefixIndex(0), "sessionirsurvey/start");
        GetDataService apiService =
                RetrofitClientInstance.getClient(PreferenceManager.getInstance(_con).getPrefixIndex(0)).create(GetDataService.class);

        Call<SessionResponse> call = apiService.requestEndSession(PreferenceManager.getInstance(_con).getAuthtoken(), sessionId, System.currentTimeMillis() + "", "true", imageCount + "");
        call.enqueue(new Callback<SessionResponse>() {
            @Override
            public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                checkUploadResponse(response, responseCallback);

            }

            @Override
            public void onFailure(Call<SessionResponse> call, Throwable t) {
                t.getLocalizedMessage();
                responseCallback.onNetworkFailureCallback(t);
            }
        });
        // Returns true as soon as the call is queued, before any response arrives; the real
        // outcome reaches the caller only through responseCallback.
        return true;


    }

    /**
     * this functionality for checking response status
     */
    void checkUploadResponse(Response<SessionResponse> response, ResponseCallback responseCallback) {

        // One Throwable with no message serves every failure branch, so the callback cannot tell
        // the failure kinds apart from it.
        Throwable t = new Throwable();
        // Each response triggers exactly one callback: a 2xx status gives success with the HTTP
        // reason phrase, 401 gives session expiry, and every other status gives a network failure.
        if (response.isSuccessful()) {
            responseCallback.onSuccessCallback(response.message());

        } else if (response.code() == Constant.UNAUTHORIZE) {
            responseCallback.onSessionExpireCallback(response.message());

        } else if (response.code() == Constant.INTERNAL_SERVER_ERROR) {
            responseCallback.onNetworkFailureCallback(t);
            Log.v("still", "internal server error on upload");
        } else if (response.code() == Constant.BAD_GATEWAY) {
            responseCallback.onNetworkFailureCallback(t);
            Log.v("still", "internal server error on upload");
        } else if (response.message().contains("HTTP FAILED: javax.net.ssl.SSLException")) {
            responseCallback.onNetworkFailureCallback(t);
            Log.v("still", "javax ssl exception");
        } else {
            // Any other error status (400, 403, 404, ...) fails too; else the caller waits forever.
            responseCallback.onNetworkFailureCallback(t);
        }

    }

    /**
     * Copies the strings into a JSONArray in list order, so toString gives text such as ["a","b"],
     * and an empty list gives "[]". A null list throws NullPointerException at mList.size().
     */
    JSONArray getJsonArray(List<String> mList) {
        JSONArray jsonArray = new JSONArray();
        List<String> imagesId = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            jsonArray.put(mList.get(i));
        }
        return jsonArray;
    }

    /**
     * For a 2xx response, the server's own body code decides the result: DUPLICATE still counts as
     * success with the uploaded list, LIMITEXCEED counts as failure, and anything else counts as
     * success. Error statuses are reported only when size == imagesCount, which the callers set for
     * an error status and for the last per-image response.
     */
    void checkUploadResponseForUploadImage(Response<SessionResponse> response, ResponseCallback responseCallback, int size) {
        // A 2xx response always triggers a callback, whatever size and imagesCount are; only the
        // error statuses wait for the count.
        Throwable t = new Throwable();
        if (response.isSuccessful()) {
            // This branch needs both a non-null message and the DUPLICATE code. A DUPLICATE body
            // with a null message fails the LIMITEXCEED test and reaches the last branch, which
            // also reports success, but without this try/catch.
            if(response.body().message!=null && response.body().code==Constant.DUPLICATE){
                // An exception while building the list is reported as a failure, so the next pass
                // tries again.
                try{
                    // The success payload is the JSON text of the body's uploadedImagesList, not
                    // the HTTP reason phrase.
                    responseCallback.onSuccessCallback(getJsonArray(response.body().uploadedImagesList).toString());

                }catch (Exception e){
                    e.getMessage();
                    responseCallback.onNetworkFailureCallback(e);
                }
            }else if(response.body().code==Constant.LIMITEXCEED){

                        responseCallback.onNetworkFailureCallback(t);

            }else{
                responseCallback.onSuccessCallback(getJsonArray(response.body().uploadedImagesList).toString());
            }

        } else if (response.code() == Constant.UNAUTHORIZE) {
            if (size == imagesCount) {
                responseCallback.onSessionExpireCallback(response.message());
            }

        } else if (response.code() == Constant.INTERNAL_SERVER_ERROR) {
            if (size == imagesCount) {
                responseCallback.onNetworkFailureCallback(t);
            }
            // Logged on every 500 response, even when the count keeps the callback from firing.
            Log.v("still", "internal server error on upload");
        } else if (response.code() == Constant.BAD_GATEWAY) {
            if (size == imagesCount) {
                responseCallback.onNetworkFailureCallback(t);
            }
        } else if (response.message().contains("HTTP FAILED: javax.net.ssl.SSLException")) {
            if (size == imagesCount) {
                responseCallback.onNetworkFailureCallback(t);
            }
        } else if (size == imagesCount) {
            // Any other error status fails too; else the caller waits forever.
            responseCallback.onNetworkFailureCallback(t);
        }
        // Both lines log for every response, 2xx included.
        Log.v("still", "response code of every image upload request");
        Log.v("still", response.code() + "" );

    }
}
