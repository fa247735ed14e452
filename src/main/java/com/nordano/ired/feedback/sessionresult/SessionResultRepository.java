/*
 * Fetches session results for one outlet. Each call builds a GetDataService on the client for the
 * stored prefix at index 0 and sends the stored auth token with the outlet code. The request is
 * queued, so the result reaches callback asynchronously.
 */
package com.nordano.ired.feedback.sessionresult;

import android.content.Context;

import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.feedback.sessionresult.model.SessionResultResponse;

import retrofit2.Callback;

public class SessionResultRepository {
    private Context mContext;
    public SessionResultRepository(Context context) {
        this.mContext = context;
    }
    public void getSessionResult(String outletCode, Callback<SessionResultResponse> callback){
        GetDataService getDataService = RetrofitClientInstance.getClient(PreferenceManager.getInstance(mContext).getPrefixIndex(0)).create(GetDataService.class);
        getDataService.getSessionResult(PreferenceManager.getInstance(mContext).getAuthtoken(),outletCode).enqueue(callback);
    }
}
