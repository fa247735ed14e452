/*
 * Searches the locally stored outlet table by name, address or code and lists the matches. Two
 * radio groups act as one choice: each listener clears the other group, records the selected id in
 * mCheckedId and empties the query. A search button press or keyboard submit with non-blank text
 * calls getListItem(1). downloadListItem and loadDataFromDatabase start a GetLocationAsync task,
 * which reads the query and field on the main thread, queries Realm in the background and copies
 * rows into LocationModel objects. onPostExecute appends them to mList and refreshes the adapter
 * and the empty-list text. Outlet taps go to the host activity through
 * SearchOutletFragmentListener.
 */
package com.nordano.ired.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.databinding.FragmentSearchOutletBinding;
import com.nordano.ired.home.adapter.OutletRecyclerviewAdapter;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.search.model.SearchOutletResponse;
import com.nordano.ired.search.model.SearchViewModel;
import com.nordano.ired.utils.Utils;
import com.nordano.ired.utils.customviews.EndlessRecyclerviewFragment;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class SearchOutletFragment extends EndlessRecyclerviewFragment<LocationModel> implements OutletRecyclerviewAdapter.OutletRecyclerviewAdapterListener {
    private static final String TAG = SearchOutletFragment.class.getSimpleName();
    private Call<SearchOutletResponse> mOutletListApiCall;
    private SearchViewModel mSearchViewModel;
    private FragmentSearchOutletBinding mFragmentSearchOutletBinding;
    private GetLocationAsync mGetLocationAsync;
    private SearchOutletFragmentListener mSearchOutletFragmentListener;
    /**
     * Holds the selected radio button id across both groups, and starts as the name button.
     */
    private int mCheckedId;
    /**
     * Starts false, so the first check event only turns this guard on instead of clearing the
     * other group.
     */
    private boolean isChecking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentSearchOutletBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_outlet, container, false);
        mFragmentSearchOutletBinding.setSearchViewModel(mSearchViewModel = new SearchViewModel());
        return mFragmentSearchOutletBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCheckedId = R.id.outlet_name_radiobutton;

        // The guard stops recursion. If the user checks X in group 2, isChecking is true, so it is
        // set false and group 1 is cleared. That makes group 1's listener fire with -1, which
        // skips the block and sets the guard back to true. mCheckedId then becomes X.
        mFragmentSearchOutletBinding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i != -1 && isChecking)
            {
                isChecking = false;
                /*  uncheck the other radio group so only one selection stays active */
                mFragmentSearchOutletBinding.radioGroup2.clearCheck();
                mCheckedId = i;
            }
            isChecking = true;
            // Passing false empties the text without submitting it, so old text is never searched
            // under a new field.
            mFragmentSearchOutletBinding.outletSearchEdittext.setQuery("",false);
        });
        mFragmentSearchOutletBinding.radioGroup2.setOnCheckedChangeListener((radioGroup, i) -> {

            if (i != -1 && isChecking)
            {
                isChecking = false;
                /*  uncheck the other radio group so only one selection stays active */
                mFragmentSearchOutletBinding.radioGroup.clearCheck();
                mCheckedId = i;


            }
            isChecking = true;
            mFragmentSearchOutletBinding.outletSearchEdittext.setQuery("",false);
        });
        // This runs the listener while isChecking is false, so it only turns the guard on and
        // clears the text, and mCheckedId keeps the value set above.
        mFragmentSearchOutletBinding.outletNameRadiobutton.setChecked(true);


        mFragmentSearchOutletBinding.recyclerview.addItemDecoration(new EqualSpacingItemDecoration((int) getResources().getDimension(R.dimen.size_10)));

        mFragmentSearchOutletBinding.searchButton.setOnClickListener(view1 -> {
            Utils.hideSoftKeyboard(view);
            onSearchButtonClick();
        });

        mFragmentSearchOutletBinding.outletSearchEdittext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Utils.hideSoftKeyboard(view);
                onSearchButtonClick();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // SearchOutletFragmentListener.
        mSearchOutletFragmentListener = (SearchOutletFragmentListener) context;
    }

    private void onSearchButtonClick() {
        // The search runs asynchronously, so the button is enabled again right after the task
        // starts, not when results arrive.
        mFragmentSearchOutletBinding.searchButton.setEnabled(false);
        if (mFragmentSearchOutletBinding.outletSearchEdittext.getQuery() != null &&
                !TextUtils.isEmpty(mFragmentSearchOutletBinding.outletSearchEdittext.getQuery().toString().trim())) {
            // Blank or whitespace-only text shows a prompt instead of searching.
            getListItem(1);
        } else
            showToast(String.format("%s %s", mLanguage.get("PleaseEnter", "Please Enter"), "Search Text"));

        mFragmentSearchOutletBinding.searchButton.setEnabled(true);
    }

    @Override
    protected void downloadListItem(int index) {
        loadDataFromDatabase(index);
    }

    private String getSearchParamAsSelectedFilter() {
        // Any id other than the name or address button maps to OUTLETCODE.
        return mCheckedId == R.id.outlet_name_radiobutton ? RequestKey.LOCATIONNAME
                : mCheckedId == R.id.outlet_address_radiobutton ? RequestKey.ADDRESS
                : RequestKey.OUTLETCODE;
    }

    /**
     * Drops duplicates by LocationModel's equals and hashCode and keeps first-seen order. For
     * example, [A, B, A] becomes [A, B].
     */
    private ArrayList<LocationModel> getUniqueLocation(List<LocationModel> list) {
        ArrayList<LocationModel> newList = new ArrayList<>();
        Set<LocationModel> locationSet = new LinkedHashSet<>();

        for (LocationModel locationModel : list) {
            if (locationSet.add(locationModel)) {
                newList.add(locationModel);
            }
        }

        return newList;
    }

    @Override
    protected void loadDataFromDatabase(int currentIndex) {
        // Each call replaces mGetLocationAsync, so onDestroy cancels only the most recent task.
        // The thread pool lets tasks run in parallel instead of on AsyncTask's serial default.
        mGetLocationAsync = new GetLocationAsync(currentIndex);
        mGetLocationAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void setAdapter() {
        // The first call wraps mList in a new adapter. Later calls reattach it if the view lost
        // it, and otherwise just report the change.
        if (mAdapter == null) {
            mAdapter = new OutletRecyclerviewAdapter(mList, this);
            mFragmentSearchOutletBinding.recyclerview.setAdapter(mAdapter);
        } else {
            if (mFragmentSearchOutletBinding.recyclerview.getAdapter() == null)
                mFragmentSearchOutletBinding.recyclerview.setAdapter(mAdapter);
            else mAdapter.notifyDataSetChanged();
        }

        // An empty or null list shows the "no outlet found" text, and a non-empty list hides it.
        if (mList == null || mList.isEmpty()) {
            mFragmentSearchOutletBinding.emptyListTextview.setVisibility(View.VISIBLE);
            mFragmentSearchOutletBinding.emptyListTextview.setText(getString(R.string.no_outlet_found));
        } else {
            mFragmentSearchOutletBinding.emptyListTextview.setVisibility(View.GONE);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOutletItemClick(LocationModel locationModel) {
        if (mSearchOutletFragmentListener != null) mSearchOutletFragmentListener.onOutletClick(locationModel);
    }

    @Override
    public void onOutletResultClick(LocationModel locationModel) {
        if (mSearchOutletFragmentListener != null) mSearchOutletFragmentListener.onOutletResultClick(locationModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the task's thread, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so no view is touched after destruction.
        if (mOutletListApiCall != null && !mOutletListApiCall.isCanceled()) mOutletListApiCall.cancel();
        if (mGetLocationAsync != null) mGetLocationAsync.cancel(true);
    }

    private class GetLocationAsync extends AsyncTask<Void, Void, Void> {

        int currentIndex;
        private String field;
        private String mQuery;
        // mList is shown by the adapter, so the rows found are added to it on the main thread.
        private final List<LocationModel> mFound = new ArrayList<>();

        public GetLocationAsync(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread when the task starts, so a filter change after that,
            // which also clears the text, does not affect this query. The strings are Realm field
            // names.
            mQuery = mFragmentSearchOutletBinding.outletSearchEdittext.getQuery().toString().trim();
            // Uses the same choice order as getSearchParamAsSelectedFilter, but with Realm field
            // names.
            if(mCheckedId == R.id.outlet_name_radiobutton)
            {
                field = "locationName";
            }
            else if(mCheckedId == R.id.outlet_address_radiobutton)
            {
                field = "streetAddress";
            }
            else
            {
                field = "locationCode";
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the default index runs the query. Any other index leaves mFound empty, so later
            // pages append nothing and all matches arrive at once.
            if (currentIndex == getDefaultIndex()) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    String query = mQuery;
                    Log.i("size: ",""+realm.where(LocationModel2.class).findAll().size());
                    RealmQuery realmQuery = realm.where(LocationModel2.class).contains(field, query, Case.INSENSITIVE);
                    // Address search also matches city, state or country. For example, the query
                    // "par" finds a row whose city contains "Par" even if its street does not.
                    if(field.equals("streetAddress"))
                    {
                        realmQuery.or()
                            .contains("city", query, Case.INSENSITIVE)
                            .or()
                            .contains("state", query, Case.INSENSITIVE)
                            .or()
                            .contains("country", query, Case.INSENSITIVE);
                    }
                    List<LocationModel2> list = realmQuery.findAll();
                    if (null != list && !list.isEmpty()) {
                        for (LocationModel2 model : list
                                ) {
                            // Copies each row into a plain LocationModel, because Realm-managed
                            // objects are tied to this thread and this Realm instance, which is
                            // closed below.
                            LocationModel locationModel = new LocationModel();
                            locationModel.setLocationId(model.getLocationId());
                            locationModel.setLocationCode(model.getLocationCode());
                            locationModel.setLocationName(model.getLocationName());
                            locationModel.setStreet_address(model.getStreet_address());
                            locationModel.setCountry(model.getCountry());
                            locationModel.setCity(model.getCity());
                            locationModel.setPostalCode(model.getPostalCode());
                            locationModel.setLatitude(model.getLatitude());
                            locationModel.setLongitude(model.getLongitude());
                            mFound.add(locationModel);
                        }
                    }
                }catch (Exception e)
                {
                    // Errors are only printed. Rows found before the failure are still shown.
                    e.printStackTrace();
                }
                // Placed after the catch so the Realm instance is closed even when the query
                // throws an Exception.
                realm.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, where mList can be changed safely for the adapter.
            mList.addAll(mFound);
            setAdapter();
            hideProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        // While loading, the empty-list text is hidden and swipe-to-refresh is disabled.
        // hideProgressBar turns swipe-to-refresh back on.
        super.showProgressBar();
        mFragmentSearchOutletBinding.emptyListTextview.setVisibility(View.GONE);
        mFragmentSearchOutletBinding.swipeToRefreshLayout.setEnabled(false);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        mFragmentSearchOutletBinding.swipeToRefreshLayout.setEnabled(true);
    }

    @Override
    protected boolean isSearchAvailable() {
        return true;
    }


    /**
     * Implemented by the hosting activity and obtained through the cast in onAttach. Both calls
     * are skipped while the field is null.
     */
    public interface SearchOutletFragmentListener {
        void onOutletClick(LocationModel locationModel);

        void onOutletResultClick(LocationModel locationModel);
    }

    /**
     * The values returned by getSearchParamAsSelectedFilter for each selected filter.
     */
    public interface RequestKey {
        String LOCATIONNAME = "LocationName";
        String ADDRESS = "Address";
        String OUTLETCODE = "OutletCode";
    }
}
