package com.nordano.ired.utils;

/**
 * Facts about the device that are sent with a session.
 */
public class SystemUtils {

    /**
     * The Android release, for example "10".
     */
    public static String getAndroidVersionName() {
        return AppInfoUtils.getOSVersion();
    }
}
