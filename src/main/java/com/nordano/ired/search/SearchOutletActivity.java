/*
 * Hosts the outlet search fragment, shows a progress bar until the outlet list is stored as
 * downloaded, and handles the outlet taps the fragment forwards. onCreate adds the fragment, sets
 * the bar from the download flag in PreferenceManager, and registers a local receiver so a
 * "download_outlets_done" broadcast checks that flag again. The receiver is unregistered in
 * onDestroy. A plain outlet tap opens FeedbackActivity. A result tap builds a FeedbackViewModel
 * and requests data whose Retrofit callback either stores the body and opens KoPurityActivity or
 * shows a toast.
 */
package com.nordano.ired.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.activity.KoPurityActivity;
import com.nordano.ired.feedback.model.FeedbackViewModel;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.utils.Constants;
import com.nordano.ired.utils.FragmentHelper;
import com.nordano.ired.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class SearchOutletActivity extends BaseActivity implements SearchOutletFragment.SearchOutletFragmentListener {
    private static final String TAG = SearchOutletActivity.class.getSimpleName();
    private ProgressBar mProgressBar;
    private LocalBroadcastManager mLocalBroadcastManager;
    private FeedbackViewModel mFeedbackViewModel;
    /**
     * The broadcast only triggers a fresh read of the stored flag, so the bar hides only once
     * PreferenceManager reports the outlets as downloaded.
     */
    private BroadcastReceiver mLocalBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("download_outlets_done")) {
                handleDownloadingOutletProgressVisibility();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_outlet);
        setToolBar((Toolbar) findViewById(R.id.toolbar), true);
        setTitle(mLanguage.get("Search", "Search"));

        loadSearchOutletFragment();

        initViews();

        registerLocalBroadCastReceiver();
    }

    private void initViews() {
        mProgressBar = findViewById(R.id.progress_bar);
        // Setting visibility here covers a download that finished before this screen opened, when
        // no broadcast will arrive.
        handleDownloadingOutletProgressVisibility();
    }

    private void loadSearchOutletFragment() {
        FragmentHelper.addFragment(this, R.id.fragment_container, SearchOutletFragment.class.getSimpleName(), new SearchOutletFragment());
    }

    private void registerLocalBroadCastReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mLocalBroadCastReceiver, getLocalIntentFilter());
    }

    private IntentFilter getLocalIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_outlets_done");
        return filter;
    }

    /**
     * The bar is VISIBLE while the flag is false and GONE once it is true.
     */
    private void handleDownloadingOutletProgressVisibility() {
        mProgressBar.setVisibility(PreferenceManager.getInstance(this).isOutletsDownloaded() ?
                View.GONE :
                View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the search keyboard so it does not stay open while another screen covers this one.
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onOutletClick(LocationModel locationModel) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("outlet_model", locationModel);
        startActivityForResult(intent, Constants.RequestCodes.FEEDBACK_PAGE_REQUEST_CODE);
    }

    @Override
    public void onOutletResultClick(LocationModel locationModel) {
        showProgressBar();
        // A new view model is made for each tap, and the callback reads the outlet code and name
        // from this field, so it uses the outlet tapped most recently.
        mFeedbackViewModel = new FeedbackViewModel(this, locationModel, false);
        mFeedbackViewModel.getSoviSocviData(mSoviSocviNewCallback, mFeedbackViewModel.getOutletCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void unRegisterLocalBroadCastReceiver() {
        if (mLocalBroadcastManager != null)
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadCastReceiver);
    }

    private retrofit2.Callback<String> mSoviSocviNewCallback = new retrofit2.Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {

            // The body counts as a result only if it is non-null and contains the R.string.data
            // text; it is stored whole before KoPurityActivity opens with the code and name as
            // extras, and the progress bar is hidden in both branches.
            if (response.body() != null && response.body().contains(SearchOutletActivity.this.getString(R.string.data))) {
                PreferenceManager.getInstance(SearchOutletActivity.this).setKoPurityData(response.body());
                startActivity(new Intent(SearchOutletActivity.this, KoPurityActivity.class)
                        .putExtra("storeCode", mFeedbackViewModel.getOutletCode().toString())
                        .putExtra("storeName", mFeedbackViewModel.getOutletName().toString()));
            } else {
                showToast("No result found");
            }
            hideProgressBar();
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // On a network or parse failure the bar is hidden first, then the error is reported
            // through the base class.
            hideProgressBar();
            displayRetrofitError(t, TAG);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering if onCreate never reached registration.
        unRegisterLocalBroadCastReceiver();
    }
}
