/*
 * Runs one scene-capture session for an outlet: it loads scene types from the server, opens the
 * camera for a chosen type and subtype, saves each captured scene through the view model and lists
 * it. Upload progress comes in as local broadcasts; a "Processing" status for this outlet queues
 * the scene and, the first time, posts a delayed start of a java.util.Timer that polls the scene
 * result API for queued scenes. A successful result is stored in Realm, marks the scene processed,
 * updates its card and stored status, and reloads the session summary. In check-in mode no session
 * start is saved: scenes come from the database, and polling resumes for those still processing.
 */
package com.nordano.ired.feedback.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugfender.sdk.Bugfender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ebestiot.ircamera.activities.CameraActivity;
import com.google.gson.Gson;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.databinding.ActivityFeedbackBinding;
import com.nordano.ired.feedback.adapter.FeedbackSceneAdapter;
import com.nordano.ired.feedback.adapter.SelectSceneAdapter;
import com.nordano.ired.feedback.dialog.DialogAddScene;
import com.nordano.ired.feedback.model.CameraResponse;
import com.nordano.ired.feedback.model.FeedbackViewModel;
import com.nordano.ired.feedback.model.FullScreenImageItemModel;
import com.nordano.ired.feedback.model.FullScreenImageModel;
import com.nordano.ired.feedback.model.SceneItem;
import com.nordano.ired.feedback.model.SceneType;
import com.nordano.ired.feedback.model.SubSceneListResponse;
import com.nordano.ired.feedback.sceneresult.SceneResultActivity;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sessionresult.SessionResultRecyclerviewAdapter;
import com.nordano.ired.feedback.sessionresult.model.SessionResultResponse;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.uploadManager.UploadAssetsService;
import com.nordano.ired.utils.AnimUtils;
import com.nordano.ired.utils.Constants;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.Utils;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the horizontal scene-type list and for the session header that
 * folds the session result list.
 */
public class FeedbackActivity extends BaseActivity implements
        SelectSceneAdapter.SelectSceneAdapterListener, View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private ActivityFeedbackBinding mActivityFeedbackNewBinding;
    private FeedbackViewModel mFeedbackViewModel;
    private LocalBroadcastManager mLocalBroadcastManager;
    // Both are changed on the main thread and on the polling timer's thread.
    private List<String> mStartResultApiSceneList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the message shown for a scene that has no result yet, keyed by the SceneItem object
     * itself, so lookups follow SceneItem's equals and hashCode.
     */
    private Map<SceneItem, String> mNotProcessedSceneHashMap = Collections.synchronizedMap(new HashMap<>());
    private FeedbackSceneAdapter mFeedbackSceneAdapter;
    private SelectSceneAdapter mSelectSceneAdapter;
    /**
     * Handler that delays the first start of polling; notifyImageUploaded creates it on first need
     * with the calling thread's Looper.
     */
    private Handler mStartSchedulingResultApi;
    /**
     * Kept in a field so onDestroy can remove exactly this instance from the handler.
     */
    private Runnable mStartSchedulingResultApiRunnable =
            this::scheduleSceneResultAPI;
    /**
     * Generated in onCreate and replaced by handleDuplicateSessionUid; used for scenes that carry
     * no oldSessionUId.
     */
    private String mSessionUId;
    /**
     * Created by scheduleSceneResultAPI and cancelled in stopTimer; null while polling has not
     * started.
     */
    private Timer mTimer;
    /**
     * Recreated on every notifyImageUploaded call, so only the latest posted card update can be
     * removed in onDestroy.
     */
    private Handler mNotifyImageUploadHandler;
    private Runnable mNotifyImageRunnable;
    /**
     * Stays null until a successful scene-type load, which is what makes onResume load again after
     * a failure.
     */
    private SubSceneListResponse mSubSceneListResponse;
    /**
     * Only ever set to true here, so polling is scheduled at most once per activity instance.
     */
    private boolean mIsResultApiScheduled;
    /**
     * Elapsed-realtime stamp of the last accepted scene-type click, used by the 700 ms debounce.
     */
    private long mLastClickTime;
    private DialogAddScene mDialogAddScene;
    /**
     * True when opened from check-in: no session start or end is saved, scene types are not loaded
     * and scenes are read from the database.
     */
    private boolean mIsItFromCheckIn;
    /**
     * Set in navigateToCameraActivity so onActivityResult can save the captured scene with the
     * same type and subtype.
     */
    private SceneType.SceneSubData mSelectedSceneType;
    private int mSubSceneType;

    /**
     * Handles the three actions on a scene card: open its result, delete it, or view its images
     * full screen.
     */
    private FeedbackSceneAdapter.FeedbackSceneAdapterListener mFeedbackSceneAdapterListener =
            new FeedbackSceneAdapter.FeedbackSceneAdapterListener() {
                @Override
                public void onSceneButtonClick(SceneItem item, String sceneName) {
                    Intent intent = new Intent(FeedbackActivity.this, SceneResultActivity.class);
                    // A scene carried over from an earlier session keeps its own session id, so
                    // the result screen asks for that session instead of the current one.
                    if (!TextUtils.isEmpty(item.oldSessionUId)) {
                        intent.putExtra("session_id", item.oldSessionUId);
                    } else {
                        intent.putExtra("session_id", mSessionUId);
                    }
                    intent.putExtra("scene_id", item.sceneUid);
                    intent.putExtra("scene_item", item);
                    intent.putExtra("scene_name", sceneName);
                    startActivity(intent);
                }

                @Override
                public void onDeleteSceneClick(int position) {
                    // Nothing is removed until the user confirms in the dialog.
                    Utils.displayAlertDialog(FeedbackActivity.this,
                            true,
                            getString(R.string.app_name),
                            mLanguage.get("DoYouWantToDeleteThisScene", "Do you want to delete this scene?"),
                            mLanguage.get("Yes", "Yes"),
                            (di, which) -> {
                                // The list holds plain Objects, so only a SceneItem at the clicked
                                // position is deleted; the count is lowered while the item is
                                // still known, then the entry is removed, the list redrawn and the
                                // stored rows deleted.
                                if (mFeedbackViewModel.getSceneList() != null
                                        && mFeedbackViewModel.getSceneList().get(position) instanceof SceneItem) {
                                    SceneItem sceneItem = (SceneItem) mFeedbackViewModel.getSceneList().get(position);
                                    mFeedbackViewModel.reduceSceneCountIfRequired(sceneItem);
                                    mFeedbackViewModel.getSceneList().remove(position);
                                    setSceneAdapter();
                                    deleteSceneRelatedDataFromDb(sceneItem);
                                }
                            },
                            mLanguage.get("No", "No")
                    );
                }

                @Override
                public void onSceneImageClick(int position, List<SceneImageDataModel> sceneImages) {
                    Intent intent = new Intent(FeedbackActivity.this, FullScreenImageActivity.class);
                    // The gallery opens at the tapped image, given by position, within the scene's
                    // image list.
                    intent.putExtra("image_list_model", getMediaGalleryModel(position, sceneImages));
                    startActivity(intent);
                }
            };

    /**
     * Deletes the start-scene rows and the image rows of one scene, matched by its uid; a null
     * item or empty uid changes nothing. Both deletes share one try, so an exception in the first
     * skips the second, and the Realm is closed after the catch either way.
     */
    private void deleteSceneRelatedDataFromDb(SceneItem item) {
        if (item != null && !TextUtils.isEmpty(item.sceneUid)) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<StartSceneDataModel> startSceneDataModels =
                        realm.where(StartSceneDataModel.class)
                                .equalTo("sceneUId", item.sceneUid).findAll();
                if (startSceneDataModels != null && !startSceneDataModels.isEmpty()) {
                    // executeTransaction commits the delete, or cancels it if the lambda throws.
                    realm.executeTransaction(realm1 -> startSceneDataModels.deleteAllFromRealm());
                }

                RealmResults<SceneImageDataModel> sceneImageDataModels =
                        realm.where(SceneImageDataModel.class)
                                .equalTo("sceneUid", item.sceneUid).findAll();
                if (sceneImageDataModels != null && !sceneImageDataModels.isEmpty()) {
                    realm.executeTransaction(realm1 -> sceneImageDataModels.deleteAllFromRealm());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.close();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityFeedbackNewBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        // The outlet stays null when the intent carries no extras; the view model receives it as
        // is.
        LocationModel locationModel = (getIntent() != null && getIntent().getExtras() != null) ?
                getIntent().getExtras().getParcelable("outlet_model") : null;
        mIsItFromCheckIn = getIntent().getBooleanExtra("is_it_from_checkin", false);
        mFeedbackViewModel = new FeedbackViewModel(this, locationModel,
                mIsItFromCheckIn);
        mActivityFeedbackNewBinding
                .setFeedbackViewModel(mFeedbackViewModel);
        mActivityFeedbackNewBinding.setFeedbackActivity(this);
        // The third argument reverses the layout in a new session, so items are laid out from the
        // bottom; in check-in mode the list keeps normal order.
        mActivityFeedbackNewBinding.sceneRecyclerview
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, !mIsItFromCheckIn));
        mActivityFeedbackNewBinding.sceneRecyclerview.setHasFixedSize(true);
        mActivityFeedbackNewBinding.sceneRecyclerview.setNestedScrollingEnabled(false);
        if (!mIsItFromCheckIn) {
            mActivityFeedbackNewBinding.sceneRecyclerview.addItemDecoration(new EqualSpacingItemDecoration(
                    (int) getResources().getDimension(R.dimen.size_10)));
        } else {
            // In check-in mode the root layout fills its parent with no margins and the scene list
            // gets padding on every side except the bottom.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mActivityFeedbackNewBinding.rootLayout.setLayoutParams(layoutParams);
            mActivityFeedbackNewBinding.sceneRecyclerview.setPadding(
                    (int) getResources().getDimension(R.dimen.size_8),
                    (int) getResources().getDimension(R.dimen.size_8),
                    (int) getResources().getDimension(R.dimen.size_8),
                    0
            );
        }
        mActivityFeedbackNewBinding.selectSceneRecyclerview
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mActivityFeedbackNewBinding.selectSceneRecyclerview.addItemDecoration(new EqualSpacingItemDecoration(
                (int) getResources().getDimension(R.dimen.size_10)));
        mActivityFeedbackNewBinding.sessionHeaderLayout.setOnClickListener(this);
        mActivityFeedbackNewBinding.sessionResultRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mActivityFeedbackNewBinding.sessionResultRecyclerview.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(getResources().getDrawable(R.drawable.divider, null));
        mActivityFeedbackNewBinding.sessionResultRecyclerview.addItemDecoration(itemDecorator);
        setToolBar(mActivityFeedbackNewBinding.toolbar, true);
        // mProgressBar is the field that showProgressBar and hideProgressBar of the base class act
        // on.
        mProgressBar = findViewById(R.id.progress_bar);
        registerLocalBroadCastReceiver();

        // A new id is made in both modes; in check-in mode it is used for polling and for scenes
        // without an oldSessionUId.
        mSessionUId = Utils.getGUID();
        if (!mIsItFromCheckIn) {
            mFeedbackViewModel.saveStartSessionData(mSessionUId);
            // The session start is saved at once, while the "start_session" broadcast goes out
            // 2000 ms later on a handler bound to the main thread.
            new Handler().postDelayed(() -> sendLocalBroadCast("start_session"), 2000);
        }
        if (mIsItFromCheckIn) {
            getSceneItemsFromDb();
        }
    }

    /**
     * Fills the list from the database with session info, binds it, then sends each scene whose
     * status matches the localized "Processing" through notifyImageUploaded with this outlet's
     * code, so each is queued and the first one schedules polling.
     */
    private void getSceneItemsFromDb() {
        mFeedbackViewModel.getSceneItemListFromDbWithSessionInfo();
        setSceneAdapter();
        if (mFeedbackViewModel.getSceneList() != null &&
                !mFeedbackViewModel.getSceneList().isEmpty()) {
            for (Object object : mFeedbackViewModel.getSceneList()) {
                if (object instanceof SceneItem) {
                    SceneItem sceneItem = (SceneItem) object;
                    if (sceneItem.sceneStatus.equalsIgnoreCase(mLanguage.get("ProcessingStatus", "Processing"))) {
                        notifyImageUploaded(sceneItem.sceneUid, mSessionUId,
                                mLanguage.get("ProcessingStatus", "Processing"), mFeedbackViewModel.getOutletCode());
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The type list is loaded at most once per successful response; a failed load is tried
        // again on each resume. Check-in mode never loads it.
        if (mSubSceneListResponse == null && !mIsItFromCheckIn) {
            showProgressBar();
            mFeedbackViewModel
                    .getSceneAndSubSceneList(mSceneAndSubSceneTypeListCallback);
        }
    }

    private Callback<SubSceneListResponse> mSceneAndSubSceneTypeListCallback =
            new Callback<SubSceneListResponse>() {
                @Override
                public void onResponse(Call<SubSceneListResponse> call, Response<SubSceneListResponse> response) {
                    hideProgressBar();
                    // Accepts the response only when HTTP succeeded, the body reports success and
                    // holds at least one scene type; otherwise an error is shown only if the body
                    // says a connection was available, and a null body shows nothing.
                    if (response.isSuccessful() && response.body() != null
                            && response.body().success && response.body().sceneType != null
                            && response.body().sceneType.length > 0) {
                        mSubSceneListResponse = response.body();
                        setSelectSceneAdapter();
                    } else if (response.body() != null && response.body().isConnectionAvailable) {
                        displayRetrofitHttpError(response, TAG);
                    }
                }

                @Override
                public void onFailure(Call<SubSceneListResponse> call, Throwable t) {
                    hideProgressBar();
                    displayRetrofitError(t, TAG);
                }
            };

    /**
     * Three cases: create and attach the adapter the first time, re-attach it if the RecyclerView
     * has none, otherwise just redraw.
     */
    private void setSelectSceneAdapter() {
        if (mSelectSceneAdapter == null) {
            mSelectSceneAdapter = new SelectSceneAdapter(mSubSceneListResponse.sceneType, this);
            mActivityFeedbackNewBinding.selectSceneRecyclerview.setAdapter(mSelectSceneAdapter);
        } else if (mActivityFeedbackNewBinding.selectSceneRecyclerview.getAdapter() == null) {
            mActivityFeedbackNewBinding.selectSceneRecyclerview.setAdapter(mSelectSceneAdapter);
        } else {
            mSelectSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectSceneClick(SceneType sceneType) {
        // to prevent double click event
        if (SystemClock.elapsedRealtime() - mLastClickTime < 700L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // At most MAX_SCENE scenes per session. The same number fills the %s in the toast.
        if (mFeedbackViewModel.getSceneCount() < Constants.MAX_SCENE) {
            // A type with subtypes lets the user pick one in a dialog; a type without them gets a
            // made-up subtype with the default sub-scene id and goes straight to the camera with
            // noSubScene set.
            if (sceneType.SceneSubData != null && sceneType.SceneSubData.length > 0) {
                displaySubSceneTypeDialog(sceneType);
            } else {
                SceneType.SceneSubData sceneSubData = new SceneType.SceneSubData();
                sceneSubData.sceneSubTypeCode = Constants.DEFAULT_SUB_SCENE_ID;
                sceneSubData.sceneTypeCategory = sceneType.sceneTypeCategory;
                sceneSubData.sceneTypeCode = sceneType.sceneTypeCode;
                navigateToCameraActivity(sceneSubData, true);
            }
        } else {
            showToast(String.format(mLanguage.get("MaxSceneLimitMsg", "You can add maximum %s scenes \n Please delete scene if you want to add more scene"), Constants.MAX_SCENE));
        }
    }

    private void displaySubSceneTypeDialog(SceneType sceneType) {
        // With no loaded type list the click does nothing, because the dialog needs the full
        // response.
        if (mSubSceneListResponse != null) {
            mDialogAddScene = new DialogAddScene(
                    this,
                    android.R.style.Theme_Material_Light_Dialog_Alert,
                    mDialogAddSceneListener,
                    sceneType,
                    mSubSceneListResponse
            );
            mDialogAddScene.show();
        }
    }

    private DialogAddScene.DialogAddSceneListener mDialogAddSceneListener =
            data -> {
                if (mDialogAddScene != null && mDialogAddScene.isShowing()) {
                    mDialogAddScene.dismiss();
                }
                navigateToCameraActivity(data, false);
            };

    /**
     * The selected type and subtype are kept in fields because onActivityResult needs them to save
     * the captured scene. Its request code is matched there.
     */
    private void navigateToCameraActivity(SceneType.SceneSubData sceneType, boolean isNoSubScene) {
        mSubSceneType = sceneType.sceneSubTypeCode;
        mSelectedSceneType = sceneType;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("cameraRequestJson", getCameraRequestJson(mSelectedSceneType, isNoSubScene));
        intent.putExtra("language_name", PreferenceManager.getInstance(this).getLanguageName());
        startActivityForResult(intent, Constants.RequestCodes.CAMERA_REQUEST_CODE);
    }

    /**
     * Builds the camera request with the type code, capture count and noSubScene flag; if a put
     * throws JSONException, the keys put so far are still sent.
     */
    private String getCameraRequestJson(SceneType.SceneSubData sceneType, boolean isNoSubScene) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("sceneTypeId", sceneType.sceneTypeCode);
            requestJson.put("captureCount", sceneType.captureCount);
            requestJson.put("noSubScene", isNoSubScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(FeedbackActivity.class.getSimpleName(), "request: " + requestJson.toString());
        return requestJson.toString();
    }

    private void registerLocalBroadCastReceiver() {
        // Registered here and unregistered in onDestroy, so broadcasts reach the screen only while
        // the activity exists.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mLocalBroadCastReceiver, getLocalIntentFilter());
    }

    private IntentFilter getLocalIntentFilter() {
        // "progress", connectivity change, duplicate session id and logout are acted on;
        // "image_uploaded" and session expiry are received but ignored by onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("image_uploaded");
        intentFilter.addAction("ebest_connectivity_change_action");
        intentFilter.addAction("com.ebestiot.action.SESSION_EXPIRED");
        intentFilter.addAction("duplicate_session_uid");
        intentFilter.addAction("progress");
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        return intentFilter;
    }

    private BroadcastReceiver mLocalBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are logged and dropped before the switch, which needs a
            // non-null string.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                Log.d(TAG, "LocalBroadCast: onReceive: with null intent/action");
                return;
            }
            Log.d(TAG, "action: " + intent.getAction());
            switch (intent.getAction()) {
                case "image_uploaded":
                    break;
                case "progress":
                    // Passes the scene, session, status and outlet extras on; notifyImageUploaded
                    // drops events meant for another outlet.
                    notifyImageUploaded(intent.getStringExtra("scene_id"),
                            intent.getStringExtra("session_id"),
                            intent.getStringExtra("status"),intent.getStringExtra("outlet_code"));
                    Log.v("still","Upload status ---"+intent.getStringExtra("status")+" Scene UId--"+intent.getStringExtra("scene_id")+" SessionUId---"+intent.getStringExtra("session_id"));
                    break;
                case "ebest_connectivity_change_action":
                    handleConnectivityChangeAction();
                    break;
                case "duplicate_session_uid":
                    handleDuplicateSessionUid(intent);
                    break;
                case "com.ebestiot.action.SESSION_EXPIRED":
                    break;
                case "com.package.ACTION_LOGOUT":
                    forceLogout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies only when the old id equals the current session id: the view model moves the stored
     * data to the new id, and the field follows so later polls and the session end use it.
     */
    private void handleDuplicateSessionUid(Intent intent) {
        if (intent != null) {
            String oldSessionUid = intent.getStringExtra("old_session_id");
            if (!TextUtils.isEmpty(oldSessionUid) && !TextUtils.isEmpty(mSessionUId) && oldSessionUid.equals(mSessionUId)) {
                String newSessionUId = intent.getStringExtra("new_session_id");
                mFeedbackViewModel.handleDuplicateSessionUid(oldSessionUid, newSessionUId);
                mSessionUId = newSessionUId;
            }
        }
    }

    /**
     * Only redraws the scene list, and only when it has entries.
     */
    private void handleConnectivityChangeAction() {
        if (mFeedbackViewModel.getSceneList() != null && !mFeedbackViewModel.getSceneList().isEmpty()) {
            setSceneAdapter();
        }
    }

    /**
     * Synchronized because it runs on the main thread for broadcasts and on the timer thread for
     * "No Result". Events with no session id, no outlet code, or an outlet other than this one
     * (compared ignoring case) are dropped; a "Processing" status queues the scene for polling.
     */
    private synchronized void notifyImageUploaded(String sceneUid, String sessionUid, String status,String outletno) {
        if (sessionUid != null && !TextUtils.isEmpty(outletno) && !TextUtils.isEmpty(mFeedbackViewModel.getOutletCode()) && outletno.equalsIgnoreCase(mFeedbackViewModel.getOutletCode())){
            Log.i(TAG, "mIsResultApiScheduled: " + mIsResultApiScheduled);
            if (!TextUtils.isEmpty(status)
                    && status.equalsIgnoreCase(mLanguage.get("ProcessingStatus", "Processing"))) {
                // The list allows duplicates, so a scene reported twice is queued twice; the
                // timer's remove takes out one occurrence per tick.
                mStartResultApiSceneList.add(sceneUid);
            }
            // Polling is started only by a "Processing" status, and only the first time; later
            // events just add to the queue.
            if (!mIsResultApiScheduled &&
                    (!TextUtils.isEmpty(status) && status.equalsIgnoreCase(mLanguage.get("ProcessingStatus", "Processing")))) {
                mIsResultApiScheduled = true;
                if (mStartSchedulingResultApi == null) {
                    mStartSchedulingResultApi = new Handler();
                }
                // The first poll starts 10 s after the first Processing event.
                mStartSchedulingResultApi.postDelayed(mStartSchedulingResultApiRunnable,
                        Constants.INTERVAL_OF_RESULT_API_CALL_AFTER_UPLOADING);
            }
            // Card updates must run on the UI thread, and this method can run on the timer thread,
            // so the update is posted to the main Looper.
            mNotifyImageUploadHandler = new Handler(Looper.getMainLooper());
            mNotifyImageRunnable = () -> {
                if (mFeedbackSceneAdapter != null) {
                    mFeedbackSceneAdapter.notifyImageUploaded(sceneUid, status);
                }
            };
            mNotifyImageUploadHandler.post(mNotifyImageRunnable);
        }

    }

    /**
     * Polls every 5 s on a java.util.Timer thread, starting at once. Only scenes in
     * mStartResultApiSceneList are requested. Other scenes without a start time are only recorded
     * in mNotProcessedSceneHashMap.
     */
    private void scheduleSceneResultAPI() {
        Log.d(TAG, "scheduleSceneResultAPI");
        mTimer = new Timer();
        // The task reads the live scene list, so scenes added after polling started are picked up
        // on the next tick.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mFeedbackViewModel.getSceneList() != null && !mFeedbackViewModel.getSceneList().isEmpty()) {
                    // A copy: the main thread adds and deletes scenes while this runs.
                    for (Object object : new ArrayList<>(mFeedbackViewModel.getSceneList())) {
                        if (object instanceof SceneItem) {
                            SceneItem sceneItem = (SceneItem) object;
                            // A scene with no request start time gets the default "not available"
                            // message unless it already has one.
                            if (sceneItem.startResultApiTime <= 0) {
                                if (mNotProcessedSceneHashMap.get(sceneItem) != null) {
                                    mNotProcessedSceneHashMap.put(sceneItem, mNotProcessedSceneHashMap.get(sceneItem));
                                } else {
                                    mNotProcessedSceneHashMap.put(sceneItem,
                                            mLanguage.get("ResultNotAvailable", "Result not available since images not uploaded"));
                                }
                            }
                            if (mStartResultApiSceneList.contains(sceneItem.sceneUid)) {
                                // Polling for a queued scene ends when it is processed or
                                // stopResultApi says to stop; noResult records which of the two,
                                // and only the stop case marks the card and the stored status "No
                                // Result".
                                if (sceneItem.stopResultApi() || sceneItem.processed) {
                                    mStartResultApiSceneList.remove(sceneItem.sceneUid);
                                    sceneItem.noResult = sceneItem.stopResultApi();
                                    if (sceneItem.noResult) {
                                        // notifyImageUploaded posts the card change to the main
                                        // thread; the "No Result" status does not add the scene
                                        // back to the queue.
                                        notifyImageUploaded(sceneItem.sceneUid, mSessionUId,
                                                mLanguage.get("NoResult", "No Result"),mFeedbackViewModel.getOutletCode());
                                        updatedSceneStatusInDb(sceneItem.sceneUid,
                                                mLanguage.get("NoResult", "No Result"));
                                    }
                                } else if (!sceneItem.noResult) {
                                    // Stamped only at the first tick that requests the scene;
                                    // later ticks keep that first value.
                                    if (sceneItem.startResultApiTime <= 0) {
                                        sceneItem.startResultApiTime = System.currentTimeMillis();
                                    }
                                    Log.i(TAG, "sceneItem.gettingResult: " + sceneItem.gettingResult);
                                    // gettingResult allows at most one request per scene at a
                                    // time. It is cleared in onResponse and onFailure, so ticks
                                    // that come while a request is in flight skip the scene.
                                    if (!sceneItem.gettingResult) {
                                        sceneItem.gettingResult = true;
                                        // The index comes from the live list at request time and
                                        // is -1 if the scene was deleted after the copy was made.
                                        getSceneResult(sceneItem, mFeedbackViewModel.getSceneList().indexOf(sceneItem));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The first run is immediate (delay 0), then it repeats every INTERVAL_OF_RESULT_API_CALL
        // ms until stopTimer cancels it.
        mTimer.schedule(timerTask, 0, Constants.INTERVAL_OF_RESULT_API_CALL);
    }

    /**
     * Asks for one scene's result under its own earlier session id if it has one, else the current
     * session; with no network no request is sent.
     */
    private void getSceneResult(SceneItem sceneItem, int index) {
        Bugfender.d(TAG, "scene result api call");
        String sessionId;
        if (!TextUtils.isEmpty(sceneItem.oldSessionUId)) {
            sessionId = sceneItem.oldSessionUId;
        } else {
            sessionId = mSessionUId;
        }
        Bugfender.d(TAG, sessionId);
        if (NetworkUtils.isNetworkAvailable(this)) {
            mFeedbackViewModel.getSceneResult(sessionId, sceneItem, new Callback<SceneResultNew>() {
                @Override
                public void onResponse(Call<SceneResultNew> call, Response<SceneResultNew> response) {
                    Bugfender.d(TAG, String.valueOf(response.body()));
                    // Handles only HTTP 200 with a body that reports success; any other response
                    // just clears gettingResult below.
                    if (response.code() == 200 && response.body() != null &&
                            response.body().realmGet$success()) {
                        if (response.body().realmGet$results() != null && response.body().realmGet$results().size() > 0) {
                            // The result is saved before the session summary is requested and the
                            // card is updated.
                            storeResultIfRequired(response.body(), sceneItem.sceneUid, sessionId);
                            // The session result card sums the processed scenes, so each new
                            // scene result asks for it again.
                            getSessionResult();
                            if (mFeedbackSceneAdapter != null) {
                                mFeedbackSceneAdapter.notifyImageUploaded(sceneItem.sceneUid,
                                        mLanguage.get("ProcessedStatus", "Processed"));
                                updatedSceneStatusInDb(sceneItem.sceneUid,
                                        mLanguage.get("ProcessedStatus", "Processed"));
                            }
                            // A processed scene no longer has a "not available" message.
                            mNotProcessedSceneHashMap.remove(sceneItem);
                            sceneItem.processed = true;
                            // index is the scene's position when it was asked for (-1 once deleted);
                            // a scene deleted meanwhile has moved the entries or emptied the list.
                            if (index >= 0 && index < mFeedbackViewModel.getSceneList().size()
                                    && mFeedbackViewModel.getSceneList().get(index) == sceneItem) {
                                ((SceneItem) mFeedbackViewModel.getSceneList().get(index)).processed = true;
                            }
                        } else {
                            // A successful reply with no results keeps the scene pending and
                            // records the server's message, or the default one if it sent none.
                            if (response.body().realmGet$message() != null) {
                                mNotProcessedSceneHashMap.put(sceneItem, response.body().realmGet$message());
                            } else {
                                mNotProcessedSceneHashMap.put(sceneItem,
                                        mLanguage.get("ResultNotAvailable", "Result not available since images not uploaded"));
                            }
                        }
                    }
                    // Cleared after every handled reply, whatever its outcome, so the next tick
                    // can ask again.
                    sceneItem.gettingResult = false;
                    if (index >= 0 && index < mFeedbackViewModel.getSceneList().size()
                            && mFeedbackViewModel.getSceneList().get(index) == sceneItem) {
                        ((SceneItem) mFeedbackViewModel.getSceneList().get(index)).gettingResult = false;
                    }
                }

                @Override
                public void onFailure(Call<SceneResultNew> call, Throwable t) {
                    t.printStackTrace();
                    // A request lost to the network is asked again at the next tick.
                    sceneItem.gettingResult = false;
                }
            });
        }
    }

    /**
     * Asks for the session summary when the network is available; a failure is only logged.
     */
    private void getSessionResult() {
        Bugfender.d(TAG, "Session result request for purity");
        Bugfender.d(TAG, "Session result request for purity");

        if (NetworkUtils.isNetworkAvailable(this)) {
            mFeedbackViewModel.getSessionResult(new Callback<SessionResultResponse>() {
                @Override
                public void onResponse(Call<SessionResultResponse> call, Response<SessionResultResponse> response) {
                    Bugfender.d(TAG, String.valueOf(response.body()));
                    if (response.code() == 200 && response.body() != null &&
                            response.body().success) {
                        // Only HTTP 200 with a body that reports success updates the summary card.
                        handleSessionResultResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<SessionResultResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }
    }

    /**
     * Replaces the per-type adapter on each reply. The purity figures change only when the
     * percentage is above zero, so a zero leaves the earlier text; the other percentage is always
     * written, e.g. 85 becomes "85%".
     */
    private void handleSessionResultResponse(SessionResultResponse resultResponse) {
        if (resultResponse != null) {
            SessionResultRecyclerviewAdapter sessionResultAdapter = new SessionResultRecyclerviewAdapter(resultResponse.getSceneTypeList());
            mActivityFeedbackNewBinding.sessionResultRecyclerview.setAdapter(sessionResultAdapter);
            if (resultResponse.getPurityPercentage() > 0) {
                mActivityFeedbackNewBinding.purityPercentageTextview.setText(String.format("%1$d%%", resultResponse.getPurityPercentage()));
                mActivityFeedbackNewBinding.purityOutofTextview.setText(resultResponse.getPurityCount());
            }
            mActivityFeedbackNewBinding.sovisocviPercentageTextview.setText(String.format("%1$d%%", resultResponse.getSoviPercentage()));
            mActivityFeedbackNewBinding.sovisocviOutofTextview.setText(resultResponse.getSoviCount());
        }
    }

    /**
     * Saves a scene result once per session and scene pair; a second reply for the same pair is
     * not stored. Exceptions are not caught here and reach the caller, while finally still closes
     * the Realm.
     */
    private void storeResultIfRequired(SceneResultNew sceneResult, String sceneId, String sessionId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<SceneResultNew> realmResults = realm
                    .where(SceneResultNew.class)
                    .equalTo("sessionUid", sessionId)
                    .equalTo("sceneUid", sceneId)
                    .findAll();
            // Starts loading the result image into Glide's disk cache at full size
            // (Integer.MIN_VALUE is Glide's original-size value); the returned future is not
            // waited on.
            Glide.with(this).asBitmap().load(sceneResult.realmGet$imageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            if (realmResults == null || realmResults.isEmpty()) {
                realm.executeTransaction(realm1 -> {
                    Number id;
                    // The new id is one above the stored maximum: with ids up to 7 the result gets
                    // 8, and with none stored it gets 1.
                    id = realm1.where(SceneResultNew.class).max("id");
                    int nextId;
                    if (id == null) {
                        nextId = 1;
                    } else {
                        nextId = id.intValue() + 1;
                    }

                    sceneResult.realmSet$id(nextId);
                    // The date and outlet code are set on the model before
                    // storeCurrentDateIntoModel, which reads them back from it.
                    sceneResult.realmSet$currentDate(Calendar.getInstance().getTime());
                    sceneResult.realmSet$outletCode(mFeedbackViewModel.getOutletCode());
                    sceneResult.storeCurrentDateIntoModel(sceneResult.realmGet$currentDate(),sceneResult.realmGet$outletCode());
                    realm1.insertOrUpdate(sceneResult);
                });
            }


        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets the status of the first start-scene row for this uid; if none exists nothing changes.
     * Failures are printed, and the Realm is closed after the catch.
     */
    private void updatedSceneStatusInDb(String sceneUid, String status) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realm1 -> {
                StartSceneDataModel sceneDataModel = realm1.where(StartSceneDataModel.class)
                        .equalTo("sceneUId", sceneUid)
                        .findFirst();
                if (sceneDataModel != null) {
                    sceneDataModel.realmSet$status(status);
                    realm1.insertOrUpdate(sceneDataModel);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    /**
     * mTimer is null if polling never started; a cancelled Timer stops future runs but does not
     * interrupt one in progress.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button goes through the same confirm-or-finish path as the back key.
        if (item.getItemId() == android.R.id.home) {
            handleFinishOrBackPress();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleFinishOrBackPress();
    }

    /**
     * Confirmation is asked only in a new session with at least one scene; an empty session or
     * check-in mode finishes at once.
     */
    private void handleFinishOrBackPress() {
        if (mFeedbackViewModel.getSceneList().size() > 0 && !mIsItFromCheckIn) {
            Utils.displayAlertDialog(this, false,
                    getString(R.string.app_name),
                    mLanguage.get("DoYouWantToEndSession", "Do you want to End Session?"),
                    mLanguage.get("OK", "OK"),
                    (di, which) -> {
                        di.dismiss();
                        onFeedBackFinish(null);
                    },
                    mLanguage.get("No", "No"));
        } else {
            onFeedBackFinish(null);
        }
    }

    /**
     * The finish button is disabled first to stop repeated taps. Only a new session saves its end;
     * the restart broadcast is sent only with network. The result tells the caller whether any
     * scenes exist and returns the outlet.
     */
    public void onFeedBackFinish(View view) {
        mActivityFeedbackNewBinding.finishButton.setEnabled(false);
        if (!mIsItFromCheckIn) {
            mFeedbackViewModel.saveEndSessionData(mSessionUId);
            if (NetworkUtils.isNetworkAvailable(this)) {
                sendRestartBroadcast();
            }
        }
        // Skipped once the activity is already finishing, so the result is set and finish called
        // only once.
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("scene_available", mFeedbackViewModel.getSceneList() != null &&
                    !mFeedbackViewModel.getSceneList().isEmpty());
            intent.putExtra("outlet_model", mFeedbackViewModel.getLocationModel());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, getClass().getSimpleName() + " onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Acts only on this screen's camera request with RESULT_OK and data.
        if (requestCode == Constants.RequestCodes.CAMERA_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The upload service is started before the response is parsed, even when the capture
            // later proves unsuccessful.
            startService(new Intent(this, UploadAssetsService.class));
            String cameraResponseJson = data.getStringExtra("cameraResponse");
            String sensorFilePath = data.getStringExtra("sensorJsonFilePath");
            Log.d(TAG, "cameraResponseJson: " + cameraResponseJson);
            if (cameraResponseJson != null) {
                // The camera returns its result as a JSON string that Gson maps onto
                // CameraResponse.
                CameraResponse cameraResponse = new Gson().fromJson(cameraResponseJson, CameraResponse.class);
                if (cameraResponse.success) {
                    //save start scene and its related data
                    SceneItem sceneItem =
                            mFeedbackViewModel.saveStartSceneAndImageData(mSessionUId,
                                    cameraResponse,
                                    mSelectedSceneType,
                                    sensorFilePath, mSubSceneType);
                    mFeedbackViewModel.addScene(sceneItem);
                    // A new scene starts with the default "not available" message until a result
                    // arrives.
                    mNotProcessedSceneHashMap.put(sceneItem,
                            mLanguage.get("ResultNotAvailable", "Result not available since images not uploaded"));
                    mFeedbackViewModel.deleteSceneResultIfRequired();
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        sendRestartBroadcast();
                    }
                }
            }

            // The list is redrawn even when the camera response is missing or unsuccessful.
            setSceneAdapter();
        }
    }

    /**
     * Same three cases as setSelectSceneAdapter. In a new session the list then scrolls to the
     * last position: with 3 items to position 2, and with none it does not scroll.
     */
    private void setSceneAdapter() {
        if (mFeedbackSceneAdapter == null) {
            mFeedbackSceneAdapter = new FeedbackSceneAdapter(mFeedbackViewModel.getSceneList(),
                    mFeedbackSceneAdapterListener, mIsItFromCheckIn);
            mActivityFeedbackNewBinding.sceneRecyclerview.setAdapter(mFeedbackSceneAdapter);
        } else if (mActivityFeedbackNewBinding.sceneRecyclerview.getAdapter() == null) {
            mActivityFeedbackNewBinding.sceneRecyclerview.setAdapter(mFeedbackSceneAdapter);
        } else {
            mFeedbackSceneAdapter.notifyDataSetChanged();
        }
        if (!mIsItFromCheckIn){
            int position =
                    mActivityFeedbackNewBinding.sceneRecyclerview.getAdapter().getItemCount() - 1;
            if (position >= 0) {
                mActivityFeedbackNewBinding.sceneRecyclerview.smoothScrollToPosition(position);
            }
        }

    }

    private FullScreenImageModel getMediaGalleryModel(int position,
                                                      List<SceneImageDataModel> sceneImageList) {
        FullScreenImageModel model = new FullScreenImageModel();
        model.setPosition(position);
        List<FullScreenImageItemModel> images = new ArrayList<>();
        for (SceneImageDataModel sceneImage : sceneImageList) {
            FullScreenImageItemModel imageModel = new FullScreenImageItemModel();
            imageModel.locationImageUrl = "file://" + sceneImage.realmGet$imagePath();
            images.add(imageModel);
        }

        model.setImages(images);
        return model;
    }

    /**
     * Sends a local broadcast that carries only the action, no extras.
     */
    private void sendLocalBroadCast(String action) {
        Log.i(TAG, "sendLocalBroadCast: " + action);
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        unRegisterLocalBroadCastReceiver();
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mStartSchedulingResultApi != null) {
            mStartSchedulingResultApi.removeCallbacks(mStartSchedulingResultApiRunnable);
        }
        if (mNotifyImageUploadHandler != null && mNotifyImageRunnable != null) {
            mNotifyImageUploadHandler.removeCallbacks(mNotifyImageRunnable);
        }
        if (mDialogAddScene != null && mDialogAddScene.isShowing()) {
            mDialogAddScene.dismiss();
        }
        mFeedbackViewModel.onDestroy();
        stopTimer();
    }

    //unregister receiver
    private void unRegisterLocalBroadCastReceiver() {
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadCastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // The session header is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.session_header_layout:
                handleSessionResultClick();
        }
    }

    /**
     * Folds or unfolds the session result list and turns the arrow a quarter turn to match.
     */
    private void handleSessionResultClick() {
        if (mActivityFeedbackNewBinding.sessionResultRecyclerview.getVisibility() == View.VISIBLE) {
            mActivityFeedbackNewBinding.sessionResultRecyclerview.setVisibility(View.GONE);
            AnimUtils.rotateAt90AntiClock(mActivityFeedbackNewBinding.arrowImageview);
        } else {
            mActivityFeedbackNewBinding.sessionResultRecyclerview.setVisibility(View.VISIBLE);
            AnimUtils.rotateAt90Clock(mActivityFeedbackNewBinding.arrowImageview);
        }
    }

}
