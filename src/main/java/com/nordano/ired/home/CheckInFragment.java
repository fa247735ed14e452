/*
 * Shows the outlets that have at least one recorded scene and lets the user fetch server results
 * for scenes that still lack one. Each resume starts a background Realm query that rebuilds the
 * outlet list, then re-reads the scenes without results; the refresh menu item is offered only
 * while that list is non-empty. Tapping refresh walks that list one request at a time. A
 * successful answer is stored as a new result row and marks its scene processed, then the list is
 * re-read and the next index chosen, until the index passes the end. Outlet taps are passed to the
 * host activity through CheckInFragmentListener.
 */
package com.nordano.ired.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bugfender.sdk.Bugfender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseFragment;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.database.model.StartSessionDataModel;
import com.nordano.ired.databinding.FragmentCheckinBinding;
import com.nordano.ired.feedback.FeedbackRepository;
import com.nordano.ired.feedback.sceneresult.SceneResultRepository;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.home.adapter.OutletRecyclerviewAdapter;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.utils.CommonUtils;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInFragment extends BaseFragment {
    private static final String TAG = CheckInFragment.class.getSimpleName();
    private CheckInFragmentListener mCheckInFragmentListener;
    private FragmentCheckinBinding mFragmentCheckInBinding;
    private OutletRecyclerviewAdapter mAdapter;
    /**
     * The same list instance is kept for the fragment's life: it is only cleared and refilled,
     * never reassigned, so the reference handed to the adapter in setAdapter always points at the
     * current rows.
     */
    private ArrayList<LocationModel> mList = new ArrayList<>();
    private FeedbackRepository feedbackRepository = null;
    private SceneResultRepository sceneResultRepository = null;
    /**
     * Holds the most recent load started by onResume so that onDestroy can cancel it.
     */
    private LoadOutletsAsync mLoadOutletsAsync;
    /**
     * Scenes still lacking a result. The refresh chain indexes into it, and checkForNoResultScene
     * replaces it after each server answer, so an index is only meaningful against the latest
     * copy.
     */
    private List<StartSceneDataModel> noResultSceneList;
    /**
     * Starts true, so the refresh item is offered until the first check in onResume decides
     * otherwise.
     */
    private boolean showRefreshMenu = true;
    private Context mAppContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CheckInFragmentListener, or this cast throws ClassCastException.
        mCheckInFragmentListener = (CheckInFragmentListener) context;
        feedbackRepository = new FeedbackRepository(context);
        sceneResultRepository = new SceneResultRepository(context);
        // The result image is cached from a server answer that can come after this fragment is
        // gone, so the cache loads in the application's context, which outlives it.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentCheckInBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkin, container, false);
        return mFragmentCheckInBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mProgressBar is not declared in this class; it is an inherited field filled from the
        // freshly inflated layout.
        mProgressBar = view.findViewById(R.id.progress_bar);
        mFragmentCheckInBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each onCreateView inflates a new binding and RecyclerView, so each view gets exactly one
        // spacing decoration.
        mFragmentCheckInBinding.recyclerview.addItemDecoration(new EqualSpacingItemDecoration((int) getResources().getDimension(R.dimen.size_10)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The outlet load runs in the background, so the menu check below finishes before the list
        // is filled; neither step depends on the other.
        loadOutletsFromList();
        checkForNoResultScene();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.refresh, menu);
        MenuItem refreshItem = menu.findItem(R.id.action_refresh);
        // Both menu callbacks read showRefreshMenu. Creation covers the first inflate, and
        // onPrepareOptionsMenu covers later redraws after the flag changes.
        refreshItem.setVisible(showRefreshMenu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem refreshItem = menu.findItem(R.id.action_refresh);
        refreshItem.setVisible(showRefreshMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_refresh) {
            // While activity progress is shown, the tap is consumed without starting another
            // chain, so one walk over the list is not started on top of a running one.
            if (!isActivityProgressShown())
                getSceneResultOfRemaining(0);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void loadOutletsFromList() {
        mLoadOutletsAsync = new LoadOutletsAsync();
        mLoadOutletsAsync.execute();
    }

    /**
     * On the first call this builds the adapter over mList; later calls only notify, because mList
     * keeps its identity and has already been refilled by the caller.
     */
    protected synchronized void setAdapter() {
        Log.i(CheckInFragment.class.getSimpleName(), "mList: " + mList.size());
        if (mAdapter == null) {
            mAdapter = new OutletRecyclerviewAdapter(mList, mOutletListingAdapterListener);
            mFragmentCheckInBinding.recyclerview.setAdapter(mAdapter);
        } else {
            // mAdapter outlives a rebuilt view, but a new RecyclerView starts with no adapter, so
            // it is reattached rather than notified.
            if (mFragmentCheckInBinding.recyclerview.getAdapter() == null) {
                mFragmentCheckInBinding.recyclerview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private OutletRecyclerviewAdapter.OutletRecyclerviewAdapterListener mOutletListingAdapterListener = new OutletRecyclerviewAdapter.OutletRecyclerviewAdapterListener() {
        @Override
        public void onOutletItemClick(LocationModel mOutletListModel) {
            if (mCheckInFragmentListener != null) {
                mCheckInFragmentListener.onCheckInOutletClick(mOutletListModel);
            }
        }

        @Override
        public void onOutletResultClick(LocationModel mOutletListModel) {
            // The connectivity toast also appears when no listener is attached, not only when the
            // device is offline.
            if (mCheckInFragmentListener != null && NetworkUtils.isInternetConnected(getActivity(), null)) {
                mCheckInFragmentListener.onCheckInOutletResultClick(mOutletListModel);
            } else {
                Toast.makeText(getActivity(), getString(R.string.connectivity_issue), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Rebuilds mList from the database: the background query collects the rows apart, and
     * onPostExecute puts them in mList on the main thread, where the adapter reads it.
     */
    private class LoadOutletsAsync extends AsyncTask<Void, Void, Void> {
        // mList is shown by the adapter, so it is changed only on the main thread and only
        // together with its notification.
        private final ArrayList<LocationModel> mLoaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Realm realm = Realm.getDefaultInstance();
            List<String> outletNumberList = new ArrayList<>();
            try {
                RealmResults<StartSessionDataModel> startSessionDataModels = realm.where(StartSessionDataModel.class).findAll();
                if (startSessionDataModels != null && !startSessionDataModels.isEmpty()) {
                    for (StartSessionDataModel startSessionDataModel : startSessionDataModels) {
                        // Only sessions with at least one scene count. For example, sessions A and
                        // B at outlet X that have scenes, plus session C at outlet Y with none,
                        // give a single row for X.
                        RealmResults<StartSceneDataModel> startSceneDataModels = realm.where(StartSceneDataModel.class).equalTo("sessionUid", startSessionDataModel.realmGet$sessionUid()).findAll();
                        if (startSceneDataModels != null && !startSceneDataModels.isEmpty()) {
                            // outletNumberList lets each outlet appear once. The number is
                            // recorded before the lookup, so an outlet found in neither table is
                            // also skipped for its later sessions.
                            if (!outletNumberList.contains(startSessionDataModel.realmGet$outletNumber())) {
                                outletNumberList.add(startSessionDataModel.realmGet$outletNumber());
                                LocationModel locationModel = realm.where(LocationModel.class).equalTo("locationCode", startSessionDataModel.realmGet$outletNumber()).findFirst();
                                if (locationModel != null) {
                                    // copyFromRealm gives a detached object that stays readable
                                    // after realm.close below and on the main thread.
                                    mLoaded.add(realm.copyFromRealm(locationModel));
                                } else {
                                    // Fallback when LocationModel has no match. The LocationModel2
                                    // row is copied field by field into a new unmanaged
                                    // LocationModel so the adapter sees one type.
                                    LocationModel2 locationModel2 = realm.where(LocationModel2.class).equalTo("locationCode", startSessionDataModel.realmGet$outletNumber()).findFirst();
                                    if (locationModel2 != null) {
                                        LocationModel model = new LocationModel();
                                        model.realmSet$locationId(locationModel2.realmGet$locationId());
                                        model.realmSet$locationCode(locationModel2.realmGet$locationCode());
                                        model.realmSet$locationName(locationModel2.realmGet$locationName());
                                        model.realmSet$streetAddress(locationModel2.realmGet$streetAddress());
                                        model.realmSet$country(locationModel2.realmGet$country());
                                        model.realmSet$city(locationModel2.realmGet$city());
                                        model.realmSet$postalCode(locationModel2.realmGet$postalCode());
                                        model.realmSet$latitude(locationModel2.realmGet$latitude());
                                        model.realmSet$longitude(locationModel2.realmGet$longitude());
                                        mLoaded.add(model);
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // On error the rows collected so far are still shown.
                e.printStackTrace();
            }
            // The instance is closed on the same background thread that opened it. The catch above
            // ensures this line is reached after a query error.
            realm.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressBar();
            // The contents are replaced rather than appended, so repeated resumes do not duplicate
            // rows.
            mList.clear();
            mList.addAll(mLoaded);
            setAdapter();
        }
    }

    public interface CheckInFragmentListener {
        public void onCheckInOutletClick(LocationModel mOutletListModel);

        public void onCheckInOutletResultClick(LocationModel mOutletListModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also keeps onPostExecute from running, so a load that finishes after
        // destroy leaves mList and the view untouched.
        if (mLoadOutletsAsync != null)
            mLoadOutletsAsync.cancel(true);
    }

    private void checkForNoResultScene() {
        noResultSceneList = feedbackRepository.getNoResultScenes();
        // A null result and an empty list are treated alike: the refresh option is hidden in both
        // cases.
        showRefreshMenu = noResultSceneList != null && !noResultSceneList.isEmpty();
        Log.d(TAG, "checkForNoResultScene : noResultSceneList -> " + (noResultSceneList != null ? noResultSceneList.size() : 0));
        // With no pending scenes the fragment stops contributing to the options menu entirely,
        // rather than only hiding the item.
        setHasOptionsMenu(showRefreshMenu);
    }

    private void getSceneResultOfRemaining(int index) {
        // The chain ends when the list is missing or empty, or when the index has passed the last
        // scene, and its progress is cleared there.
        if (noResultSceneList==null || noResultSceneList.isEmpty() || index >= noResultSceneList.size()) {
            hideActivityProgress();
            return;
        }
        // Without a network no request is sent and the chain ends here, its progress hidden so
        // that a later tap can start it again.
        if (CommonUtils.CheckNetworkNoMessage(getContext())) {
            // Progress is shown before each request and hidden only where the chain ends.
            showActivityProgress();
            getSceneResult(noResultSceneList.get(index), index);
        } else {
            hideActivityProgress();
        }
    }

    private void getSceneResult(final StartSceneDataModel startSceneDataModel, final int position) {
        Bugfender.d(TAG, "scene result api call");
        // If this second check fails, no request is sent and no callback runs, so no further step
        // of the chain follows.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            sceneResultRepository.getSceneResult(startSceneDataModel.realmGet$sessionUid(), startSceneDataModel.realmGet$sceneUId(), new Callback<SceneResultNew>() {
                @Override
                public void onResponse(Call<SceneResultNew> call, Response<SceneResultNew> response) {
                    Bugfender.d(TAG, "" + response.body());
                    boolean stored = false;
                    // An answer is accepted only with HTTP 200, a body whose success flag is set,
                    // and at least one result. Anything else leaves stored false and counts as
                    // unresolved.
                    if (response.code() == 200 && response.body() != null &&
                            response.body().realmGet$success() && response.body().realmGet$results() != null &&
                            response.body().realmGet$results().size() > 0) {
                        SceneResultNew sceneResult = response.body();
                        storeResultIfRequired(sceneResult,
                                startSceneDataModel.realmGet$sceneUId(),
                                startSceneDataModel.realmGet$sessionUid(),
                                startSceneDataModel.realmGet$outletCode());
                        updatedSceneStatusInDb(startSceneDataModel.realmGet$sceneUId(), mLanguage.get("ProcessedStatus", "Processed"));
                        stored = true;
                    }
                    // The list and the menu are refreshed before choosing the next index. Trace
                    // with [A, B, C], assuming stored scenes leave the list: A is unresolved, so
                    // index 1; B is stored, giving [A, C] and index 0; A is unresolved, so index
                    // 1; C is stored, giving [A] and index 0; A is unresolved, so index 1, which
                    // is at least the size of 1, and the chain ends.
                    checkForNoResultScene();
                    // A processed scene leaves the list, so restart at the head; otherwise skip the unresolved one
                    getSceneResultOfRemaining(stored ? 0 : position + 1);
                }

                @Override
                public void onFailure(Call<SceneResultNew> call, Throwable t) {
                    Bugfender.e(TAG, t.getMessage());
                    // A transport failure moves past this scene without re-reading the list,
                    // because nothing was stored.
                    getSceneResultOfRemaining(position + 1);
                }
            });
        }
    }

    private void storeResultIfRequired(SceneResultNew sceneResult, String sceneUid, String sessionUid, String outletCode) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // A result row already stored for this session and scene pair means the insert below
            // is skipped.
            RealmResults<SceneResultNew> allResultRecord =
                    realm.where(SceneResultNew.class)
                            .equalTo("sessionUid", sessionUid)
                            .equalTo("sceneUid", sceneUid)
                            .findAll();
            // Pre-cache the result image
            Glide.with(mAppContext).asBitmap()
                    .load(sceneResult.realmGet$imageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            // The image caching above runs whether or not a row exists; only the insert depends on
            // this check, so repeated refreshes do not duplicate results.
            if (allResultRecord == null || allResultRecord.isEmpty()) {
                realm.executeTransaction(transactionRealm -> {
                    // Ids are assigned as the current maximum plus one inside the transaction. An
                    // empty table gives 1, and a highest id of 7 gives 8.
                    Number currentIdNum = transactionRealm.where(SceneResultNew.class).max("id");
                    int nextId = 1;
                    if (currentIdNum != null)
                        nextId = currentIdNum.intValue() + 1;
                    sceneResult.realmSet$id(nextId);
                    // The row is stamped with the time of storing, not the time of the scene, and
                    // with the outlet code of the scene that requested it.
                    sceneResult.realmSet$currentDate(Calendar.getInstance().getTime());
                    sceneResult.realmSet$outletCode(outletCode);
                    sceneResult.storeCurrentDateIntoModel(sceneResult.realmGet$currentDate(), sceneResult.realmGet$outletCode());
                    transactionRealm.insertOrUpdate(sceneResult);
                });
            }
        }
    }

    private void updatedSceneStatusInDb(String sceneUid, String status) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                // Only the first scene with this sceneUId is updated. If none exists, the
                // transaction changes nothing.
                StartSceneDataModel startSceneDataModel = transactionRealm
                        .where(StartSceneDataModel.class)
                        .equalTo("sceneUId", sceneUid)
                        .findFirst();
                if (startSceneDataModel != null) {
                    startSceneDataModel.realmSet$status(status);
                    transactionRealm.insertOrUpdate(startSceneDataModel);
                }
            });
        } catch (Exception e) {
            // A failed transaction is only logged, and the instance is still closed below.
            e.printStackTrace();
        }
        realm.close();
    }
}
