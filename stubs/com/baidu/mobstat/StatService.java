// Stand-in for Baidu Mobile Statistics' StatService: no analytics service is reached from this
// build (the served mtj-sdk 4.0.7.6 lacks autoTrace), so every report is dropped.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debug) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void autoTrace(Context context, boolean traceActivity, boolean traceFragment) {
    }

    public static void start(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
