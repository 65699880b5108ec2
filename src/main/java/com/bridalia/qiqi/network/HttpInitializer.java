package com.bridalia.qiqi.network;

import android.app.Application;

import i.e_2;
import i.f.i.o;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        // getExternalCacheDir() may return null; new File(null, child) then gives a path relative
        // to the working directory, named after the child.
        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");

        // The connect, read and write timeouts are all 10 seconds.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(new i.f.e.a(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        o.m(okHttpClientBuilder.build());
        o.p(true, true);

        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
