// Stand-in for the Umeng share platform config: no share service here, so the keys are dropped.
package com.umeng.socialize;

public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
