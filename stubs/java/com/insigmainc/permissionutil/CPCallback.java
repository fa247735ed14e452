/*
 * Stand-in for the callback of the permission helper library (a private library, not served).
 * CheckPermission reports its outcome through it.
 */
package com.insigmainc.permissionutil;

public interface CPCallback {

    /**
     * Every dangerous permission the app asks for is granted.
     */
    void isGranted();

    /**
     * The user refused one of them, so the app cannot go on as intended.
     */
    void onStopApp();
}
