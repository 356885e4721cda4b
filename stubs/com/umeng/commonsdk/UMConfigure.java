// Stand-in for Umeng's analytics set-up: the served SDK's classes fail the JVM's bytecode verifier
// under Robolectric, and no analytics service is reached from this build.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
