/*
 * Gets the device location for one activity or fragment. It asks for the location permissions,
 * prompts the user to turn location on, and then registers for updates on a provider chosen from
 * the system location mode. The host creates an instance and calls onCreate to start. It forwards
 * its onRequestPermissionsResult and onActivityResult calls so the permission and settings flows
 * re-enter initLocation, and it calls onDestroy to unregister. Each fix is kept in the latitude
 * and longitude fields, saved to preferences as strings and passed to an optional
 * LocationListenerUtils callback. Static helpers measure distance, reverse-geocode an address and
 * open a map route.
 */
package com.nordano.ired.utils.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nordano.ired.R;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetLocationUtils {
    /**
     * Passed to requestLocationUpdates as the minimum distance and minimum time: 0 metres and 100
     * ms, so the provider may report any movement as often as every 100 ms.
     */
    public static final float LOCATIONMANAGER_MINDISTANCE = 0.0f;
    public static final long LOCATIONMANAGER_MINTIME = 100;
    private static final String TAG = GetLocationUtils.class.getName();
    /**
     * Request codes that route results back here: 900 arrives in onRequestPermissionsResult, and
     * 901 (location settings) and 902 (app details settings) arrive in onActivityResult, where
     * each re-runs initLocation.
     */
    private static final int MULTIPLE_PERMISSIONS_REQUESTCODE = 900;
    private static final int LOCATION_ENABLE_REQUESTCODE = 901;
    private static final int LOCATION_PERMISSION_ENABLE_REQUESTCODE = 902;
    private static final boolean LOCATION_TEST_ENABLE = false;
    private static final double TEST_LAT = 10.73774;
    private static final double TEST_LONG = 106.72958;

    /**
     * Static, so it is shared by every instance; initLocation overwrites it on each run, and
     * getDistanceInMeters reads it only as the provider name for the Location objects it builds.
     */
    private static String provider = LocationManager.NETWORK_PROVIDER;

    private Activity activity;
    // Optional fragment that receives the permission and settings results
    private Fragment fragment;
    /**
     * Behaviour switches set once in the constructor: finish the activity when the user declines a
     * dialog, keep updates after the first fix, and re-initialise when the provider is switched
     * off.
     */
    private boolean mustLocationEnable;
    private boolean continueFetchlocation;
    private boolean locationalwaysenable;
    /**
     * Holds the last coordinates as strings so a later run can start from them when the system has
     * no last known location.
     */
    private PreferenceManager mSharedPreferences_Private;

    /**
     * Optional receiver of forwarded provider and location events; every call site checks it for
     * null first.
     */
    private LocationListenerUtils locationListenerUtils = null;
    /**
     * The manager and listener are set and cleared together: AddLocationManager creates the
     * listener, and RemoveLocationManager unregisters it and nulls both so the next initLocation
     * fetches a fresh manager.
     */
    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    /**
     * Stay 0.0 until a last known location, a stored preference or a live update is applied, and
     * isLocationAvailable reads 0.0 as no fix.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Set by the first delivered fix and never reset; LocationUpdateRequest only re-initialises
     * once it is true.
     */
    private boolean IsLocationChangedCalled;

    /**
     * Implemented by the host to receive the events MyLocationListener forwards after it has
     * updated this object's own state.
     */
    public interface LocationListenerUtils {
        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);

        void onLocationChanged(Location location);
    }

    /**
     * May be called before or after onCreate, because events are only forwarded when this field is
     * non-null at the moment they arrive.
     */
    public void setLocationListenerUtils(LocationListenerUtils locationListenerUtils) {
        this.locationListenerUtils = locationListenerUtils;
    }

    /**
     * A null fragment makes permission requests and settings screens go through the activity, so
     * results then arrive in the activity's callbacks, which must forward them here.
     */
    public GetLocationUtils(Activity activity, Fragment fragment, boolean mustLocationEnable, boolean continueFetchlocation, boolean locationalwaysenable) {
        this.activity = activity;
        this.fragment = fragment;
        this.mustLocationEnable = mustLocationEnable;
        this.continueFetchlocation = continueFetchlocation;
        this.locationalwaysenable = locationalwaysenable;
        this.mSharedPreferences_Private = PreferenceManager.getInstance(activity);
        this.IsLocationChangedCalled = false;
    }

    /**
     * Starts the whole flow; initLocation may return without any fix and finish later through the
     * permission or settings callbacks.
     */
    public void onCreate() {
        initLocation();
    }

    /**
     * Re-registers for updates only after at least one fix has arrived, for example to fetch again
     * after a one-shot fetch removed its listener.
     */
    public void LocationUpdateRequest() {
        if (IsLocationChangedCalled) {
            initLocation();
        }
    }

    /**
     * Central routine that every entry point and callback re-enters: it unregisters any previous
     * listener, picks the provider, checks the permissions, seeds the coordinates and registers
     * for updates, or else starts a permission request or the settings dialog.
     */
    private void initLocation() {
        RemoveLocationManager();
        // Chosen fresh from the system location mode on each run, so a mode change between runs
        // switches between the network and GPS providers.
        provider = getLocationProvider(activity);
        // Runtime permissions exist only from Android M onward; older versions take the else
        // branch, which runs the same setup without any check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int result_access_fine_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
            int result_access_coarse_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both fine and coarse permission must be granted here; if either is missing, the else
            // branch requests only the missing ones.
            if (result_access_fine_location == PackageManager.PERMISSION_GRANTED && result_access_coarse_location == PackageManager.PERMISSION_GRANTED) {
                // The setup runs only when no manager is held, so a manager kept from an earlier
                // run skips registration until RemoveLocationManager has cleared it.
                if (locationManager == null) {
                    locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                    Log.d(TAG, "Location Provider => " + provider);
                    //check location provider is enable or not
                    boolean isLocationManagerEnable = getLocationManager_Status();
                    if (isLocationManagerEnable) {
                        String latitudestring;
                        String longitudestring;
                        // Also replaces locationManager with the application-context service, and
                        // that instance is the one AddLocationManager later registers on.
                        Location location = getLastKnownLocation();
                        if (location != null) {
                            Log.d(TAG, "getLastKnownLocation Latitude => " + location.getLatitude() + " LastKnown Longitude => " + location.getLongitude());
                            setLatitude(location.getLatitude());
                            setLongitude(location.getLongitude());
                            latitudestring = String.valueOf(location.getLatitude());
                            longitudestring = String.valueOf(location.getLongitude());
                            mSharedPreferences_Private.setLatitude(latitudestring);
                            mSharedPreferences_Private.setLongitude(longitudestring);
                        } else {
                            Log.d(TAG, "location == null");
                            latitudestring = mSharedPreferences_Private.getLatitude();
                            longitudestring = mSharedPreferences_Private.getLongitude();
                            // Falls back to the stored strings only when both are non-empty;
                            // otherwise the coordinates keep their current values, 0.0 on a first
                            // run.
                            if (!TextUtils.isEmpty(latitudestring) && !TextUtils.isEmpty(longitudestring)) {
                                setLatitude(Double.parseDouble(latitudestring));
                                setLongitude(Double.parseDouble(longitudestring));
                            }
                        }
                        // Registers even when a starting value was found, so live fixes go on to
                        // replace the cached or stored coordinates.
                        AddLocationManager();

                    } else {
                        // Clears the pair so the next initLocation, run after the settings screen
                        // returns with code 901, passes the null check and starts over.
                        locationListener = null;
                        locationManager = null;
                        showLocationDialog();
                    }
                }
            } else {
                // Example: fine granted and coarse denied gives a list holding only coarse, and
                // the answer comes back in onRequestPermissionsResult with code 900.
                List<String> permissions = new ArrayList<>();
                if (result_access_fine_location != PackageManager.PERMISSION_GRANTED)
                    permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);

                if (result_access_coarse_location != PackageManager.PERMISSION_GRANTED)
                    permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!permissions.isEmpty()) {
                    // Asking through the fragment delivers the answer to the fragment's own
                    // onRequestPermissionsResult, which must call this object's method.
                    if (fragment != null) {
                        fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), MULTIPLE_PERMISSIONS_REQUESTCODE);
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), MULTIPLE_PERMISSIONS_REQUESTCODE);
                    }
                }
            }
        } else {
            // Same sequence as the branch above, but without permission checks, because the
            // permissions were granted when the app was installed.
            if (locationManager == null) {
                locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                Log.d(TAG, "Location Provider => " + provider);
                //check location provider is enable or not
                boolean isLocationManagerEnable = getLocationManager_Status();
                if (isLocationManagerEnable) {
                    String latitudestring;
                    String longitudestring;
                    Location location = getLastKnownLocation();
                    if (location != null) {
                        Log.d(TAG, "getLastKnownLocation Latitude => " + location.getLatitude() + " LastKnown Longitude => " + location.getLongitude());
                        setLatitude(location.getLatitude());
                        setLongitude(location.getLongitude());
                        latitudestring = String.valueOf(location.getLatitude());
                        longitudestring = String.valueOf(location.getLongitude());
                        mSharedPreferences_Private.setLatitude(latitudestring);
                        mSharedPreferences_Private.setLongitude(longitudestring);
                    } else {
                        Log.d(TAG, "location == null");
                        latitudestring = mSharedPreferences_Private.getLatitude();
                        longitudestring = mSharedPreferences_Private.getLongitude();
                        if (!TextUtils.isEmpty(latitudestring) && !TextUtils.isEmpty(longitudestring)) {
                            setLatitude(Double.parseDouble(latitudestring));
                            setLongitude(Double.parseDouble(longitudestring));
                        }
                    }
                    AddLocationManager();

                } else {
                    locationListener = null;
                    locationManager = null;
                    showLocationDialog();
                }

            }
        }
    }

    /**
     * @return the last know best location
     */
    private Location getLastKnownLocation() {
        // Overwrites the locationManager field, which initLocation has just set, so callers keep
        // using this instance afterwards.
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned, so a disabled provider can never supply the best
        // location.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // Returns null as soon as neither permission is held, which callers treat the same as
            // having no last known location.
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a smaller error radius: with GPS at 8 m and network
            // at 30 m, the GPS fix wins.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Shown when the chosen provider is off: OK opens the system location settings with code 901,
     * while declining or cancelling finishes the activity only when mustLocationEnable is set.
     */
    private void showLocationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.location_title));
            builder.setMessage(activity.getString(R.string.location_message));
            // The settings screen's result comes back through onActivityResult with code 901,
            // which re-runs initLocation to check the provider again.
            builder.setPositiveButton(activity.getString(R.string.alert_OK), (dialog, which) -> {
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, LOCATION_ENABLE_REQUESTCODE);
                    } else {
                        activity.startActivityForResult(intent, LOCATION_ENABLE_REQUESTCODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Declining and pressing back lead to the same outcome, so the negative button and the
            // cancel listener share one body.
            builder.setNegativeButton(activity.getString(R.string.alert_NO), (dialog, which) -> {
                try {
                    dialog.dismiss();
                    if (activity != null) {
                        if (mustLocationEnable) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            builder.setOnCancelListener(dialog -> {
                try {
                    dialog.dismiss();
                    if (activity != null) {
                        if (mustLocationEnable) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            Dialog dialog = builder.create();
            // Back still cancels and runs the cancel listener, but a tap outside the dialog does
            // nothing, so the user must make a choice.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called from the host's onActivityResult; both settings request codes simply re-run
     * initLocation, which checks the permissions and the provider again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "GetLocationUtils onActivityResult requestCode => " + requestCode);
        if (requestCode == LOCATION_ENABLE_REQUESTCODE) {
            initLocation();
        } else if (requestCode == LOCATION_PERMISSION_ENABLE_REQUESTCODE) {
            initLocation();
        }
    }

    /**
     * Must be called from the host's onRequestPermissionsResult; initLocation is restarted only
     * when no fine or coarse entry was denied and at least one was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MULTIPLE_PERMISSIONS_REQUESTCODE) {
            if (grantResults != null && grantResults.length > 0) {
                boolean isCalllation = false;
                // Walks the paired permissions and grantResults arrays; the first denial shows the
                // app details dialog and stops. Example: fine granted and coarse denied gives the
                // dialog and no restart.
                for (int index = 0; index < permissions.length; index++) {
                    if (permissions[index].equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            isCalllation = true;
                            Log.d(TAG, "GetLocationUtils ACCESS_FINE_LOCATION PERMISSION_GRANTED");
                        } else {
                            Log.d(TAG, "GetLocationUtils ACCESS_FINE_LOCATION PERMISSION_DENIED");
                            askAppDetailsPermission();
                            isCalllation = false;
                            break;
                        }
                    } else if (permissions[index].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            isCalllation = true;
                            Log.d(TAG, "GetLocationUtils ACCESS_COARSE_LOCATION PERMISSION_GRANTED");
                        } else {
                            Log.d(TAG, "GetLocationUtils ACCESS_COARSE_LOCATION PERMISSION_DENIED");
                            askAppDetailsPermission();
                            isCalllation = false;
                            break;
                        }
                    }
                }

                // Restarting is safe because initLocation requires both permissions again and
                // issues a new request for any that are still missing.
                if (isCalllation) {
                    initLocation();
                }
            }
        }
    }

    /**
     * Shown after a runtime denial; it sends the user to this app's system details page, where the
     * permissions can be switched on by hand, and returns with code 902.
     */
    private void askAppDetailsPermission() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.permissions_title));
            builder.setMessage(activity.getString(R.string.permissions_message));
            builder.setPositiveButton(activity.getString(R.string.alert_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                        // The package URI limits the settings page to this app. NO_HISTORY and
                        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list
                        // once the user leaves it.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, LOCATION_PERMISSION_ENABLE_REQUESTCODE);
                        } else {
                            activity.startActivityForResult(intent, LOCATION_PERMISSION_ENABLE_REQUESTCODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the settings page cannot be started, a long toast is shown at the
                        // top, offset by the action bar height.
                        Utils.showToast(activity, activity.getString(R.string.location_services_enable_message), Toast.LENGTH_LONG, Gravity.TOP, Utils.getActionBarHeight(activity));
                    }
                }
            });
            // Same decline and back-press handling as the location dialog: the activity is
            // finished only when mustLocationEnable is set.
            builder.setNegativeButton(activity.getString(R.string.alert_NO), (dialog, which) -> {
                try {
                    dialog.dismiss();
                    if (activity != null) {
                        if (mustLocationEnable) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            builder.setOnCancelListener(dialog -> {
                try {
                    dialog.dismiss();
                    if (activity != null) {
                        if (mustLocationEnable) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without a manager; otherwise it reports whether the current static provider is
     * switched on in the system settings.
     */
    private boolean getLocationManager_Status() {
        boolean status = false;
        if (locationManager != null) {
            status = locationManager.isProviderEnabled(provider);
        } else {
            locationManager = null;
        }
        Log.d(TAG, provider + " : getLocationManager_Status : " + status);
        return status;
    }

    /**
     * Creates a fresh listener on every call and registers it for the current provider; nothing is
     * registered when no manager is held.
     */
    private void AddLocationManager() {
        if (locationManager != null) {
            locationListener = new MyLocationListener();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int result_access_fine_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
                int result_access_coarse_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Either permission is enough to register, unlike initLocation, which requires
                // both before it gets this far.
                if (result_access_fine_location == PackageManager.PERMISSION_GRANTED || result_access_coarse_location == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(provider, LOCATIONMANAGER_MINTIME, LOCATIONMANAGER_MINDISTANCE, locationListener);
                }
            } else {
                locationManager.requestLocationUpdates(provider, LOCATIONMANAGER_MINTIME, LOCATIONMANAGER_MINDISTANCE, locationListener);
            }
        } else {
            locationManager = null;
        }
    }

    /**
     * Does nothing unless both the listener and the manager are held; on M and later at least one
     * permission must still be granted, or the pair is left in place.
     */
    private void RemoveLocationManager() {
        if (locationListener != null && locationManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int result_access_fine_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
                int result_access_coarse_location = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                if (result_access_fine_location == PackageManager.PERMISSION_GRANTED || result_access_coarse_location == PackageManager.PERMISSION_GRANTED) {
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;
                    locationManager = null;
                }
            } else {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
                locationManager = null;
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Uses String.valueOf, so 10.73774 gives "10.73774" and no fix gives "0.0".
     */
    public String getLatitudeText() {
        return ConvertToString(latitude);
    }

    private void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLongitudeText() {
        return ConvertToString(longitude);
    }

    private void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns false when either coordinate is exactly 0.0. Example: a latitude of 10.7 with a
     * longitude of 0.0 gives false.
     */
    public boolean isLocationAvailable() {
        if (getLatitude() == 0 || getLongitude() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Must be called from the host's teardown so the system stops delivering updates to this
     * object's listener.
     */
    public void onDestroy() {
        RemoveLocationManager();
    }

    /**
     * Registered by AddLocationManager; it keeps this object's coordinates and preferences current
     * and then forwards each event to locationListenerUtils.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled => " + provider);
            if (locationListenerUtils != null) {
                locationListenerUtils.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled => " + provider);
            if (locationListenerUtils != null) {
                locationListenerUtils.onProviderDisabled(provider);
            }
            // With locationalwaysenable set, the updates are dropped and the checks re-run, so a
            // provider that is still off leads to the settings dialog.
            if (locationalwaysenable) {
                RemoveLocationManager();
                initLocation();
            }
        }

        @Override
        public void onLocationChanged(Location loc) {
            // The coordinates and preferences are updated before the host callback, so the host
            // can read getLatitude and getLongitude inside onLocationChanged.
            if (loc != null) {
                Log.d(TAG, "onLocationChanged Latitude => " + loc.getLatitude() + "  Longitude => " + loc.getLongitude());
                setLatitude(loc.getLatitude());
                setLongitude(loc.getLongitude());
                mSharedPreferences_Private.setLatitude(String.valueOf(loc.getLatitude()));
                mSharedPreferences_Private.setLongitude(String.valueOf(loc.getLongitude()));
                if (locationListenerUtils != null) {
                    locationListenerUtils.onLocationChanged(loc);
                }
                // Marks that a fix has arrived, which allows LocationUpdateRequest to re-register
                // later.
                IsLocationChangedCalled = true;
                // In one-shot mode the listener is removed after the first fix, and
                // LocationUpdateRequest is then the way to fetch again.
                if (!continueFetchlocation) {
                    RemoveLocationManager();
                }
            }
        }
    }

    /**
     * Straight-line distance in metres from Location.distanceTo. Example: moving latitude from
     * 10.73774 to 10.74774 at the same longitude gives about 1.1 km. Any exception returns 0.
     */
    public static synchronized float getDistanceInMeters(double StartLatitude, double StartLongitude, double EndLatitude, double EndLongitude) {
        float distance = 0;
        try {
            Location startPoint = new Location(provider);
            startPoint.setLatitude(StartLatitude);
            startPoint.setLongitude(StartLongitude);
            Location endPoint = new Location(provider);
            endPoint.setLatitude(EndLatitude);
            endPoint.setLongitude(EndLongitude);
            distance = startPoint.distanceTo(endPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Reverse-geocodes one coordinate pair into the first matching address, in English, with its
     * lines joined by newlines; it returns an empty string when nothing is found or the lookup
     * throws.
     */
    public static synchronized String getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        try {
            // Asks for at most one result, so only the nearest match is ever read.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                if (addresses.size() > 0) {
                    Address returnedAddress = addresses.get(0);
                    if (returnedAddress != null) {
                        StringBuilder strReturnedAddress = new StringBuilder("");
                        if (returnedAddress.getMaxAddressLineIndex() > 0) {
                            for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                                if (i == returnedAddress.getMaxAddressLineIndex()) {
                                    strReturnedAddress.append(returnedAddress.getAddressLine(i));
                                } else {
                                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                                }
                            }
                        } else if (returnedAddress.getAddressLine(0) != null) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(0));
                        }
                        strAdd = strReturnedAddress.toString();
                        Log.d("getCompleteAddress", "" + strReturnedAddress.toString());
                    }
                }
            } else {
                Log.d("getCompleteAddress", "No Address returned!");
            }
        } catch (Exception e) {
            // Failures, for example when the geocoder service is unreachable, are logged and leave
            // the result as the empty string.
            e.printStackTrace();
            Log.d("getCompleteAddress", "Can't get Address!");
        }
        return strAdd;
    }

    /**
     * Opens a route from the start point to the end point in whatever app handles the view intent
     * for a maps URI; failures such as having no handler are only logged.
     */
    public static synchronized void MapDirection(Context context, double StartLatitude, double StartLongitude, double EndLatitude, double EndLongitude) {
        try {
            // %s formats each double with its toString, so the decimal separator is always a dot
            // whatever the default locale is.
            String uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", StartLatitude, StartLongitude, EndLatitude, EndLongitude);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Battery-saving mode maps to the network provider; every other mode, including high accuracy,
     * sensors only and off, maps to GPS.
     */
    private String getLocationProvider(Context context) {
        int mode = getLocationAccuracyMode(context);
        if (mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
            return LocationManager.NETWORK_PROVIDER;
        } else {
            return LocationManager.GPS_PROVIDER;
        }
    }

    /**
     * get the current location accuracy mode on a device.
     *
     * @param context a context
     * @return location sensitivity mode, high accuracy when the setting is missing
     */
    private static int getLocationAccuracyMode(Context context) {
        // High accuracy is the default, so a missing setting makes getLocationProvider choose GPS.
        int mode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return mode;
    }

    /**
     * Plain String.valueOf conversion shared by the two text getters.
     */
    private static String ConvertToString(double value) {
        return String.valueOf(value);
    }
}
