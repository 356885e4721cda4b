// Stand-in for Tencent Bugly (crash reports and upgrades): the served SDK's classes fail the JVM's
// bytecode verifier under Robolectric, and no crash or upgrade service is reached from this build.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
    }
}
