/*
 * Shows a paged, vertical list of outlets near the stored location, fetched from the server and
 * cached in Realm. The base endless-list fragment drives two entry points with a page index.
 * downloadListItem requests that page and, on success, appends the outlets to mList, refreshes the
 * view and stores them. loadDataFromDatabase fills the first page from Realm, either with cached
 * nearby outlets or, without a stored location, with searched outlets that still have images
 * waiting for upload. Every refresh goes through setAdapter, which also hands mList to the host
 * activity and toggles the empty-list message.
 */
package com.nordano.ired.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugfender.sdk.Bugfender;
import com.nordano.ired.R;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.databinding.FragmentOutletlistingBinding;
import com.nordano.ired.home.adapter.OutletRecyclerviewAdapter;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.home.model.UserHomeModel;
import com.nordano.ired.utils.customviews.EndlessRecyclerviewFragment;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import org.jetbrains.annotations.NotNull;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletListingFragment extends EndlessRecyclerviewFragment<LocationModel> {
    private static final String TAG = OutletListingFragment.class.getSimpleName();
    /**
     * Recreated by every onCreateView; setAdapter and the progress-bar methods read the current
     * one.
     */
    private FragmentOutletlistingBinding mFragmentOutletlistingBinding;
    private OutletListingFragmentListener mOutletListingFragmentListener;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<UserHomeModel> mOutletListApiCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentOutletlistingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_outletlisting, container, false);
        return mFragmentOutletlistingBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDimension already returns pixels; the cast drops the fraction before it becomes the
        // spacing between rows.
        int dimens = (int) getResources().getDimension(R.dimen.size_10);
        mFragmentOutletlistingBinding.recyclerview.addItemDecoration(new EqualSpacingItemDecoration(dimens));
    }

    /**
     * Requests one page for the given index with the stored auth token and coordinates, building
     * the client from the stored prefix on every call; synchronized shares the fragment's lock
     * with setAdapter.
     */
    @Override
    protected synchronized void downloadListItem(final int currentIndex) {

        GetDataService getDataService = RetrofitClientInstance.getClient(PreferenceManager.getInstance(getActivity())
                .getPrefixIndex(0)).create(GetDataService.class);
        mOutletListApiCall = getDataService.getUserHome(PreferenceManager.getInstance(getActivity())
                .getAuthtoken(), PreferenceManager.getInstance(getActivity()).getLatitude(), PreferenceManager
                .getInstance(getActivity()).getLongitude(), currentIndex);

        Bugfender.d(TAG,"Outlet list API request");
        // Logs latitude, longitude and index joined with no separator, so "12.5", "77.6" and index
        // 2 log as 12.577.62.
        Bugfender.d(TAG,PreferenceManager
                .getInstance(getActivity()).getLatitude()+PreferenceManager
                .getInstance(getActivity()).getLongitude()+currentIndex);

        mOutletListApiCall.enqueue(new Callback<UserHomeModel>() {
            @Override
            public void onResponse(@NotNull Call<UserHomeModel> call, @NotNull Response<UserHomeModel> response) {
                // Called before the status code is checked, so it runs for error codes as well.
                onSuccess();
                if (response.code() == 200){
                    // To stop pagination if last page has been reached
                    if (response.body() == null || response.body().locations.isEmpty())
                        stopLoading();

                    // A 200 answer whose success flag is false leaves the list and the cache
                    // untouched.
                    if (response.body() != null && response.body().success) {
                        // Clear list only when current data index is first index
                        if (currentIndex == getDefaultIndex()) {
                            // Drops whatever the list holds, such as rows put there from the
                            // database, so the fresh first page does not follow stale entries;
                            // setAdapter then shows the emptied list.
                            mList.clear();
                            setAdapter();
                        }

                        // Later indexes append, so the outlets of page 2 follow those of page 1.
                        mList.addAll(response.body().locations);
                        setAdapter();

                        // Storing the first page replaces the cached nearby outlets and keeps the
                        // searched outlets that the offline branch reads.
                        storeOutletsIntoDatabase(currentIndex, response.body().locations);
                    }
                }else {
                    // Non-200 answers show the HTTP error and stop further paging.
                    displayRetrofitHttpError(response,TAG);
                    stopLoading();
                }
            }

            @Override
            public void onFailure(@NotNull Call<UserHomeModel> call, @NotNull Throwable t) {
                // Qualified with OutletListingFragment.this because inside this Callback a bare
                // onFailure(t) would resolve by name to the callback's own two-argument method and
                // not compile.
                OutletListingFragment.this.onFailure(t);
                stopLoading();
                displayRetrofitError(t,TAG);
            }
        });
    }

    /**
     * Offline fallback for the first page: adds each searched outlet that has a scene with images
     * not yet uploaded, then refreshes the list even when nothing matched, so the empty message
     * can appear.
     */
    private void loadSearchedItemWhichHaveScene(int currentIndex) {
        // Hides the progress bar first, even when a later index makes this return without loading
        // anything.
        hideProgressBar();

        if (currentIndex != getDefaultIndex())
            return;

        Realm realm = Realm.getDefaultInstance();

        try {
            List<LocationModel> searchLocationList = realm.where(LocationModel.class).equalTo("isSearchedOutlet", true)
                    .findAll();
            if (searchLocationList != null && !searchLocationList.isEmpty()) {

                for (LocationModel locationModel : searchLocationList) {

                    // Scenes are linked to the outlet through an outletCode equal to its
                    // locationCode.
                    List<StartSceneDataModel> startSceneDataModelList = realm.where(StartSceneDataModel.class)
                            .equalTo("outletCode", locationModel.realmGet$locationCode())
                            .findAll();

                    for (StartSceneDataModel startSceneDataModel : startSceneDataModelList) {

                        // Only images with isUploaded false count; an outlet whose scene images
                        // are all uploaded is left out.
                        RealmResults<SceneImageDataModel> sceneImageDataModelList = realm.where(SceneImageDataModel.class)
                                .equalTo("sceneUid", startSceneDataModel.realmGet$sceneUId())
                                .equalTo("isUploaded", false).findAll();

                        if (sceneImageDataModelList != null && !sceneImageDataModelList.isEmpty()) {
                            // copyFromRealm makes a detached copy, which stays readable after
                            // realm.close below, unlike the managed object.
                            mList.add(realm.copyFromRealm(locationModel));
                        }
                    }
                }
            }

            setAdapter();

        } catch (Exception e) {
            // Errors are only printed; the Realm is still closed afterwards.
            e.printStackTrace();
        }

        realm.close();
    }

    /**
     * Writes one page of outlets in a single Realm transaction.
     */
    private void storeOutletsIntoDatabase(int currentIndex, final List<LocationModel> locationModelList) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // The first page replaces the nearby outlets; searched outlets stay, as the offline
            // list reads them. Later pages are merged by primary key.
            if (currentIndex == getDefaultIndex())
                realm.where(LocationModel.class).equalTo("isSearchedOutlet", false).findAll().deleteAllFromRealm();

            // copyToRealmOrUpdate updates rows whose primary key already exists and inserts the
            // rest; an empty first page results only in the delete.
            if (locationModelList != null && !locationModelList.isEmpty())
                realm.copyToRealmOrUpdate(locationModelList);

            // Commits the delete and the inserts together, so readers see either the old set or
            // the new one.
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.close();
    }

    @Override
    protected void loadDataFromDatabase(int currentIndex) {

        // A stored latitude other than 0, south of the equator too, for example "-33.8", selects
        // the cached nearby outlets. An empty or zero value (the default, no location yet) takes
        // the searched-outlet branch. A non-numeric value makes parseDouble throw outside the try
        // block.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance(getActivity()).getLatitude()) && Double.parseDouble(
                PreferenceManager.getInstance(getActivity()).getLatitude()) != 0) {
            // No need to load data from database, it will fetch from api on load
            if (currentIndex != getDefaultIndex())
                return;

            // Reads only the non-searched outlets; an empty cache leaves mList as it was and skips
            // setAdapter, so the empty message is not updated here.
            Realm realm = Realm.getDefaultInstance();
            try {
                List<LocationModel> locationModels = realm.where(LocationModel.class).equalTo("isSearchedOutlet",
                        false).findAll();
                if (locationModels != null && !locationModels.isEmpty()) {
                    mList.addAll(realm.copyFromRealm(locationModels));
                    setAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.close();
        } else {
            // No usable location: fall back to searched outlets with pending scene images.
            loadSearchedItemWhichHaveScene(currentIndex);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OutletListingFragmentListener, or this cast throws on attach.
        mOutletListingFragmentListener = (OutletListingFragmentListener) context;
    }

    /**
     * Creates the adapter once over mList itself, so later changes to mList need only
     * notifyDataSetChanged.
     */
    @Override
    protected synchronized void setAdapter() {
        Log.i(TAG, "mList: " + mList.size());
        if (mAdapter == null) {
            mAdapter = new OutletRecyclerviewAdapter(mList, mOutletListingAdapterListener);
            mFragmentOutletlistingBinding.recyclerview.setAdapter(mAdapter);
        } else if (mFragmentOutletlistingBinding.recyclerview.getAdapter() == null) {
            mFragmentOutletlistingBinding.recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Passes mList itself to the host on every refresh, including the empty one after a
        // first-page clear.
        mOutletListingFragmentListener.onOutletListLoad(mList);

        // Display message in case of empty list.
        if (mList == null || mList.isEmpty()) {
            mFragmentOutletlistingBinding.emptyListTextview.setVisibility(View.VISIBLE);
            mFragmentOutletlistingBinding.emptyListTextview.setText(getString(R.string.no_nearby_outlets));
        } else {
            mFragmentOutletlistingBinding.emptyListTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards row taps to the host, and skips them while no host listener is set.
     */
    private OutletRecyclerviewAdapter.OutletRecyclerviewAdapterListener mOutletListingAdapterListener = new
            OutletRecyclerviewAdapter.OutletRecyclerviewAdapterListener() {

                @Override
                public void onOutletItemClick(LocationModel location) {
                    if (mOutletListingFragmentListener != null)
                        mOutletListingFragmentListener.onOutletClick(location);
                }

                @Override
                public void onOutletResultClick(LocationModel location) {
                    if (mOutletListingFragmentListener != null)
                        mOutletListingFragmentListener.onOutletResultClick(location);
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled Retrofit call reports through onFailure, not onResponse, so a late answer
        // does not refill the list of a destroyed fragment.
        if (mOutletListApiCall != null && !mOutletListApiCall.isCanceled())
            mOutletListApiCall.cancel();
    }

    /**
     * While loading, the empty message is hidden and swipe-to-refresh is disabled; the binding is
     * null before onCreateView, so view changes are skipped then.
     */
    @Override
    public void showProgressBar() {
        super.showProgressBar();
        if (mFragmentOutletlistingBinding != null) {
            mFragmentOutletlistingBinding.emptyListTextview.setVisibility(View.GONE);
            mFragmentOutletlistingBinding.swipeToRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Re-enables swipe-to-refresh once loading ends.
     */
    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        if (mFragmentOutletlistingBinding != null) {
            mFragmentOutletlistingBinding.swipeToRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Host callbacks: taps on a row or on its result action, and every list refresh.
     */
    public interface OutletListingFragmentListener {
        void onOutletClick(LocationModel location);

        void onOutletResultClick(LocationModel location);

        void onOutletListLoad(ArrayList<LocationModel> locationModelCollection);
    }
}
