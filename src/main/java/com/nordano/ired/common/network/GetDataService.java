/*
 * Declares the backend calls as a Retrofit interface: each method maps to one POST whose path and
 * field names are fixed in its annotations, and it returns a Call that the caller executes or
 * enqueues. Form-encoded methods send their String and int arguments as url-encoded fields, and
 * multipart methods send RequestBody parts plus image file parts. Every path starts with a slash,
 * so Retrofit resolves it against the host of the base URL and drops any path in that base URL.
 * The path texts repeat the pieces in Config instead of reading them, so the two files have to be
 * kept in step.
 */
package com.nordano.ired.common.network;

import com.nordano.ired.common.model.BaseResponse;
import com.nordano.ired.common.model.LoginResponse;
import com.nordano.ired.common.model.UserForgotPasswordModel;
import com.nordano.ired.common.model.UserRegistrationModel;
import com.nordano.ired.common.model.UserResetPasswordModel;
import com.nordano.ired.feedback.model.SessionResponse;
import com.nordano.ired.feedback.model.SubSceneListResponse;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sessionresult.model.SessionResultResponse;
import com.nordano.ired.home.model.OutletListResponse;
import com.nordano.ired.home.model.UserHomeModel;
import com.nordano.ired.search.model.SearchOutletResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GetDataService {

    @FormUrlEncoded
    @POST("/controllers/consumer/user/registration")
    Call<UserRegistrationModel> userResetSignUp(@Field("FirstName") String firstName, @Field("LastName") String lastName,
                                                @Field("PrimaryEmail") String primaryEmail, @Field("Password") String password,
                                                @Field("IsActive") String isActive, @Field("UserName") String userName,
                                                @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                @Field("language") String language
    );
    /**
     * Sends "Email" with a capital E, as in Config.RQ_KEY.EMAIL, together with the new password
     * and "otpPassword" in one form.
     */
    @FormUrlEncoded
    @POST("/controllers/consumer/user/resetPassword")
    Call<UserResetPasswordModel> userResetPassword(@Field("Email") String email,
                                                   @Field("Password") String password,
                                                   @Field("otpPassword") String otpPassword);
    /**
     * Unlike registration and password reset, this call goes to the "/IrHandler/" directory and
     * sends only "username".
     */
    @FormUrlEncoded
    @POST("/IrHandler/forgotpassword")
    Call<UserForgotPasswordModel> userForgotPasswprd(@Field("username") String username);

    /**
     * The field names match Config.LOGIN_RQ_KEY.USERNAME and PASSWORD.
     */
    @FormUrlEncoded
    @POST("/IrHandler/login")
    Call<LoginResponse> login(@Field("username") String username,
                              @Field("Password") String password);
    /**
     * getOutletList, getUserHome and getOutletBySearch all post to "/IrHandler/locationList"; they
     * differ in the fields they send and in the response class the body is converted into.
     */
    @FormUrlEncoded
    @POST("/IrHandler/locationList")
    Call<OutletListResponse> getOutletList(
            @Field("authToken") String authToken,
            @Field("pageCount") int page_count,
            @Field("pageSize") int page_size);


    /**
     * Sends latitude, longitude and pageCount, but no pageSize field, unlike getOutletList.
     */
    @FormUrlEncoded
    @POST("/IrHandler/locationList")
    Call<UserHomeModel> getUserHome(
            @Field("authToken") String authToken,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("pageCount") int pageCount);

    /**
     * The map's entries are added as extra form fields beside the fixed ones; Retrofit throws
     * IllegalArgumentException for a null map, key or value, so search terms must be filtered
     * before the call.
     */
    @FormUrlEncoded
    @POST("/IrHandler/locationList")
    Call<SearchOutletResponse> getOutletBySearch(
            @Field("authToken") String authToken,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @FieldMap Map<String, String> searchOutlet,
            @Field("pageCount") int pageCount);

    /**
     * Sends the token under the lower-case name "authToken", and the reply is parsed as a
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("/IrHandler/logout")
    Call<BaseResponse> userLogout(@Field("authToken") String authToken);


    /**
     * Here the token key is "AuthToken", but requestEndSession uses "authToken", and longitude
     * goes out as "longitue", matching Config.REQ_CREATE_SESSION.LONGITUDE, so copy these names
     * exactly when editing.
     */
    @FormUrlEncoded
    @POST("/controllers/consumer/sessionirsurvey/start")
    Call<SessionResponse> requestCreateSession(
                                               @Field("AuthToken") String authToken,
                                               @Field("sessionUid") String sessionUid,
                                               @Field("sessionStartTime") String sessionStartTime,
                                               @Field("outletCode") String outletCode,
                                               @Field("visitDate") String visitDate,
                                               @Field("localTimezone") String timeZone,
                                               @Field("latitude") String latitude,
                                               @Field("longitue") String longitude,
                                               @Field("attributes") String attributes);

    /**
     * The image count and the aborted flag travel as strings, so callers convert them first, for
     * example an image count of 3 becomes "3".
     */
    @FormUrlEncoded
    @POST("/controllers/consumer/sessionirsurvey/endRequest")
    Call<SessionResponse> requestEndSession(@Field("authToken") String authToken,
                                            @Field("sessionUid") String sessionUid,
                                            @Field("sessionEndTime") String sessionEndTime,
                                            @Field("aborted") String aborted,
                                            @Field("imageCount") String imageCount);

    /**
     * Each RequestBody becomes a part named by its annotation, and the unnamed MultipartBody.Part
     * carries its own name and content, which is how the image is attached.
     */
    @Multipart
    @POST("/controllers/consumer/sessionirsurvey/startScene")
    Call<SessionResponse> requestCreateScene(@Part("authToken") RequestBody authToken,
                                             @Part("sceneUid") RequestBody sceneUid,
                                             @Part("sessionUid") RequestBody sessionUid,
                                             @Part("sceneCaptureTime") RequestBody sceneCaptureTime,
                                             @Part("sceneType") RequestBody sceneType,
                                             @Part("sceneSubType") RequestBody sceneSubType,
                                             @Part("imageCount") RequestBody imageCount,
                                             @Part("outletCode") RequestBody outletCode, @Part MultipartBody.Part image);

    /**
     * Identifies the result by the outlet code and token alone; no session or scene id is sent.
     */
    @FormUrlEncoded
    @POST("/controllers/consumer/sessionirsurvey/kbiResultV2")
    Call<SessionResultResponse> getSessionResult(@Field("AuthToken") String authToken,
                                                 @Field("outletCode") String outletCode);

 @FormUrlEncoded
    @POST("/controllers/consumer/sessionirsurvey/sceneTypes")
    Call<SubSceneListResponse> getSceneAndSubSceneList(@Field("AuthToken") String authToken);

    /**
     * Uploads one image per call, with its ids, times, serial number and attributes as separate
     * parts whose names match Config.REQ_UPLOAD_SCENE_IMAGE.
     */
    @Multipart
    @POST("/controllers/consumer/sessionirsurvey/uploadImage")
    Call<SessionResponse> requestUploadSceneImage(@Part("authToken") RequestBody authToken,
                                                  @Part("sessionUid") RequestBody sessionUid,
                                                  @Part("sceneUid") RequestBody sceneUid,
                                                  @Part("imageUid") RequestBody imageUid,
                                                  @Part("imageCaptureTime") RequestBody imageCaptureTime,
                                                  @Part("imageUploadTIme") RequestBody imageUploadTIme,
                                                  @Part("outletCode") RequestBody outletCode,
                                                  @Part("imageSerial") RequestBody imageSerial,
                                                  @Part("imageAttributes") RequestBody imageAttributes,
                                                  @Part MultipartBody.Part image);

  /**
   * Batch upload with one "data" part and an array of file parts, each added as its own part; an
   * empty array sends only the token and data.
   */
  @Multipart
    @POST("/IrHandler/uploadSessionSceneImages")
    Call<SessionResponse> requestUploadSceneImageData(@Part("authToken") RequestBody authToken,
                                                  @Part("data") RequestBody data,
                                                  @Part MultipartBody.Part[] images );

    /**
     * Selects the scene by the "sceneUid" and "sessionUid" fields, whatever the parameter names
     * say.
     */
    @FormUrlEncoded
    @POST("/controllers/consumer/sessionirsurvey/sceneResultCategory")
    Call<SceneResultNew> getSceneResultNew(@Field("AuthToken") String authToken,
                                           @Field("sceneUid") String sceneUuid,
                                           @Field("sessionUid") String sessionUuid);

    /**
     * Returns Call<String>, so the Retrofit instance must have a converter that can build a String
     * from the body; the path text is "/IrHandler/" followed by Config.SOVI_SOCVI.
     */
    @FormUrlEncoded
    @POST("/IrHandler//sessionKBIResult")
    Call<String> getSoviSocviNew(@Field("AuthToken") String authToken,
                                               @Field("outletCode") String outletCode);

}
