package com.bridalia.qiqi;

import android.app.Application;
import android.content.Context;

import com.bridalia.qiqi.network.ApiClient;
import com.bridalia.qiqi.network.HttpInitializer;

import org.litepal.LitePal;

/**
 * The application: opens the LitePal store and sets up the HTTP client before any screen starts,
 * then asks the config server for the app's config.
 */
public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
        HttpInitializer.init(this);
        ApiClient.loadAdConfig(this);
    }
}
