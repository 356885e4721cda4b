package com.syratix.wyjk.ui.uitls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syratix.wyjk.AppContext;

import java.io.File;

/**
 * Device facts sent with the device-id request: root, network type and Wi-Fi name.
 */
public class SecurityCheckerUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    public static boolean hasRoot(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "WIFI", "MOBILE", another connection's type name, or "NONE" when offline.
     */
    public static String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A mobile connection may carry no type name (the host's default network has none).
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : String.valueOf(info.getTypeName()).toUpperCase();
    }

    public static String getWIFISSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }
}
