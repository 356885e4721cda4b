/*
 * Base application class that adds Baidu statistics and the Bugly upgrade setup to its parent's
 * main-process startup, and reports every non-null activity pause and resume to Baidu statistics.
 * Subclasses supply configuration values by overriding getAppKey, which returns null here.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.zenlavia.framework.BaseAppContext;
import com.syratix.wyjk.ui.uitls.ChannelManager;

public class BasePartyAppContext extends BaseAppContext {

    @Override
    protected void initMainProcess() {
        super.initMainProcess();

        boolean isDebug = isDebug();

        // The same channel also goes into the Bugly strategy inside UpgradeConfigure.init.
        String channel = ChannelManager.getChannel();

        StatService.setDebugOn(isDebug);
        StatService.setAppChannel(this, channel, true);
        StatService.autoTrace(this, true, false);
        StatService.start(this);

        UpgradeConfigure.init(this);
    }

    public String getAppKey(String key) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);

            // Tinker is installed here, before initMainProcess runs; installTinker catches any
            // Throwable, so a failure does not stop startup.
            UpgradeConfigure.installTinker();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        if (activity != null) {
            StatService.onPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (activity != null) {
            StatService.onResume(activity);
        }
    }

    /**
     * Key names passed to getAppKey; UpgradeConfigure reads BUGLY_APPID.
     */
    public interface ConfigureKeys {
        String BAIDU_MTJ_APPID = "baidu_mtj_appid";
        String BUGLY_APPID = "bugly_appid";
    }
}
