/*
 * Fetches a scene result from the network service and clears stored scene-result records for one
 * outlet. getSceneResult builds a Retrofit service from the stored prefix index, enqueues the
 * request with the stored auth token, and records the call so onDestroy can cancel it later.
 * deleteSceneResultIfRequired works on the local Realm store, removing each record type of a
 * result tree for an outlet when its currentDate is before DateAndTimeUtils.getCustomDate().
 */
package com.nordano.ired.feedback.sceneresult;

import android.content.Context;

import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.feedback.sceneresult.model.BrandType;
import com.nordano.ired.feedback.sceneresult.model.CategoryType;
import com.nordano.ired.feedback.sceneresult.model.Coordinates;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sceneresult.model.SceneSubResult;
import com.nordano.ired.feedback.sceneresult.model.SkuResult;
import com.nordano.ired.utils.DateAndTimeUtils;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class SceneResultRepository {

    private Context mContext;
    /**
     * Holds each call started by getSceneResult so onDestroy can reach it; entries stay in the
     * list after they finish or are cancelled.
     */
    private ArrayList<Call<SceneResultNew>> mCallList = new ArrayList<>();

    public SceneResultRepository(Context context) {
        this.mContext = context;
    }

    /**
     * Starts an asynchronous request, so the callback runs later, not before this returns. The
     * service takes sceneUid before sessionUid, and the base URL comes from prefix index 0.
     */
    public void getSceneResult(String sessionUid, String sceneUid, Callback<SceneResultNew> sceneResultCallback) {
        int urlPrefix = PreferenceManager.getInstance(mContext).getPrefixIndex(0);
        GetDataService dataService = RetrofitClientInstance.getClient(urlPrefix).create(GetDataService.class);
        Call<SceneResultNew> call = dataService.getSceneResultNew(PreferenceManager.getInstance(mContext).getAuthtoken(), sceneUid, sessionUid);
        call.enqueue(sceneResultCallback);
        // Recorded after enqueue because onDestroy can only cancel calls that are in this list.
        mCallList.add(call);
    }

    public void onDestroy() {
        for (Call<SceneResultNew> call : mCallList) {
            // Calls already cancelled are skipped; every other call in the list gets cancel(),
            // whether or not it has finished.
            if (!call.isCanceled())
                call.cancel();
        }
    }

    public void deleteSceneResultIfRequired(String outletCode) {
        // The default Realm instance opened here is closed in the finally block, so it is released
        // even when the transaction throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            // All six deletes run in one transaction and commit together; if one throws,
            // executeTransaction cancels the transaction and nothing is removed.
            realm.executeTransaction(realm1 -> {
                // Matches only records with this exact outletCode and a currentDate strictly
                // earlier than getCustomDate(); records dated at or after that value stay. The
                // same filter repeats for each type below.
                realm1.where(SceneResultNew.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
                realm1.where(SceneSubResult.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
                realm1.where(SkuResult.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
                realm1.where(CategoryType.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
                realm1.where(BrandType.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
                realm1.where(Coordinates.class).equalTo("outletCode", outletCode).lessThan("currentDate", DateAndTimeUtils.getCustomDate()).findAll().deleteAllFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
