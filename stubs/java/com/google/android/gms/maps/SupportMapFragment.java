/*
 * Stand-in for the Maps SDK's SupportMapFragment (the served SDK needs Google Play services, which
 * cannot run here, so its map never reaches getMapAsync). Its view is an empty FrameLayout, the
 * stand-in GoogleMap's surface, and getMapAsync hands that map to the callback once the view
 * exists. A test gets the same map by calling getMapAsync on the fragment itself.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for a map, as the map exists only while the fragment has a view.
     */
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private GoogleMap mGoogleMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mGoogleMap = new GoogleMap(mapView);
        return mapView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view brings a new map; callbacks asked for later wait for it.
        mGoogleMap = null;
    }

    /**
     * The callback runs on the main thread, later, even when the map is there already, as with
     * the SDK.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        mPendingCallbacks.add(callback);
        if (mGoogleMap != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        mMainHandler.post(() -> {
            // The view may have gone before this ran; the callbacks then wait for the next one.
            if (mGoogleMap == null) {
                return;
            }
            List<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingCallbacks);
            mPendingCallbacks.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(mGoogleMap);
            }
        });
    }
}
