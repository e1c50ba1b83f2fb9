/*
 * Gathers app and device details into a string map for upload: app label, package, version, make
 * and model, OS release, network kind, Wi-Fi IP, a UUID-based device ID and root status.
 * collectInfo2Server calls getUUID, getIP and isRoot and stores their results under fixed keys;
 * each of those can also be called on its own. getUUID synchronizes on UploadServer.class, so it
 * shares that lock with any other code synchronized on it.
 */
package com.altelor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.altelor.send.UploadServer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {
    /**
     * isRoot checks these two paths.
     */
    private static String PREFERENCES_FILE_FULL_PATH = "/system/bin/su";
    private static String PREFERENCES_FILE_FULL_PATH2 = "/system/xbin/su";

    /**
     * 收集上传到服务器的设备及应用信息
     * @param secretKey 密钥
     * @param defaultType true 使用default加密, false 不加密
     */
    public static Map<String, String> collectInfo2Server(Context context, String secretKey, boolean defaultType) {
        Map<String, String> info2Server = new HashMap<>();
        // A null context gives null, while a failed package lookup or a null PackageManager or
        // PackageInfo gives an empty map.
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String name = pi.applicationInfo.loadLabel(pm).toString();
                    String packageName = pi.packageName;
                    // A missing versionName is stored as the literal text "null".
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = String.valueOf(pi.versionCode);
                    // 设备型号
                    String manufacturer = android.os.Build.MANUFACTURER;
                    String model = android.os.Build.MODEL;
                    String deviceName = manufacturer + " " + model;

                    // 系统版本号
                    String build_version_release = android.os.Build.VERSION.RELEASE;

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                    // "0" means no active network or any other kind, "1" means Wi-Fi, and "2"
                    // means mobile on UMTS while not roaming; other mobile subtypes such as LTE
                    // stay "0".
                    String net_work_type = "0";
                    if (activeNetInfo != null) {
                        int type = activeNetInfo.getType();
                        int subType = activeNetInfo.getSubtype();//网络类型和2g or 3g or 4g
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            //wifi网络情况
                            net_work_type = "1";
                        } else if (type == ConnectivityManager.TYPE_MOBILE && subType == TelephonyManager.NETWORK_TYPE_UMTS //UMTS 3g
                                && !tm.isNetworkRoaming())//非漫游
                        {
                            net_work_type = "2";
                        }
                    }

                    info2Server.put("appID", packageName);
                    // With defaultType, "type" is "2" and "encrypt" is "default"; without it, they
                    // are "1" and an empty string.
                    if (defaultType) {
                        info2Server.put("type", "2");
                        info2Server.put("encrypt", "default");
                    } else {
                        info2Server.put("type", "1");
                        info2Server.put("encrypt", "");
                    }
                    info2Server.put("client_type", "1");
                    info2Server.put("device_id", getUUID(context));
                    info2Server.put("device_type", deviceName);
                    info2Server.put("system_version", build_version_release);
                    info2Server.put("name", name);
                    info2Server.put("version_name", versionName);
                    info2Server.put("version_code", versionCode);
                    // secretKey is stored as passed; HashMap accepts a null value.
                    info2Server.put("secretkey", secretKey);
                    info2Server.put("ip", getIP(context));
                    info2Server.put("network_type", net_work_type);
                    //0非ROOT 1是ROOT
                    if (isRoot()) {
                        info2Server.put("root", "1");
                    } else {
                        info2Server.put("root", "0");
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info2Server;
    }

    //获取IP
    public static String getIP(Context context) {
        // Each fixed placeholder address marks one case: null context, Wi-Fi turned off, or no
        // connection info.
        if (context == null) {
            return "192.168.1.1";
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled())//WIFI未开启
        {
            return "192.168.1.2";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();//获取连接WIFI的信息
        int ipAddress = 0;
        if (wifiInfo != null) {
            ipAddress = wifiInfo.getIpAddress();
        } else {
            return "192.168.1.3";
        }
        return intToIp(ipAddress);
    }


    //draw device uuid
    public static String getUUID(Context context) {
        synchronized (UploadServer.class) {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                String id = null;
                // Uses ANDROID_ID unless it is null or equals this one constant; in that case it
                // tries the telephony device ID, and falls back to a random UUID that changes on
                // every call.
                if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = tm.getDeviceId();
                    if (deviceId != null) {
                        // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same input ID
                        // always maps to the same string.
                        id = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                .toString();
                    } else {
                        id = UUID.randomUUID().toString();
                    }
                } else {
                    id = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                            .toString();
                }

                return id;
            } catch (UnsupportedEncodingException e) {
                // Thrown only if the JVM does not support the "utf8" charset.
                throw new RuntimeException(e);
            }
        }
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * 判断手机是否ROOT
     */
    public static boolean isRoot() {
        boolean bool = false;
        try {
            // Returns true if either su path exists; an exception during the check leaves the
            // result false.
            if (!((new File(PREFERENCES_FILE_FULL_PATH)).exists()) && !((new File(PREFERENCES_FILE_FULL_PATH2))
                    .exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }
}
