/*
 * Stores the app's login state, credentials, cached server responses, location and a few flags in
 * one private SharedPreferences file, with one typed getter and setter per key. getInstance hands
 * out a PreferenceManager, and the constructor opens the file into a static field, so every
 * instance reads and writes the same store. Each setter opens an editor, puts one value and
 * commits synchronously, and each getter returns a fixed default when its key is absent.
 * clearSelectedPreferenceData calls four of the setters to reset the login flag and three cached
 * responses, and leaves credentials and the other values in place.
 */
package com.nordano.ired.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    /**
     * Default that getKoPurityData returns when nothing has been stored, so callers can compare
     * against this constant instead of testing for null or an empty string.
     */
    public static final String NO_DATA = "no_data";
    /**
     * The constructor opens the file by this name, so changing the string leaves every previously
     * saved value unread.
     */
    private static final String PREFERENCE_NAME = "com.ebestiot.iredcnprefs";

    private static PreferenceManager mInstance = null;

    /**
     * Returns mInstance if set, otherwise a new PreferenceManager; each new one reopens the
     * preference file into the shared static field, so callers see the same stored data either
     * way.
     */
    public static PreferenceManager getInstance(Context context) {
        return mInstance == null ? new PreferenceManager(context) : mInstance;
    }

    /**
     * Static, so the handle assigned by the most recent constructor is the one every instance
     * uses, including instances created earlier.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Saved data is found by these exact strings, so renaming a constant keeps the data, but
     * changing its value leaves the old entry unread.
     */
    private static final String IS_LOGGED_IN = "com.maxerience.cokeisLoggedIn";
    private static final String REMEMBER_USER_INFO = "com.maxerience.cokeremember_user_info";
    private static final String LATITUDE = "com.maxerience.cokelatitude";
    private static final String LONGITUDE = "com.maxerience.cokelongitude";
    private static final String PREFIX_INDEX = "com.maxerience.cokeprefix_index";
    private static final String USERNAME_WITH_PREFIX = "com.maxerience.cokeusername_with_prefix";
    private static final String USERNAME = "com.maxerience.cokeusername";
    private static final String PASSWORD = "com.maxerience.cokepassword";
    private static final String AUTHTOKEN = "com.maxerience.cokeauthtoken";
    private static final String USER_LOGIN_RESPONSE = "com.maxerience.cokeuserlogin_response";
    private static final String APP_INFO = "com.maxerience.cokeapp_info";
    private static final String USERHOME_RESPONSE = "com.maxerience.cokeuserhome_response";
    private static final String LOCATIONLIST_RESPONSE = "com.maxerience.cokelocation_list_response";
    private static final String FIRSTNAME = "com.maxerience.cokefirstname";
    private static final String SCENE_TYPE = "com.maxerience.cokescene_type";
    private static final String LANGUAGE_NAME = "com.maxerience.cokelanguage_name";
    private static final String LAST_UPDATED_TIME_STAMP_FOR_SALES = "com.maxerience.cokelast_updated_time_stamp_for_sales";
    private static final String LAST_ACTIVE_SESSION_UUID = "com.maxerience.cokelast_active_session_uuid";
    private static final String IS_APP_OFFLINE = "com.maxerience.cokeis_app_offline";
    private static final String IS_OUTLETS_DOWNLOADED = "com.maxerience.cokeis_outlets_downloaded";
    /**
     * Public and without the prefix the other keys share, so code outside this class can address
     * this entry directly.
     */
    public static final String KO_PURITY_DATA = "ko_purity_data";

    private PreferenceManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and getSharedPreferences returns
        // the same object for the same name within a process, so repeated construction does not
        // create a second store.
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return mSharedPreferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded; every setter in this class ignores that result.
        editor.commit();
    }

    public boolean isRememberUserInfo() {
        // Defaults to true, unlike the other flags, so remembering user info stays on until it is
        // explicitly turned off.
        return mSharedPreferences.getBoolean(REMEMBER_USER_INFO, true);
    }

    public void setRememberUserInfo(boolean isRemember) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(REMEMBER_USER_INFO, isRemember);
        editor.commit();
    }

    public void setLatitude(String latitude) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // putString with a null value removes the key, so after setLatitude(null) the getter falls
        // back to its default; the same holds for every string setter here.
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }

    public String getLatitude() {
        // Coordinates are kept as strings; when none is stored this returns "0.0", which callers
        // cannot tell apart from a real coordinate of zero.
        return mSharedPreferences.getString(LATITUDE, "0.0");
    }

    public void setLongitude(String longitude) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LONGITUDE, longitude);
        editor.commit();
    }

    public String getLongitude() {
        return mSharedPreferences.getString(LONGITUDE, "0.0");
    }

    public void setPrefixIndex(int index) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(PREFIX_INDEX, index);
        editor.commit();
    }

    /**
     * The caller supplies the fallback: getPrefixIndex(0) returns 0 until setPrefixIndex has
     * stored a value, and after that the stored value is returned whatever the argument.
     */
    public int getPrefixIndex(int tempIndex) {
        return mSharedPreferences.getInt(PREFIX_INDEX, tempIndex);
    }


    public void setUsernameWithPrefix(String usernameWithPrefix) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERNAME_WITH_PREFIX, usernameWithPrefix);
        editor.commit();
    }

    public String getUsernameWithPrefix() {
        // Returns an empty string, not null, when unset; every other string getter does the same
        // except latitude, longitude, the sales timestamp and the purity data.
        return mSharedPreferences.getString(USERNAME_WITH_PREFIX, "");
    }


    public void setUsername(String username) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERNAME, username);
        editor.commit();
    }

    public String getUsername() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PASSWORD, password);
        editor.commit();
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, "");
    }


    public void setAuthtoken(String authToken) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(AUTHTOKEN, authToken);
        editor.commit();
    }

    public String getAuthtoken() {
        return mSharedPreferences.getString(AUTHTOKEN, "");
    }

    public void setUserLoginResponse(String response) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_LOGIN_RESPONSE, response);
        editor.commit();
    }

    public String getUserLoginResponse() {
        return mSharedPreferences.getString(USER_LOGIN_RESPONSE, "");
    }

    public void setAppInfo(String appInfo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(APP_INFO, appInfo);
        editor.commit();
    }

    public String getAppInfo() {
        return mSharedPreferences.getString(APP_INFO, "");
    }

    public void setUserHomeResponse(String response) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERHOME_RESPONSE, response);
        editor.commit();
    }

    public String getUserHomeResponse() {
        return mSharedPreferences.getString(USERHOME_RESPONSE, "");
    }

    public void setLocationListResponse(String response) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LOCATIONLIST_RESPONSE, response);
        editor.commit();
    }

    public String getLocationListResponse() {
        return mSharedPreferences.getString(LOCATIONLIST_RESPONSE, "");
    }

    public void setFirstname(String firstname) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(FIRSTNAME, firstname);
        editor.commit();
    }

    public String getFirstname() {
        return mSharedPreferences.getString(FIRSTNAME, "");
    }

    public void setSceneType(String sceneType) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SCENE_TYPE, sceneType);
        editor.commit();
    }

    public String getSceneType() {
        return mSharedPreferences.getString(SCENE_TYPE, "");
    }


    public void setLanguageName(String languageName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LANGUAGE_NAME, languageName);
        editor.commit();
    }

    public String getLanguageName() {
        return mSharedPreferences.getString(LANGUAGE_NAME, "");
    }

    public void setLastUpdatedTimeStampForSales(String tStamp) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_UPDATED_TIME_STAMP_FOR_SALES, tStamp);
        editor.commit();
    }

    public String getLastUpdatedTimeStampForSales() {
        // Defaults to "0" rather than an empty string, so a read before any value has been stored
        // still yields a numeric string.
        return mSharedPreferences.getString(LAST_UPDATED_TIME_STAMP_FOR_SALES, "0");
    }

    public void setLastActiveSessionUuid(String uuid) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_ACTIVE_SESSION_UUID, uuid);
        editor.commit();
    }

    public String getLastActiveSessionUuid() {
        return mSharedPreferences.getString(LAST_ACTIVE_SESSION_UUID, "");
    }

    public boolean isAppOffline() {
        // Defaults to false, so the app reads as online until this flag is set.
        return mSharedPreferences.getBoolean(IS_APP_OFFLINE, false);
    }

    public void setIsAppOffline(boolean isAppOffline) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_APP_OFFLINE, isAppOffline);
        editor.commit();
    }

    public boolean isOutletsDownloaded() {
        return mSharedPreferences.getBoolean(IS_OUTLETS_DOWNLOADED, false);
    }

    public void setIsOutletsDownloaded(boolean isOutletsDownloaded) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_OUTLETS_DOWNLOADED, isOutletsDownloaded);
        editor.commit();
    }

    public void setKoPurityData(String koPurityData) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KO_PURITY_DATA, koPurityData);
        editor.commit();
    }

    public String getKoPurityData() {
        // Falls back to NO_DATA, so a stored empty string and a missing entry can be told apart.
        return mSharedPreferences.getString(KO_PURITY_DATA, NO_DATA);
    }

    public void clearSelectedPreferenceData() {
        // Each setter commits on its own, so this makes four separate synchronous writes;
        // username, password, auth token, app info and the remaining keys keep their values.
        setIsLoggedIn(false);
        // Empty strings are stored instead of removing the keys, so the getters return "" just as
        // they would for a missing key.
        setUserLoginResponse("");
        setLocationListResponse("");
        setUserHomeResponse("");
    }
}
