/*
 * Stand-in for the Bugfender remote logging SDK. The only served version (0.8.4) lacks
 * enableCrashReporting() and fails bytecode verification on this JVM, and there is no remote
 * service to send to here. It keeps the static calls the app makes and writes each log line to
 * android.util.Log instead.
 */
package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Bugfender {

    private Bugfender() {
    }

    /**
     * Nothing is sent anywhere, so the app key is not kept. The debug flag only decided whether
     * the SDK echoed its lines to logcat, which this stand-in always does.
     */
    public static void init(Context context, String appKey, boolean debug) {
        Log.i("Bugfender", "logging to logcat only");
    }

    /**
     * Crashes already reach logcat through the default handler, so there is nothing to add.
     */
    public static void enableCrashReporting() {
    }

    /**
     * UI events were only recorded to be sent to the service; nothing is recorded here.
     */
    public static void enableUIEventLogging(Application application) {
    }

    /**
     * The lines written below already go to logcat, so there is nothing to capture.
     */
    public static void enableLogcatLogging() {
    }

    public static void d(String tag, String text) {
        // Callers pass throwable.getMessage() and such, which can be null. A remote logger takes
        // that, while Log.d would throw, so null is written as "null".
        Log.d(tag, String.valueOf(text));
    }

    public static void e(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }
}
