/*
 * Application class that, after the base class's main-process setup, starts location loading, app
 * initialization, Stetho, the HTTP layer, MMKV storage and the Umeng analytics and sharing setup,
 * then logs the channel. It also answers configuration-key lookups from a static map.
 */
package com.syratix.wyjk;

import android.support.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.my.httpapi.api.baseUtils.HApi;
import com.my.httpapi.api.baseUtils.LogUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.syratix.wyjk.api.Constant;
import com.syratix.wyjk.core.AppInitializer;
import com.syratix.wyjk.core.location.LocManager;
import com.syratix.wyjk.ui.share.ShareHelper;
import com.syratix.wyjk.ui.uitls.ChannelManager;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends BasePartyAppContext {
    /**
     * Filled once in the static block when the class loads, before any instance exists, so lookups
     * made during super.initMainProcess already see it; getAppKey returns null for any key not put
     * here.
     */
    private static final Map<String, String> sConfigkeys;

    static {
        sConfigkeys = new HashMap<>();
        sConfigkeys.put(Constant.CLIENT_KEY, "");
        sConfigkeys.put("", "");
    }

    @Override
    protected void initMainProcess() {
        // Runs the base setup first (Baidu statistics, then upgrade and Bugly init), which calls
        // getAppKey and so reaches this class's override.
        super.initMainProcess();

        MultiDex.install(this);

        LocManager.getInstance().init(this).loadLocation();

        AppInitializer.init(this);

        Stetho.initializeWithDefaults(this);

        HApi.init(getContext(), false);

        MMKV.initialize(this);

        inityoumeng();

        LogUtils.e(""+ChannelManager.getChannel(getContext()));
    }

    @Override
    public String getAppKey(String key) {
        return sConfigkeys.get(key);
    }

    private void inityoumeng(){
        UMConfigure.setLogEnabled(false);

        // Umeng is given the same channel that is logged above, so its analytics and the log line
        // agree.
        UMConfigure.init(getContext(),
                "",ChannelManager.getChannel(getContext()), UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Umeng's own uncaught-exception capture is turned off.
        MobclickAgent.setCatchUncaughtExceptions(false);

        PlatformConfig.setWeixin(ShareHelper.WX_APP_ID, ShareHelper.WX_APP_Secret_key);
    }
}
