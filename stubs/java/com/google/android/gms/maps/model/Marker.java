/*
 * Stand-in for the Maps SDK's Marker (the served SDK needs Google Play services, which cannot run
 * here). A marker on a stand-in GoogleMap: an id unique on its map, a position, and the map it
 * asks to show its info window.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final String mId;
    private final LatLng mPosition;
    private final GoogleMap mGoogleMap;

    /**
     * Made by GoogleMap.addMarker.
     */
    public Marker(String id, LatLng position, GoogleMap googleMap) {
        mId = id;
        mPosition = position;
        mGoogleMap = googleMap;
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * The map asks its info window adapter for the window and shows it over the map.
     */
    public void showInfoWindow() {
        mGoogleMap.showInfoWindow(this);
    }
}
