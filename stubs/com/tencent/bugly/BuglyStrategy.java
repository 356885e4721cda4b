// Stand-in for Tencent Bugly's start-up options (see Bugly.java): kept, never sent anywhere.
package com.tencent.bugly;

public class BuglyStrategy {
    private boolean anrCrashMonitor;
    private boolean nativeCrashMonitor;
    private String appChannel;

    public BuglyStrategy setEnableANRCrashMonitor(boolean enable) {
        anrCrashMonitor = enable;
        return this;
    }

    public BuglyStrategy setEnableNativeCrashMonitor(boolean enable) {
        nativeCrashMonitor = enable;
        return this;
    }

    public BuglyStrategy setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }
}
