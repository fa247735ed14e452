/*
 * Stand-in for the Maps SDK's CameraPosition (the served SDK needs Google Play services, which
 * cannot run here). Where a stand-in GoogleMap's camera points: its target and zoom.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
