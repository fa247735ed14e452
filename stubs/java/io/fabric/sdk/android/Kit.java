/*
 * Stand-in for the Fabric SDK's Kit base class (crash reporting service, not served). Fabric.with
 * takes kits as its varargs, so Crashlytics must be one.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
