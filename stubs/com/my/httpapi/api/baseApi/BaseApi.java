// Stand-in for the HTTP base library's Retrofit holder: one Retrofit (OkHttp + Gson + RxJava2 adapter) per
// API object, built on first use.
package com.my.httpapi.api.baseApi;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {

    /** Used when no base URL is configured: the host never resolves, so calls fail through onError, not a crash. */
    private static final String UNSET_URL = "http://base-url-not-set.invalid/";

    private final String baseUrl;
    private final int timeoutSeconds;
    private final int retryCount;
    private final long cacheSize;
    private Retrofit retrofit;

    /**
     * @param baseUrl        server root; may be empty (see UNSET_URL)
     * @param timeoutSeconds connect, read and write timeout
     * @param retryCount     more than 0 lets OkHttp retry on connection failure
     * @param cacheSize      bytes of OkHttp response cache, kept in the JVM temp dir (the app cache dir on Android)
     */
    public BaseApi(String baseUrl, int timeoutSeconds, int retryCount, long cacheSize) {
        this.baseUrl = baseUrl;
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
        this.cacheSize = cacheSize;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retryCount > 0);
            if (cacheSize > 0) client.cache(new Cache(new File(System.getProperty("java.io.tmpdir"), "http-cache"), cacheSize));
            String url = baseUrl == null || baseUrl.isEmpty() ? UNSET_URL : baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
