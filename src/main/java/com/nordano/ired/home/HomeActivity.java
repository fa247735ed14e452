/*
 * Runs the home screen: it adds HomeFragment to the container, starts UploadAssetsService, and
 * shows how many stored scene images have been uploaded, read from Realm. When no LocationModel2
 * rows are stored yet, the service intent carries a download flag and a "download_outlets" local
 * broadcast follows. A Realm opened in handleSceneUploadingProgress is kept in mRealm for the
 * change listener and closed in onDestroy, while DeleteScene removes old uploaded scenes on a
 * worker thread and then refreshes the progress. Tab fragments call back here to open
 * FeedbackActivity or fetch result data for KoPurityActivity, and the logout menu item confirms,
 * calls the logout service and returns to LoginActivity.
 */
package com.nordano.ired.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordano.ired.R;
import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.base.BaseFragment;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.model.BaseResponse;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.database.model.EndSessionDataModel;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.databinding.ActivityHomeWithoutDrawerBinding;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.activity.KoPurityActivity;
import com.nordano.ired.feedback.model.FeedbackViewModel;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.search.SearchOutletActivity;
import com.nordano.ired.uploadManager.UploadAssetsService;
import com.nordano.ired.utils.DateAndTimeUtils;
import com.nordano.ired.utils.FragmentHelper;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.Utils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the listener interfaces of the list, map and check-in tabs, so those fragments report
 * outlet clicks and loaded outlets through the methods in the fragment interaction region.
 */
public class HomeActivity extends BaseActivity implements OutletListingFragment.OutletListingFragmentListener, MapFragment.MapFragmentListener, CheckInFragment.CheckInFragmentListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Every SceneImageDataModel row, used as the total in the progress display; its change
     * listener recomputes the counts whenever the table changes.
     */
    private RealmResults<SceneImageDataModel> mSceneImageDataModels;
    /**
     * The Realm of mSceneImageDataModels, kept open while its change listener runs and closed in
     * onDestroy: a closed Realm's results are no longer updated.
     */
    private Realm mRealm;

    private ActivityHomeWithoutDrawerBinding mActivityHomeBinding;
    /**
     * Time of the last accepted menu tap, in SystemClock.elapsedRealtime milliseconds, used to
     * drop taps that follow too quickly.
     */
    private long mLastMenuClickTime;

    //View Model
    private FeedbackViewModel mFeedbackViewModel;
    /**
     * Kept so onDestroy can cancel the cleanup task.
     */
    private DeleteScene mDeleteSceneAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_without_drawer);
        // Hands the layout's progress bar to BaseActivity so showProgressBar and hideProgressBar
        // act on it.
        mProgressBar = mActivityHomeBinding.progressBar;
        initViews();
    }

    private void initViews() {

        setToolBar(mActivityHomeBinding.toolbar, false);
        setTitle(getResources().getString(R.string.app_name));

        // A checked toggle means online, so the stored offline flag is inverted both when reading
        // it here and when writing it in the listener below.
        mActivityHomeBinding.onlineOfflineToggleButton.setChecked(!PreferenceManager.getInstance(this).isAppOffline());
        setOfflineOnlineStatus();
        mActivityHomeBinding.onlineOfflineToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // update offline and online flag in storage
            PreferenceManager.getInstance(HomeActivity.this).setIsAppOffline(!isChecked);

            setOfflineOnlineStatus();

            if (isChecked) {
                // The restart broadcast is sent only when switching back to online, not when going
                // offline.
                sendRestartBroadcast();
            }
        });

        // Both run on every creation; the scene cleanup runs asynchronously and refreshes the
        // progress display when it finishes.
        storeEndSessionDataOfLastActiveSessionIfNotExist();
        deleteSceneIfRequired();

        FragmentHelper.addFragment(this, R.id.container, HomeFragment.class.getSimpleName(), new HomeFragment());

        Intent intent = new Intent(this, UploadAssetsService.class);
        // This Realm is local and closed right after the count is taken, separate from mRealm.
        Realm realm=Realm.getDefaultInstance();
        RealmResults<LocationModel2>model=realm.where(LocationModel2.class).findAll();
        // outlets are downloaded only when none are stored yet
        boolean downloadFlag = model.size() <= 0;
        if(downloadFlag){
            intent.putExtra("download_outlets", true);
        }
        realm.close();

        // The service is started whether or not outlets need downloading; only the extra differs.
        startService(intent);

        if (downloadFlag){

            // The broadcast goes out 2000 ms after startService returns, and only when the
            // download flag was set.
            new Handler().postDelayed(() -> {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("download_outlets"));
            },2000);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        handleSceneUploadingProgress();
    }

    /**
     * Called from onResume, the online toggle, network changes and DeleteScene.onPostExecute; each
     * call runs a fresh query, refreshes the display and registers a change listener on the new
     * results.
     */
    private synchronized void handleSceneUploadingProgress() {
        mActivityHomeBinding.sceneStatusTextview.setText(mLanguage.get("Uploading", "Uploading..."));
        // The Realm is opened once and reused, so onDestroy has a single instance to close.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        mSceneImageDataModels = mRealm.where(SceneImageDataModel.class).findAll();
        handleSceneImageDataChange(mRealm, mSceneImageDataModels.size());

        mSceneImageDataModels.addChangeListener((RealmChangeListener<RealmResults<SceneImageDataModel>>) element -> handleSceneImageDataChange(mRealm, mSceneImageDataModels.size()));
    }

    /**
     * originalSize is the total number of scene images; the uploaded count comes from a second
     * query on isUploaded == true, and both feed the item text, the percentage and the progress
     * bar.
     */
    private void handleSceneImageDataChange(Realm realm, int originalSize) {
        RealmResults<SceneImageDataModel> sceneImageDataModels = realm.where(SceneImageDataModel.class)
                .equalTo("isUploaded", true)
                .findAll();
        mActivityHomeBinding.sceneItemTextview.setText(getString(R.string.display_result_of_total_item, sceneImageDataModels.size(), originalSize));

        int percentage = Utils.getPercentage(sceneImageDataModels.size(), originalSize);
        mActivityHomeBinding.scenePercentageTextview.setText(percentage + "%");
        mActivityHomeBinding.sceneProgressbar.setProgress(percentage);

        // When every image is uploaded the card is hidden; with no images stored both counts are
        // 0, so the card is hidden as well.
        if (sceneImageDataModels.size() == originalSize) {
            mActivityHomeBinding.sceneProgressCardview.setVisibility(View.GONE);
        } else {
            mActivityHomeBinding.sceneProgressCardview.setVisibility(View.VISIBLE);
        }

        // Without a network, or in offline mode, the status reads "no network" whatever the
        // counts are.
        if (NetworkUtils.isNetworkAvailable(this) && !PreferenceManager.getInstance(this).isAppOffline()) {
            if (sceneImageDataModels.size() == originalSize) {
                mActivityHomeBinding.sceneStatusTextview.setText(mLanguage.get("UploadedStatus", "Uploaded"));
            } else {
                mActivityHomeBinding.sceneStatusTextview.setText(mLanguage.get("Uploading", "Uploading..."));
            }
        } else {
            mActivityHomeBinding.sceneStatusTextview.setText(getString(R.string.no_network_without_colon));
        }
    }

    //region Offline Online Mode
    private void setOfflineOnlineStatus() {
        // While offline only the status texts change; the progress is not recomputed until the app
        // goes online again.
        if (PreferenceManager.getInstance(this).isAppOffline()) {
            mActivityHomeBinding.statusTextview.setText(getString(R.string.offline));
            mActivityHomeBinding.sceneStatusTextview.setText(getString(R.string.no_network_without_colon));
        } else {
            mActivityHomeBinding.statusTextview.setText(getString(R.string.online));
            handleSceneUploadingProgress();
        }
    }
    //endregion


    private void storeEndSessionDataOfLastActiveSessionIfNotExist() {
        // Nothing happens when no last active session id is stored; otherwise the matching
        // end-session rows are looked up, and the Realm is closed in both branches.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance(this).getLastActiveSessionUuid())) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<EndSessionDataModel> endSessionDataModels = realm.where(EndSessionDataModel.class)
                    .equalTo("sessionUid", PreferenceManager.getInstance(this).getLastActiveSessionUuid())
                    .findAll();

            // The missing-data case is only logged.
            if (endSessionDataModels == null || endSessionDataModels.isEmpty()) {
                realm.close();
                Log.i(HomeActivity.class.getSimpleName(), "sendLocalBroadCast: ");
            } else {
                realm.close();
            }
        }
    }

    /**
     * Runs on the thread pool executor, so the task does not queue behind other AsyncTasks on the
     * default serial executor.
     */
    private void deleteSceneIfRequired() {
        mDeleteSceneAsync = new DeleteScene();
        mDeleteSceneAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void handleInternetChange() {
        super.handleInternetChange();
        // Losing the network only sets the status text; regaining it recomputes the whole progress
        // display.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mActivityHomeBinding.sceneStatusTextview.setText(getString(R.string.no_network_without_colon));
        } else {

            handleSceneUploadingProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // HomeFragment decides first: on the map tab it switches to the list tab and returns
        // false, so the activity stays open; otherwise the default back behaviour runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment != null) {
            if (((HomeFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    //region Menu Events
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps within 700 ms of the last accepted one are consumed and ignored; for example, a
        // second tap 400 ms after the first returns true without doing anything.
        if (SystemClock.elapsedRealtime() - mLastMenuClickTime < 700) {
            return true;
        }
        mLastMenuClickTime = SystemClock.elapsedRealtime();

        int itemId = item.getItemId();
        if (itemId == R.id.action_logout) {
            handleLogoutButtonClick();
            return true;
        } else if (itemId == android.R.id.home) {
            // Finishing goes on to return false, unlike the other handled items, which return
            // true.
            finish();
        } else if (itemId == R.id.action_search) {
            startActivity(new Intent(this, SearchOutletActivity.class));
            return true;
        }
        return false;
    }
    //endregion

    //region Logout user
    private void handleLogoutButtonClick() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            // Only the positive button logs out; the negative button just lets the dialog close.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    userLogout();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        };

        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.login_out_alert_message))
                .setPositiveButton(mLanguage.get("Logout", "Logout"), dialogClickListener)
                .setNegativeButton(mLanguage.get("No", "No"), dialogClickListener)
                .setCancelable(false)
                .show();
    }
    //endregion

    //region Fragment interaction listener method
    @Override
    public void onCheckInOutletClick(LocationModel locationModel) {
        Intent intent = new Intent(HomeActivity.this, FeedbackActivity.class);
        intent.putExtra("outlet_model", locationModel);
        // The only difference from onOutletClick is this flag, which tells FeedbackActivity the
        // outlet came from the check-in tab.
        intent.putExtra("is_it_from_checkin", true);
        startActivity(intent);
    }

    @Override
    public void onCheckInOutletResultClick(LocationModel locationModel) {
        showProgressBar();
        // The view model is kept in a field because mSoviSocviNewCallback reads the outlet code
        // and name from it when the answer arrives; a later click replaces it. Unlike
        // onOutletResultClick, no connectivity check comes before this request.
        mFeedbackViewModel = new FeedbackViewModel(this, locationModel, false);
        mFeedbackViewModel.getSoviSocviData(mSoviSocviNewCallback,mFeedbackViewModel.getOutletCode());
    }

    @Override
    public void onOutletClick(LocationModel locationModel) {
        Intent intent = new Intent(HomeActivity.this, FeedbackActivity.class);
        intent.putExtra("outlet_model", locationModel);
        startActivity(intent);
    }

    @Override
    public void onOutletResultClick(LocationModel locationModel) {

        if (NetworkUtils.isInternetConnected(HomeActivity.this, null)) {
            showProgressBar();
            mFeedbackViewModel = new FeedbackViewModel(HomeActivity.this, locationModel, false);
            mFeedbackViewModel.getSoviSocviData(mSoviSocviNewCallback,mFeedbackViewModel.getOutletCode());
        } else {
            showToast(getResources().getString(R.string.connectivity_issue));
        }
    }

    /**
     * Shared by both result clicks; the body is handled as a raw string and accepted only if it
     * contains the text of R.string.data, in which case it is stored in preferences and
     * KoPurityActivity is opened with the outlet code and name as extras.
     */
    private retrofit2.Callback<String> mSoviSocviNewCallback = new retrofit2.Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.body() != null && response.body().contains(HomeActivity.this.getString(R.string.data))) {
                PreferenceManager.getInstance(HomeActivity.this).setKoPurityData(response.body());
                startActivity(new Intent(HomeActivity.this, KoPurityActivity.class)
                        .putExtra("storeCode", mFeedbackViewModel.getOutletCode().toString())
                        .putExtra("storeName", mFeedbackViewModel.getOutletName().toString()));
            } else {
                showToast("No result found");
            }
            // The progress bar is hidden after either outcome.
            hideProgressBar();
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            hideProgressBar();
            HomeActivity.this.displayRetrofitError(t, TAG);
        }
    };

    @Override
    public void onOutletListLoad(ArrayList<LocationModel> locationModels) {
        // Loaded outlets are passed to HomeFragment, which shows them as markers on its map tab;
        // nothing happens if HomeFragment is not attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment != null) {
            ((HomeFragment) fragment).showMarker(locationModels);
        }
    }
    //endregion

    //region Logout
    private void userLogout() {
        // The logout request is sent only when NetworkUtils.isInternetConnected reports a
        // connection.
        if (NetworkUtils.isInternetConnected(this, null)) {
            Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            Fragment fragment = null;
            if (homeFragment != null) {
                fragment = ((HomeFragment) homeFragment).getChildFragment();
            }
            // The progress is shown on the visible tab when it is a listing or check-in fragment,
            // and on the activity's own bar in every other case.
            if (fragment != null) {
                if (fragment instanceof OutletListingFragment) {
                    ((OutletListingFragment) fragment).showProgressBar();
                } else if (fragment instanceof CheckInFragment) {
                    ((CheckInFragment) fragment).showProgressBar();
                } else {
                    showProgressBar();
                }
            } else {
                showProgressBar();
            }
            // The answer hides the progress where it was shown: the tabs are HomeFragment's
            // children, which this activity's fragment manager does not hold.
            final Fragment progressFragment = fragment instanceof OutletListingFragment
                    || fragment instanceof CheckInFragment ? fragment : null;

            // The request goes to the client for prefix index 0 and carries the stored auth token.
            RetrofitClientInstance.getClient(PreferenceManager.getInstance(this).getPrefixIndex(0)).create(GetDataService.class)
                    .userLogout(PreferenceManager.getInstance(HomeActivity.this).getAuthtoken() + "")
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            if (progressFragment != null) {
                                ((BaseFragment) progressFragment).hideProgressBar();
                            } else {
                                hideProgressBar();
                            }
                            // Success clears the logged-in flag and starts LoginActivity in a new
                            // task with the old one cleared, so back navigation cannot return to
                            // the home screen.
                            if (response.body() != null && response.body().success) {
                                PreferenceManager.getInstance(HomeActivity.this).setIsLoggedIn(false);
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("key_exit", false);
                                startActivity(intent);
                                finish();
                            } else if (response.body() != null) {
                                // A body that is not successful shows the server's message; a
                                // missing body shows a generic error.
                                showToast(response.body().message);
                            } else {
                                showToast(HomeActivity.this.getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            // The progress is hidden on the same view that showed it before the
                            // error toast appears.
                            if (progressFragment != null) {
                                ((BaseFragment) progressFragment).hideProgressBar();
                            } else {
                                hideProgressBar();
                            }
                            showToast(HomeActivity.this.getString(R.string.something_went_wrong));
                        }
                    });
        }
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeleteSceneAsync != null) {
            // Cancelling means onPostExecute does not run afterwards, so the cleanup never
            // refreshes views of a destroyed activity.
            mDeleteSceneAsync.cancel(true);
        }
        if (mRealm != null) {
            // Closing the Realm here ends the updates that drive the change listener.
            mRealm.close();
        }
    }

    /**
     * Deletes scenes that are already uploaded and were captured before
     * DateAndTimeUtils.getCustomDate(), together with their images.
     */
    private class DeleteScene extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The worker thread opens its own Realm, because Realm instances are confined to the
            // thread that opened them; it is closed before returning.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<StartSceneDataModel> startSceneDataModels = realm.where(StartSceneDataModel.class)
                    .equalTo("isUploaded", true)
                    .lessThan("sceneCaptureDate", DateAndTimeUtils.getCustomDate())
                    .findAll();
            if (startSceneDataModels != null && !startSceneDataModels.isEmpty()) {
                // Each scene's images are deleted in their own transaction first, and then all
                // matching scene rows are deleted in a single transaction.
                for (StartSceneDataModel startSceneDataModel : startSceneDataModels) {
                    RealmResults<SceneImageDataModel> sceneImageDataModels = realm.where(SceneImageDataModel.class)
                            .equalTo("sceneUid", startSceneDataModel.sceneUId)
                            .findAll();
                    if (sceneImageDataModels != null && !sceneImageDataModels.isEmpty()) {
                        realm.beginTransaction();
                        sceneImageDataModels.deleteAllFromRealm();
                        realm.commitTransaction();
                    }
                }
                realm.beginTransaction();
                startSceneDataModels.deleteAllFromRealm();
                realm.commitTransaction();
            }
            realm.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread once the deletions are done, so the totals shown reflect the
            // images that were removed.
            handleSceneUploadingProgress();
        }
    }
}
