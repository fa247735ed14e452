/*
 * Gathers app and device details and serializes them into one JSON string through getJsonString,
 * which calls each getter in turn. Every method is static synchronized on the class, so concurrent
 * callers run one at a time. Most getters catch any exception and return an empty string. The MAC
 * getter returns a fixed fallback instead.
 */
package com.nordano.ired.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.nordano.ired.R;
import com.nordano.ired.utils.location.GetLocationUtils;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Collect Application informations
 * For Application version code and version name
 * For Device ID
 * For Device Version
 * For Device Model
 * For Device Manufacturer
 * For Device OS
 */


public class AppInfoUtils {

    /**
     * Upper-cases only the first character, so "samsung" becomes "Samsung". Text that already
     * starts upper-case is returned unchanged, and null or empty input gives "".
     */
    private static synchronized String capitalize(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                char first = s.charAt(0);
                if (Character.isUpperCase(first)) {
                    return s;
                } else {
                    return Character.toUpperCase(first) + s.substring(1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getAppVersionCode(Context context) {
        try {
            // The int version code is turned into text by appending "", so 42 becomes "42".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode +"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getAndroidId(Context context) {
        try{
            // Appending "" turns a null id into the text "null" rather than returning null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)+"";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getWifiMacAddress() {
        try {
            String interfaceName= "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 is read, compared ignoring case; all others are
                // skipped.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                // A wlan0 interface without a hardware address gives "" instead of the fallback.
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two upper-case hex digits and a colon, negative bytes
                    // included. For example, bytes 0x0A and 0xFF give "0A:FF:", and the step below
                    // drops the trailing colon to leave "0A:FF".
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when no wlan0 interface exists or an exception is thrown while reading the
        // interfaces.
        return "02:00:00:00:00:00";
    }

    public static synchronized String getOSName() {
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            // Picks a field name of Build.VERSION_CODES by its position in getFields(). From API
            // 28 the index is SDK_INT, below that SDK_INT + 1. An index out of range is caught and
            // yields "".
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ?
                    fields[Build.VERSION.SDK_INT].getName() :
                    fields[Build.VERSION.SDK_INT + 1].getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getOSAPILevel() {
        return android.os.Build.VERSION.SDK_INT + "";
    }

    public static synchronized String getOSVersion() {
        // Appending "" makes a null RELEASE come out as "null".
        return android.os.Build.VERSION.RELEASE + "";
    }

    public static synchronized String getDeviceModel() {
        try {
            String deviceModel = android.os.Build.MODEL;
            // A null or empty model gives "". Otherwise the value is capitalized.
            if (!TextUtils.isEmpty(deviceModel)) {
                return capitalize(deviceModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getDeviceManufacturer() {
        try {
            String deviceManufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(deviceManufacturer)) {
                return capitalize(deviceManufacturer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keys are added in a fixed order. Latitude and Longitude are included only when locationUtils
     * is non-null. If any put fails, the keys added so far are still returned as JSON.
     */
    public static synchronized String getJsonString(Context context, GetLocationUtils locationUtils) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppName", context.getString(R.string.app_name));
            obj.put("AppVersion", getAppVersion(context));
            obj.put("AppVersionCode", getAppVersionCode(context));
            if(locationUtils != null) {
                obj.put("Latitude", locationUtils.getLatitudeText());
                obj.put("Longitude", locationUtils.getLongitudeText());
            }
            obj.put("AndroidId", getAndroidId(context));
            obj.put("WifiMacAddress",getWifiMacAddress() );
            obj.put("OSName", getOSName());
            obj.put("OSAPILevel", getOSAPILevel());
            obj.put("OSVersion", getOSVersion());
            obj.put("DeviceModel", getDeviceModel());
            obj.put("DeviceManufacturer", getDeviceManufacturer());
            obj.put("AppIdentifier", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
