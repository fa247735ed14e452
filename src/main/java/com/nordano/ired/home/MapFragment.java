/*
 * Shows outlets as markers on a Google map and reports info-window clicks to the host activity.
 * The map arrives asynchronously: onViewCreated requests it, and onMapReady stores it, installs
 * the info-window adapter and click listeners, then replays any list that showMarker received
 * while the map was still null. showMarker rebuilds the markers and a marker-id-to-location table.
 * Both the info-window adapter and onInfoWindowClick read that table to find the outlet behind a
 * marker. Clicking a marker zooms to it, and clicking its info window is debounced and handed to
 * the host through MapFragmentListener.
 */
package com.nordano.ired.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseFragment;
import com.nordano.ired.home.model.LocationModel;

import java.util.ArrayList;
import java.util.Hashtable;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    /**
     * Null until onMapReady runs; showMarker checks it to decide between drawing now and
     * deferring.
     */
    private GoogleMap mGoogleMap;
    private MapFragmentListener mMapFragmentListener;
    /**
     * Last list passed to showMarker, kept so onMapReady can draw it if it arrived before the map.
     */
    private ArrayList<LocationModel> mLocationList;
    /**
     * Maps each marker's id to its outlet; a fresh table replaces it on every showMarker call made
     * while the map exists, so ids of cleared markers no longer resolve.
     */
    private Hashtable<String, LocationModel> mMarkersHashtable;
    /**
     * Set when showMarker ran before the map existed; onMapReady then calls showMarker again with
     * mLocationList.
     */
    private boolean mLoadMarkerAsGoogleMapIsNull;
    /**
     * Time of the last accepted info-window click in elapsedRealtime milliseconds; it starts at 0,
     * so the first click passes.
     */
    long mLastClickTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map lives in a child fragment of this layout; getMapAsync calls onMapReady later, so
        // nothing here may use mGoogleMap yet.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(MapFragment.this);
        // Looks up a view inside the map fragment's own view by a numeric id; when it exists and
        // sits in a RelativeLayout, the steps below move it to the bottom-left corner.
        View locationButton = mapFragment.getView().findViewById(Integer.parseInt("2"));
        if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            // position on bottom left
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Passing 0 removes the right and top anchors, which would otherwise conflict with the
            // left and bottom ones just set.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

            // 10 dp converted to pixels for the current screen and truncated by the cast; at
            // density 2.0 this gives 20 px on every side.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, getResources().getDisplayMetrics());

            layoutParams.setMargins(margin, margin, margin, margin);
            locationButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MapFragmentListener, otherwise this cast throws
        // ClassCastException on attach.
        mMapFragmentListener = (MapFragmentListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The older attach overload does the same cast, so the listener is set whichever overload
        // the platform calls.
        mMapFragmentListener = (MapFragmentListener) activity;
    }

    /**
     * Stores the list, then either draws it at once or marks it pending when the map is not ready.
     * Drawing clears all markers and the id table, skips unusable entries and fits the camera
     * around the rest.
     */
    public void showMarker(ArrayList<LocationModel> locationList) {
        mLocationList = locationList;
        if (mGoogleMap != null) {
            mGoogleMap.clear();
            mMarkersHashtable = new java.util.Hashtable<>();

            if (mLocationList != null && mLocationList.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean hasMarker = false;

                for (LocationModel location : mLocationList) {

                    // For example, an outlet at latitude 0.0 and longitude 10.5 is skipped, as is
                    // one with a null longitude; such entries get no marker and no table entry.
                    if (location == null || location.realmGet$latitude() == null || location.realmGet$latitude() == 0 ||
                            location.realmGet$longitude() == null || location.realmGet$longitude() == 0) {
                        continue;
                    }

                    LatLng outletLatLng = new LatLng(location.realmGet$latitude(), location.realmGet$longitude());
                    builder.include(outletLatLng);

                    MarkerOptions marker = new MarkerOptions().position(outletLatLng);
                    final Marker newMarker = mGoogleMap.addMarker(marker);
                    // The marker id is the key that the info-window adapter and onInfoWindowClick
                    // use to get back to this outlet.
                    mMarkersHashtable.put(newMarker.getId(), location);
                    hasMarker = true;
                }

                // Bounds can only be built when at least one point was included
                if (hasMarker) {
                    int padding = 100; // offset from edges of the map in pixels
                    // Frames every included point with 100 px padding; with a single point the
                    // bounds collapse to that point.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                    mGoogleMap.moveCamera(cu);
                }

                // Cleared only inside the non-empty branch; a null or empty list leaves the flag
                // as it was.
                mLoadMarkerAsGoogleMapIsNull = false;
            }
        } else {
            // Map not ready yet: onMapReady will redraw mLocationList.
            mLoadMarkerAsGoogleMapIsNull = true;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Only the my-location layer needs a location permission; the listeners, the info adapter
        // and any pending list are set up without one.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        // Installed here so that getInfoWindow, not the default window, renders each marker's
        // window.
        mGoogleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
        // Hides the map toolbar that the map otherwise shows when a marker is selected.
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Replays a list that showMarker received while mGoogleMap was still null.
        if (mLoadMarkerAsGoogleMapIsNull)
            showMarker(mLocationList);
    }

    /**
     * Returning false lets the map also run its default marker-click handling after this code has
     * shown the window and moved the camera to zoom level 18 on the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        // Ignore repeated clicks within 700 ms.
        if (SystemClock.elapsedRealtime() - mLastClickTime<700) {
            return;
        }
        // Only accepted clicks update the timestamp: clicks at 10,000 ms and 10,500 ms drop the
        // second (500 < 700), while a third at 10,800 ms passes because 800 ms have gone by since
        // the first.
        mLastClickTime = SystemClock.elapsedRealtime();

        // Markers missing from the current table give null and are ignored.
        LocationModel location = mMarkersHashtable.get(marker.getId());
        if (location != null)
            mMapFragmentListener.onOutletClick(location);
    }

    /**
     * Renders the whole info window from custome_marker_info, filled from the outlet that the
     * marker id maps to.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private Context mContext;

        CustomInfoWindowAdapter(Context context) {
            mContext = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // mContext is the fragment's activity, so the cast to Activity holds; the view is
            // inflated without a parent, which is why the lint warning is suppressed.
            @SuppressLint("InflateParams")
            View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.custome_marker_info, null);
            LocationModel location = mMarkersHashtable.get(marker.getId());
            // A marker with no table entry still gets the unfilled layout rather than the default
            // window.
            if (location != null) {
                TextView txt_locationName = view.findViewById(R.id.txt_locationName);
                txt_locationName.setText(location.realmGet$locationName());

                TextView txt_distance = view.findViewById(R.id.txt_distance);
                txt_distance.setText(location.realmGet$distance());

                TextView txt_address = view.findViewById(R.id.txt_address);
                txt_address.setText(location.getAddress());
            }
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * Host callback that receives the outlet whose info window was clicked.
     */
    public interface MapFragmentListener {
        void onOutletClick(LocationModel location);
    }
}
