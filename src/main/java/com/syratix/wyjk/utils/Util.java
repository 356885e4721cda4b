package com.syratix.wyjk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    /**
     * An int (e.g. a drawable id) from the manifest's application meta-data; 0 when absent.
     */
    public static int getMetaDataInt(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(name);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
