/*
 * Stand-in for the Maps SDK's GoogleMap (the served SDK needs Google Play services, which cannot
 * run here, so no real map ever reaches getMapAsync). It draws no tiles and has no camera. It
 * keeps the markers added until clear(), the listeners and the info window adapter. An info
 * window is shown as the adapter's view over the map, and tapping that view is an info window
 * click. As a real map gets marker taps through touches, clickMarker is the plain entry point
 * for a test to do the same.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
     * Nothing is drawn, so there is no camera to move.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    /**
     * There is no device position on a map that draws nothing.
     */
    public void setMyLocationEnabled(boolean enabled) {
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
     * what a real one does: it shows the marker's info window.
     */
    public void clickMarker(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    /**
     * A tap on the marker's info window.
     */
    private void clickInfoWindow(Marker marker) {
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
