/*
 * Stand-in for the permission helper library (a private library, not served). It checks the
 * dangerous permissions that the app's manifest asks for, requests the missing ones, and reports
 * to the CPCallback: isGranted() when all are granted, onStopApp() when one is refused.
 */
package com.insigmainc.permissionutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {

    private static final String TAG = CheckPermission.class.getSimpleName();
    /**
     * Kept apart from GetLocationUtils' 900-902, since the host forwards every result to both.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 800;

    private Activity mActivity;
    // Optional fragment that asks instead of the activity, so the result reaches the fragment
    private Fragment mFragment;
    private CPCallback mCallback;

    public CheckPermission(Activity activity, Fragment fragment, CPCallback callback) {
        mActivity = activity;
        mFragment = fragment;
        mCallback = callback;
    }

    /**
     * Calls isGranted() at once when nothing is missing. Otherwise the missing permissions are
     * requested and the answer comes through onRequestPermissionsResult.
     */
    public void IsPermissionsGranted() {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : getDangerousPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        if (missingPermissions.isEmpty()) {
            mCallback.isGranted();
        } else if (mFragment != null) {
            mFragment.requestPermissions(missingPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(mActivity, missingPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * This stand-in never opens a screen for a result (such as the app settings), so no result is
     * its own. It is still here because the host forwards every result to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A single refusal is enough for onStopApp(). An empty result means the request was
     * interrupted, not answered, so nothing is reported.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                mCallback.onStopApp();
                return;
            }
        }
        mCallback.isGranted();
    }

    /**
     * The permissions the manifest asks for whose protection level is dangerous, i.e. those the
     * user grants at run time. A permission the device does not know is left out, since it could
     * not be granted anyway.
     */
    private List<String> getDangerousPermissions() {
        List<String> dangerousPermissions = new ArrayList<>();
        PackageManager packageManager = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions == null) {
                return dangerousPermissions;
            }
            for (String permission : packageInfo.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        dangerousPermissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG, "unknown permission " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "own package not found", e);
        }
        return dangerousPermissions;
    }
}
