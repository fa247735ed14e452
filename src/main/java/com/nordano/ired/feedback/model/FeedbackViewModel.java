package com.nordano.ired.feedback.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableInt;

import com.nordano.ired.feedback.FeedbackRepository;
import com.nordano.ired.feedback.sceneresult.SceneResultRepository;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sessionresult.SessionResultRepository;
import com.nordano.ired.feedback.sessionresult.model.SessionResultResponse;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.language.Language;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/**
 * Backs the feedback screen: outlet texts, an in-memory scene list that mixes scenes restored from
 * the db with newly added ones, and calls to the repositories.
 */
public class FeedbackViewModel {
    private FeedbackRepository mFeedbackRepository;
    /**
     * Typed as Object because the session-info load returns List<Object>, so entries are not only
     * SceneItem.
     */
    private List<Object> mSceneList = new ArrayList<>();
    private LocationModel mLocationModel;
    public ObservableInt mFinishButtonVisibility = new ObservableInt(View.GONE);
    protected Language mLanguage;
    protected boolean mIsItFromCheckIn;
    private SceneResultRepository mSceneResultRepository;
    private SessionResultRepository mSessionResultRepository;
    /**
     * Number of entries restored from the db. getSceneCount subtracts it so only scenes added now
     * are counted.
     */
    private int mOldOutletListCount;
    public FeedbackViewModel(Context context, LocationModel locationModel, boolean isItFromCheckIn) {
        mLanguage = Language.getInstance();
        mFeedbackRepository = new FeedbackRepository(context);
        mSceneResultRepository = new SceneResultRepository(context);
        mSessionResultRepository = new SessionResultRepository(context);
        mLocationModel = locationModel;
        this.mIsItFromCheckIn = isItFromCheckIn;
    }

    public LocationModel getLocationModel() {
        return mLocationModel;
    }

    public String getTitle() {
        if (mLocationModel != null && !TextUtils.isEmpty(mLocationModel.realmGet$locationName())) {
            return mLocationModel.realmGet$locationName();
        } else {
            return mLanguage.get("Feedback","Feedback");
        }
    }

    public String getTakePictureText() {
        return mLanguage.get("TakePicture", "Take Picture");
    }

    public String getFinishText() {
        return mLanguage.get("Finish", "Finish");
    }

    public String getCoolerText() {
        return mLanguage.get("Cooler", "Cooler");
    }

    public String getAmbientText() {
        return mLanguage.get("Ambient","Ambient");
    }

    /**
     * this method return outlet name
     */
    public String getOutletName() {
        if (mLocationModel != null && mLocationModel.realmGet$locationName() != null) {
            return mLocationModel.realmGet$locationName();
        }
        return null;
    }

    /**
     * this method return outlet address
     */
    public String getOutletAddress() {
        return mLocationModel != null ? mLocationModel.getAddress() : null;
    }

    /**
     * this method return outlet code
     */
    public String getOutletCode() {
        // Returns an empty string rather than null when there is no location, so the db and result
        // lookups below still get a code.
        return mLocationModel != null ? mLocationModel.realmGet$locationCode() : "";
    }

    /**
     * this method return sales rep text from LocationModel
     */
    public String getSalesRep() {
        if (mLocationModel != null && !TextUtils.isEmpty(mLocationModel.realmGet$locationSalesRep())) {
            // The rep name gets a leading space before formatting. With the default text and rep
            // "R1" this gives "Sales Rep:  R1".
            return String.format(mLanguage.get("SalesRep", "Sales Rep: %s"), " " + mLocationModel.realmGet$locationSalesRep());
        }
        return null;
    }

    /**
     * this returns visibility of sales rep
     */
    public int getSalesRepVisibility() {
        return mLocationModel != null && !TextUtils.isEmpty(mLocationModel.realmGet$locationSalesRep()) ?
                View.VISIBLE : View.GONE;
    }

    /**
     * this method returns scene list
     */
    public List<Object> getSceneList() {
        // Finish is visible only when the screen was not opened from check-in and the list is
        // non-empty. It is recomputed on every read.
        mFinishButtonVisibility.set(!mIsItFromCheckIn && mSceneList.size() > 0 ? View.VISIBLE : View.GONE);
        return mSceneList;
    }

    /**
     * this method add scene in scene list
     */
    public void addScene(SceneItem sceneItem) {
        mSceneList.add(sceneItem);
    }

    /**
     * this method save the scene and its images
     */
    public SceneItem saveStartSceneAndImageData(String sessionUid, CameraResponse cameraResponse,  SceneType.SceneSubData sceneSubData,
                                                String sensorFilePath, int sceneSubType) {
        // mLocationModel must be non-null here, unlike in the getters above.
        return mFeedbackRepository.saveStartSceneAndImageData(sessionUid, cameraResponse, sceneSubData, sensorFilePath, mLocationModel.realmGet$locationCode(), sceneSubType);
    }

    /**
     * this method add session data in db
     */
    public void saveStartSessionData(String sessionUid) {
        mFeedbackRepository.saveStartSessionData(sessionUid, mLocationModel.realmGet$locationCode());
    }

    /**
     * this method update session data in db
     */
    public void saveEndSessionData(String sessionUid) {
        mFeedbackRepository.saveEndSessionData(sessionUid);
    }

    /**
     * this method is used to replace a duplicate session uid with a new one
     */
    public void handleDuplicateSessionUid(String duplicateSessionUid, String newSessionUid) {
        mFeedbackRepository.handleDuplicateSessionUid(duplicateSessionUid, newSessionUid);
    }

    /**
     * this method get result of scene
     */
    public void getSceneResult(String sessionUid, SceneItem sceneItem, Callback<SceneResultNew> callback) {
        mSceneResultRepository.getSceneResult(sessionUid, sceneItem.sceneUid, callback);
    }

    /**
     * this method get SceneItem from Db and append in existing sceneList
     */
    public void getSceneItemFromDb() {
        List<SceneItem> sceneItemList = mFeedbackRepository.getSceneItemListFromDb(getOutletCode());
        if (sceneItemList != null && !sceneItemList.isEmpty()) {
            // The restored count is set to this batch's size while the list is appended to. A null
            // or empty result leaves both unchanged.
            mOldOutletListCount = sceneItemList.size();
            mSceneList.addAll(sceneItemList);
        }
    }

    /**
     * this method get SceneItem from Db with SessionInfo and append in existing sceneList
     */
    public void getSceneItemListFromDbWithSessionInfo() {
        List<Object> sceneItemList = mFeedbackRepository.getSceneItemListFromDbWithSessionInfo(getOutletCode());
        if (sceneItemList != null && !sceneItemList.isEmpty()) {
            mOldOutletListCount = sceneItemList.size();
            mSceneList.addAll(sceneItemList);
        }
    }

    /**
     * this method return count of current scene
     */
    public int getSceneCount() {
        // For example, 3 restored entries plus 2 added scenes gives 2.
        return mSceneList.size() - mOldOutletListCount;
    }

    /**
     * this method reduce old scene count if scene belongs to an old session
     */
    public void reduceSceneCountIfRequired(SceneItem sceneItem) {
        // Only a scene carrying an old session uid lowers the restored count, so getSceneCount
        // then counts it as current.
        if (sceneItem != null && !TextUtils.isEmpty(sceneItem.oldSessionUId)) {
            --mOldOutletListCount;
        }
    }

    /**
     * this method used to get Scene and SubScene List
     */
    public void getSceneAndSubSceneList(final Callback<SubSceneListResponse> callback) {
        mFeedbackRepository.getSceneAndSubSceneList(callback);
    }

    /**
     * this method used to delete scene result of current outlet if required
     */
    public void deleteSceneResultIfRequired() {
        mSceneResultRepository.deleteSceneResultIfRequired(getOutletCode());
    }

    /**
     * this method used to get session result
     */
    public void getSessionResult(final Callback<SessionResultResponse> sessionResultResponseCallback) {
       mSessionResultRepository.getSessionResult(getOutletCode(), sessionResultResponseCallback);
    }

    /**
     * this method get sovi socvi data for the given location code
     */
    public void getSoviSocviData(final Callback<String> soviSocviResponse, final String locationCode) {
        mFeedbackRepository.getSoviSocviData(soviSocviResponse, locationCode);
    }

    /**
     * this method is called on destroy to release the scene result repository
     */
    public void onDestroy() {
        // Only the scene result repository is released here.
        mSceneResultRepository.onDestroy();
    }

}
