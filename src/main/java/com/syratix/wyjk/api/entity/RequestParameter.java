/*
 * Builds the common query parameters for API requests and signs them. An instance starts with a
 * timestamp; getParams or getOldParams add channel, version, uuid and token entries into that one
 * map, and the getSinged methods copy it into a TreeMap and add a sign from ScUtil.ucSign.
 */
package com.syratix.wyjk.api.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.syratix.wyjk.BuildConfig;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.ui.uitls.ChannelManager;
import com.syratix.wyjk.ui.uitls.ScUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestParameter {

    /**
     * Shared by all methods, so keys written by one call stay in place for later calls.
     */
    private Map<String,String> mParams = createMap();

    public static RequestParameter generate(){
        return new RequestParameter();
    }
    private Map<String,String> createMap(){
        Map<String,String> params = new HashMap<>();
        // Seconds since the epoch, fixed when the instance is created: for example 12345678 ms
        // becomes "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));

        return params;
    }

    public Map<String,String> getParams(){
        mParams.put("system", "android");
        mParams.put("platform", "app");
        mParams.put("channel", ChannelManager.getChannel());
        mParams.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));

        mParams.put("appId", "YOUR_APP_ID");
        // uuid falls back to a fixed value when the "_d_id" preference is empty.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("_d_id"))) {
            mParams.put("uuid", SPUtils.getInstance().getString("_d_id"));
        } else {
            mParams.put("uuid", "9725dcbd-7453-3092-aae3-35966d49e42d");
        }
        //添加token
        MMKV mmkv = MMKV.defaultMMKV();
        String token = mmkv.decodeString("token");
        // token is written only when MMKV holds a non-empty value.
        if(!TextUtils.isEmpty(token)){
            mParams.put("token", token);
        }
        return mParams;
    }

    /**
     * 老接口 参数
     */
    public Map<String,String> getOldParams() {

        mParams.put("platform", "android");
        mParams.put("product", "ANDROID_WYJK");
        mParams.put("module", " wuyoujiakao");
        mParams.put("channel", ChannelManager.getChannel());
        mParams.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        mParams.put("appId", "YOUR_APP_ID");
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("_d_id"))) {
            mParams.put("uuid", SPUtils.getInstance().getString("_d_id"));
        } else {
            mParams.put("uuid", "9725dcbd-7453-3092-aae3-35966d49e42d");
        }
        //添加token
        MMKV mmkv = MMKV.defaultMMKV();
        String token = mmkv.decodeString("token");
        if(!TextUtils.isEmpty(token)){
            mParams.put("token", token);
        }
        return mParams;
    }

    /**
     * Returns the live map without adding any common keys, so it holds just the timestamp and
     * entries from addAll or earlier getter calls.
     */
    public Map<String,String> getUUIDParams(){
        return mParams;
    }

    public Map<String,String> getSingedParams(){


        // TreeMap sorts the keys, and sign is computed before its own key is added, so it is not
        // among the signed entries.
        TreeMap<String,String> reqParam = new TreeMap<>(getParams());
        reqParam.put("sign",ScUtil.ucSign(reqParam));
        return reqParam;
    }

    /**
     * 获取 老接口 参数
     */
    public Map<String,String> getSingedOldParams() {


        TreeMap<String,String> reqParam = new TreeMap<>(getOldParams());
        reqParam.put("sign",ScUtil.ucSign(reqParam));
        return reqParam;
    }

    public Map<String,String> getSingedParams(Map<String,String> params){
        TreeMap<String,String> reqParam = new TreeMap<>(getParams());
        // Caller entries go in last, so a caller key replaces a common key of the same name; they
        // are not kept in mParams.
        if(params!=null){
            reqParam.putAll(params);
        }
        reqParam.put("sign",ScUtil.ucSign(reqParam));
        return reqParam;
    }

    public RequestParameter addAll(Map<String,String> addParams){
        mParams.putAll(addParams);
        return this;
    }
}
