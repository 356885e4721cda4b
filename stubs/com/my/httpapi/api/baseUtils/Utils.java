// Stand-in for the HTTP base library's misc helpers: the app's version name from the PackageManager.
package com.my.httpapi.api.baseUtils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Utils {

    private Utils() {
    }

    /** versionName of the calling app, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
