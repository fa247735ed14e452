/*
 * Stand-in for the Maps SDK's CameraUpdate (the served SDK needs Google Play services, which cannot
 * run here). Made by CameraUpdateFactory: either a target with an optional zoom, or bounds to
 * show.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng mTarget;
    /**
     * Null keeps the current zoom.
     */
    final Float mZoom;
    final LatLngBounds mBounds;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }
}
