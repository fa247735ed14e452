package com.nordano.ired.utils;

import android.content.Context;

/**
 * Connectivity checks. Both look only at the active network, not at whether the server answers.
 */
public class NetworkUtils {

    /**
     * Quiet check, for work that is simply skipped offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.CheckNetworkNoMessage(context);
    }

    /**
     * Check before a request the user asked for: when offline it shows a toast, errorMessage or
     * the "network not available" text when errorMessage is empty, and returns false.
     */
    public static boolean isInternetConnected(Context context, String errorMessage) {
        return CommonUtils.CheckNetwork(context, errorMessage);
    }
}
