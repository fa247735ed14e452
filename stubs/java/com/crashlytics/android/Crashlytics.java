/*
 * Stand-in for the Crashlytics kit (crash reporting service, not served, and no service to report
 * to here). It is only handed to Fabric.with(), so it is an empty Kit.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
