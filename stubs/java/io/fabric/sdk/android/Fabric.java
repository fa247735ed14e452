/*
 * Stand-in for the Fabric SDK entry point (crash reporting service, not served, and no service to
 * report to here). with() sets Fabric up once per process; the kits it is given do no work, so
 * none is started.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric sInstance;

    private Fabric() {
    }

    /**
     * The first call sets Fabric up; later calls return the same instance, as the application may
     * be created more than once in one process.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        return sInstance;
    }
}
