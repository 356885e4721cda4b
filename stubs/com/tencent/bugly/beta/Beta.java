// Stand-in for Tencent Bugly's upgrade and hot-fix switches (see ../Bugly.java): no upgrade
// service or patch loader exists in this build.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canShowApkInfo;
    public static boolean autoDownloadOnWifi;

    public static void installTinker() {
    }
}
