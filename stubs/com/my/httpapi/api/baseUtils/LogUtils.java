// Stand-in for the HTTP base library's logger: android.util.Log at error level, silenced when HApi was
// initialised with debug = false.
package com.my.httpapi.api.baseUtils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String msg) {
        if (!HApi.debug) return;
        String tag = HApi.context != null ? HApi.context.getPackageName() : "HApi";
        Log.e(tag, String.valueOf(msg));
    }
}
