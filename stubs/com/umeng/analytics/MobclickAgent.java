// Stand-in for Umeng's page and crash statistics (see ../commonsdk/UMConfigure.java): nothing is
// collected or sent.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
