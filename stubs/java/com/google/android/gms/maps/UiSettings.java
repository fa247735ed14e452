/*
 * Stand-in for the Maps SDK's UiSettings (the served SDK needs Google Play services, which cannot
 * run here). The stand-in map draws no toolbar, so the setting changes nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
