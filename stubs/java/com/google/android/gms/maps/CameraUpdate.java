/*
 * Stand-in for the Maps SDK's CameraUpdate (the served SDK needs Google Play services, which cannot
 * run here). Made by CameraUpdateFactory; the stand-in map has no camera to move, so it holds
 * nothing.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
