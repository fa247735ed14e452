/*
 * Stand-in for the Maps SDK's OnMapReadyCallback (the served SDK needs Google Play services, which
 * cannot run here). SupportMapFragment.getMapAsync hands the map to it.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
