package com.syratix.wyjk.api;

import android.text.TextUtils;

import com.my.httpapi.api.baseApi.BaseApi;

/**
 * The app's API on Constant.URL. That constant is left empty in this build, so the address comes
 * from the setting "wyjk.api.url" (a system property), by default the stand-in server on this
 * machine.
 */
public class Api extends BaseApi {

    private static volatile Api instance;

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) instance = new Api();
            }
        }
        return instance;
    }

    private ApiService service;

    private Api() {
        super(TextUtils.isEmpty(Constant.URL) ? System.getProperty("wyjk.api.url", "http://localhost:8080/") : Constant.URL, 10, 0, 11111111);
    }

    public static ApiService getApi() {
        return Api.getInstance().getDefault();
    }

    public ApiService getDefault() {
        if (service == null) {
            service = getRetrofit().create(ApiService.class);
        }
        return service;
    }
}
