/*
 * Stand-in for the Maps SDK's UiSettings (the served SDK needs Google Play services, which cannot
 * run here). The stand-in map draws no toolbar; the setting is only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    // The SDK shows the map toolbar unless told otherwise
    private boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }
}
