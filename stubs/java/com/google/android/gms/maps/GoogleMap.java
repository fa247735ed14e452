/*
 * Stand-in for the Maps SDK's GoogleMap (the served SDK needs Google Play services, which cannot
 * run here, so no real map ever reaches getMapAsync). It draws no tiles. It keeps the markers
 * added until clear(), the listeners, the info window adapter and the camera position. An info
 * window is shown as the adapter's view over the map, and tapping that view is an info window
 * click. As a real map gets marker and info window taps through touches, clickMarker and
 * clickInfoWindow are the plain entry points for a test to do the same.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    /**
     * The map view of the SupportMapFragment; the info window is added to it.
     */
    private final ViewGroup mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * Counts every marker ever added, so an id is never given twice, not even after clear().
     */
    private int mMarkerCount;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private boolean mMyLocationEnabled;
    // The whole world, until the app moves the camera
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private View mInfoWindowView;

    GoogleMap(ViewGroup mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mMarkerCount++, options.getPosition(), this);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Removes every marker and the info window; listeners and the adapter stay.
     */
    public void clear() {
        mMarkers.clear();
        hideInfoWindow();
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Bounds put the camera on their centre at the current zoom, since the zoom that fits them
     * depends on the screen, which the stand-in does not draw.
     */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.mBounds != null ? update.mBounds.getCenter() : update.mTarget;
        float zoom = update.mZoom != null ? update.mZoom : mCameraPosition.zoom;
        mCameraPosition = new CameraPosition(target, zoom);
    }

    /**
     * Nothing is drawn, so the camera gets where it is going at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * A tap on the marker. When no listener takes it (none set, or it returns false) the map does
     * what a real one does: it centres on the marker and shows its info window.
     */
    public void clickMarker(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /**
     * A tap on the marker's info window.
     */
    public void clickInfoWindow(Marker marker) {
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * What Marker.showInfoWindow does: the adapter's getInfoWindow view, or else its
     * getInfoContents view, replaces the window shown before. A marker that is no longer on the
     * map, or one the adapter gives no view for, shows nothing; the markers here have no title
     * for a default window.
     */
    public void showInfoWindow(Marker marker) {
        if (!mMarkers.contains(marker)) {
            return;
        }
        hideInfoWindow();
        if (mInfoWindowAdapter == null) {
            return;
        }
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            // A real info window is a picture of the view, so a tap anywhere on it is one click
            // of the window, never of a view inside it.
            window.setOnClickListener(v -> clickInfoWindow(marker));
            mMapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mInfoWindowView = window;
        }
    }

    private void hideInfoWindow() {
        if (mInfoWindowView != null) {
            mMapView.removeView(mInfoWindowView);
            mInfoWindowView = null;
        }
    }

    public interface OnMarkerClickListener {

        /**
         * Returns true when the click is handled, so the map does not run its own behaviour.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {

        /**
         * The whole window, or null to use getInfoContents.
         */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
