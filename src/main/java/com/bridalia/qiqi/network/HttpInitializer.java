/*
 * Configures the shared RxHttp client once at startup. init builds an OkHttp client with a
 * file-backed cookie store and 10-second timeouts, then turns on debug logging and sets a disk
 * cache.
 */
package com.bridalia.qiqi.network;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        RxHttpPlugins.init(okHttpClientBuilder.build());
        RxHttpPlugins.setDebug(true, true);

        // Cache of 100000 bytes under the external cache dir; the network is tried first, and
        // cached data is read only when that request fails.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the time parameter out of cache keys, so requests that differ only in it share an
        // entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
