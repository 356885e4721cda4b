/*
 * Relays splash-ad events from the ad SDK to the app's own two-method listener and collects
 * device, network, ROM and package attributes into a string map. Both the ad listener field and
 * getDeviceInfoMap use the context and listener passed to the constructor. The listener may be
 * null, in which case ad events are dropped.
 */
package com.syratix.wyjk.ui.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RomUtils;
import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.syratix.wyjk.ui.uitls.SecurityCheckerUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashController {

    private Context context;
    private MyKjSplashAdListener myKjSplashAdListener;

    public SplashController(Context context, MyKjSplashAdListener myKjSplashAdListener) {
        this.context = context;
        this.myKjSplashAdListener = myKjSplashAdListener;
    }

    /**
     * Only show and dismiss are forwarded. The reward, click and failure callbacks do nothing, so
     * a failed ad reaches neither method of MyKjSplashAdListener.
     */
    public KjSplashAdListener splashADLinstener = new KjSplashAdListener() {
        @Override
        public void onAdShow() {
            if(myKjSplashAdListener!=null){
                myKjSplashAdListener.onAdShow();
            }
        }

        @Override
        public void onAdReWard(int rewardAmount) {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdDismiss() {
            if(myKjSplashAdListener!=null){
                myKjSplashAdListener.onAdDismiss();
            }
        }

        @Override
        public void onFailed(String msg) {

        }
    };

    /**
     * Builds a new HashMap on every call. A key whose lookup throws is left out. deviceId,
     * androidId and mac are put without a null check, and a HashMap accepts null values.
     */
    public Map<String,String> getDeviceInfoMap() {
        Map<String,String> map = new HashMap<>();
        map.put("p", "1");

        map.put("deviceModel", Build.MODEL);
        map.put("deviceManufacture", Build.MANUFACTURER);
        map.put("deviceBrand", Build.BRAND);
        map.put("deviceProduct", Build.PRODUCT);
        map.put("device", Build.DEVICE);
        map.put("deviceFingerprint", Build.FINGERPRINT);
        map.put("androidSDK", String.valueOf(Build.VERSION.SDK_INT));

        map.put("androidId", DeviceUtils.getAndroidID());
        map.put("mac", DeviceUtils.getMacAddress());

        // Each phone identifier sits in its own try block, so an exception from one lookup does
        // not stop the others from being collected.
        try {

            map.put("deviceId", PhoneUtils.getDeviceId());
        } catch (Exception e) {

        }
        try {
            // The getter runs once for the null check and again for the value. A null result
            // leaves the key absent rather than mapped to null.
            if(PhoneUtils.getIMEI()!=null) {
                map.put("imei", PhoneUtils.getIMEI());
            }
        } catch (Exception e) {

        }
        try {
            if(PhoneUtils.getIMSI()!=null) {
                map.put("imsi", PhoneUtils.getIMSI());
            }
        } catch (Exception e) {

        }
        try {
            if(PhoneUtils.getMEID()!=null) {
                map.put("meid", PhoneUtils.getMEID());
            }
        } catch (Exception e) {

        }

        map.put("hasRoot", String.valueOf(SecurityCheckerUtils.hasRoot(context)));

        map.put("network", SecurityCheckerUtils.getNetWorkType());
        // Wi-Fi address, gateway, DHCP server and SSID are added only when the network type string
        // is exactly WIFI.
        if(TextUtils.equals(map.get("network"),"WIFI")){
            map.put("wifiIp", NetworkUtils.getIpAddressByWifi());
            map.put("wifiGetway", NetworkUtils.getGatewayByWifi());
            map.put("wifiDhcp", NetworkUtils.getServerAddressByWifi());
            map.put("wifiSSID", SecurityCheckerUtils.getWIFISSID(context));
        }

        // ROM and package fields share one try that catches Throwable. If getRomInfo fails, the
        // package timestamps and name are skipped as well, but everything gathered above is still
        // returned.
        try {
            RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
            map.put("rom", romInfo.getName());
            map.put("romVersion", romInfo.getVersion());

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("appFirstInstallTime", String.valueOf(packageInfo.firstInstallTime));
            map.put("appLastUpdateTime", String.valueOf(packageInfo.lastUpdateTime));
            map.put("pkgName", packageInfo.packageName);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return map;
    }

    public interface MyKjSplashAdListener{

        void onAdShow();

        void onAdDismiss();

    }
}
