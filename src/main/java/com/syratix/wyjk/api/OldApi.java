/*
 * Lazily created singleton client on Constant.OLDURL that hands out one cached ApiService; getApi
 * is the static shortcut, and clearApiService drops the cache so the next getDefault creates a new
 * one.
 */
package com.syratix.wyjk.api;

import com.my.httpapi.api.baseApi.BaseApi;

public class OldApi extends BaseApi {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OldApi instance;

    public static OldApi getInstance() {
        if (instance == null) {
            synchronized (OldApi.class) {
                if (instance == null) instance = new OldApi();
            }
        }
        return instance;
    }

    private ApiService service;

    private OldApi() {
        super(Constant.OLDURL, 10, 0, 11111111);
    }

    public static ApiService getApi() {
        return OldApi.getInstance().getDefault();
    }

    public void clearApiService() {
        if (service != null) {
            service = null;
        }
    }

    public ApiService getDefault() {
        if (service == null) {
            service = getRetrofit().create(ApiService.class);
        }
        return service;
    }
}
