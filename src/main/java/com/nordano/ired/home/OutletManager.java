/*
 * Downloads the full outlet list into Realm, page by page, as soon as it is constructed.
 * downloadOutlets requests 500 outlets per page starting at index 1. A successful first page first
 * deletes every stored LocationModel2, and each successful page is inserted or updated by primary
 * key. downloadOtherOutlets asks for the next index while the last page was non-empty. The chain
 * ends at the first empty page, non-200 code, false success flag or network failure, and each of
 * these ends calls onDownloadOutletsSuccess once.
 */
package com.nordano.ired.home;

import android.content.Context;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.home.model.OutletListResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletManager {
    private static final String TAG = OutletManager.class.getSimpleName();
    private int mResultSuccessCount;
    private int mTotalPage;
    private Context mContext;
    private OutletManagerListener mOutletManagerListener;
    private static final int PAGE_SIZE=500;

    public interface OutletManagerListener {
        void onDownloadOutletsSuccess();
    }

    /**
     * Construction starts the download, so the listener is assigned first, before downloadOutlets
     * can use it.
     */
    public OutletManager(Context context, OutletManagerListener outletManagerListener) {
        mContext = context;
        mOutletManagerListener = outletManagerListener;
        downloadOutlets(getDefaultIndex());
    }

    /**
     * Pages are numbered from 1 here.
     */
    private int getDefaultIndex() {
        return 1;
    }

    private void downloadOutlets(final int index) {

        Bugfender.d(TAG,"Outlet list Download API ");

        GetDataService getDataService = RetrofitClientInstance.getClient(PreferenceManager.getInstance(mContext)
                .getPrefixIndex(0)).create(GetDataService.class);
        Bugfender.d(TAG," --"+"index"+index);
        getDataService.getOutletList(PreferenceManager.getInstance(
                mContext).getAuthtoken(),index,PAGE_SIZE).enqueue(new Callback<OutletListResponse>() {
            @Override
            public void onResponse(Call<OutletListResponse> call, Response<OutletListResponse> response) {
                // A non-200 code or a false success flag ends the chain through the same callback
                // as a finished download.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().success) {
                        // Clear previous records before storing the first page, once the server
                        // has answered it, so an error keeps the stored outlets
                        if (index == getDefaultIndex())
                            deletePreviousRecords();
                        // Each page is merged by primary key into what is already stored.
                        storeOutletsIntoDatabase(getDefaultIndex(), response.body().locations);
                        downloadOtherOutlets(index + 1, response.body().locations);    // Can run into forever loop
                    } else
                        mOutletManagerListener.onDownloadOutletsSuccess();
                } else
                    mOutletManagerListener.onDownloadOutletsSuccess();
            }

            @Override
            public void onFailure(Call<OutletListResponse> call, Throwable t) {
                // A network failure also ends the chain with the same callback.
                Log.i(OutletManager.class.getSimpleName(), "error");
                mOutletManagerListener.onDownloadOutletsSuccess();
            }
        });
    }

    // Downloads the next page as long as the current page returned outlets
    private void downloadOtherOutlets(int currentPage, List<LocationModel2> locationList) {

        // For example, pages 1 to 3 returning 500, 500 and 200 outlets lead to a request for page
        // 4; only a page that comes back empty or null fires the listener here.
        if (locationList != null && !locationList.isEmpty())
            downloadOutlets(currentPage);
        else
            mOutletManagerListener.onDownloadOutletsSuccess();
    }

    private void deletePreviousRecords() {
        // Removes every LocationModel2 in its own transaction, before the first page is inserted
        // in a second one.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Runs only for a successful answer to the first page; an error or a network failure
        // skips it.
        realm.delete(LocationModel2.class);
        realm.commitTransaction();
        realm.close();
    }

    private synchronized void storeOutletsIntoDatabase(int currentIndex, final List<LocationModel2> locationModelList) {
        // try-with-resources closes the Realm even if the transaction throws; executeTransaction
        // commits on return and rolls back if the lambda throws.
        try (Realm realm = Realm.getDefaultInstance()) {
               realm.executeTransaction(realm1 -> {
                if (locationModelList != null && !locationModelList.isEmpty()) {
                    // insertOrUpdate overwrites rows with matching primary keys and adds the rest;
                    // a null or empty page writes nothing.
                    realm1.insertOrUpdate(locationModelList);
                    Log.i("OutletManager", "insertOrUpdate: " + currentIndex);
                }
                // Counts all outlets stored after this page, for the log only.
                RealmResults<LocationModel2> items = realm.where(LocationModel2.class).findAll();
                Log.i("OutletManager", "Size: " + items.size());
            });
        }
    }

}
