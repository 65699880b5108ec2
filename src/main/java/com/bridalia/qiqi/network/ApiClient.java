package com.bridalia.qiqi.network;

import android.content.Context;

import com.bridalia.qiqi.ad.AppInfo;
import com.bridalia.qiqi.entity.AdConfigModel;
import com.bridalia.qiqi.entity.ApiConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls to the config server (ApiConfig) through the OkHttp client that HttpInitializer set up.
 */
public final class ApiClient {

    private ApiClient() {
    }

    /**
     * Posts the form (name, value, name, value...) to ApiConfig.baseUrl + path and returns the
     * JSON answer. Blocks, so call it off the main thread; an HTTP error is an IOException.
     */
    public static JSONObject post(String path, String... form) throws IOException, JSONException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(ApiConfig.baseUrl + path).post(body.build()).build();
        try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Asks for this app's AdConfigModel on a background thread; on success its recordNumber goes
     * to AppInfo. On any failure AppInfo keeps its empty record number.
     */
    public static void loadAdConfig(Context context) {
        String packageName = context.getPackageName();
        new Thread(() -> {
            try {
                JSONObject json = post(ApiConfig.queryAdIdByPackage, "packageName", packageName);
                AdConfigModel model = new AdConfigModel();
                model.setCode(json.optInt("code"));
                model.setRecordNumber(json.optString("recordNumber"));
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    AppInfo.recordNumber = model.getRecordNumber();
                }
            } catch (IOException | JSONException e) {
                // No config: the 我的 tab keeps its own text
            }
        }).start();
    }
}
