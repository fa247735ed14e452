/*
 * Stand-in for the Maps SDK's MarkerOptions (the served SDK needs Google Play services, which
 * cannot run here). The app only sets the position.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
