/*
 * Sets Bugly's upgrade flags and crash strategy and installs Tinker; init is called from the base
 * application's main-process setup, installTinker from its attachBaseContext.
 */
package com.syratix.wyjk;

import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.syratix.wyjk.ui.uitls.ChannelManager;

public class UpgradeConfigure {

    private static final String TAG = "UpgradeConfigure";

    public static void init(final BasePartyAppContext context) {

        // These static Beta flags are all set before Bugly.init is called further down.
        Beta.enableHotfix = false;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = true;
        Beta.canShowApkInfo = false;
        Beta.autoDownloadOnWifi = true;

        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setEnableANRCrashMonitor(false);
        strategy.setEnableNativeCrashMonitor(false);
        String channel = ChannelManager.getChannel();
        // An empty or null channel leaves the strategy's channel unset.
        if (!TextUtils.isEmpty(channel)) {
            strategy.setAppChannel(channel);
        }

        if (context.isDebug()) {
            Bugly.setIsDevelopmentDevice(context, true);
        }

        String appId = context.getAppKey(BasePartyAppContext.ConfigureKeys.BUGLY_APPID);
        // With a null or empty app id from getAppKey, Bugly.init is never called.
        if (!TextUtils.isEmpty(appId)) {
            Bugly.init(context, appId, context.isDebug(), strategy);
        }
    }

    public static void installTinker() {
        // Catching Throwable also covers linkage errors; the trace is printed and startup goes on.
        try {
            Beta.installTinker();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
