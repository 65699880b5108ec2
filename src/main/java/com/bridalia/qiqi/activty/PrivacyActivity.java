/*
 * Shows one policy text from the config server in a web view. start puts the type in the intent,
 * and init reads it back, titles the bar, wires the back button and loads. loadPolicy asks the
 * server on a worker thread and hands the parsed model to the main thread through topBar.post,
 * which shows the HTML or a failure tip.
 */
package com.bridalia.qiqi.activty;

import android.content.Context;
import android.content.Intent;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.BaseActivity;
import com.bridalia.qiqi.entity.AdConfigModel;
import com.bridalia.qiqi.entity.ApiConfig;
import com.bridalia.qiqi.entity.ChannelIdConfig;
import com.bridalia.qiqi.entity.PolicyInfoModel;
import com.bridalia.qiqi.network.ApiClient;
import com.bridalia.qiqi.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the app channel's policy from the config server: type 0 the privacy policy, 1 the user
 * agreement.
 */
public class PrivacyActivity extends BaseActivity {
    private QMUITopBarLayout topBar;
    private ProgressWebView webView;

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topbar);
        webView = findViewById(R.id.webView);
        // A missing extra reads as 0, the privacy policy; any other value gets the user agreement
        // title and still goes to the server as it is.
        int type = getIntent().getIntExtra("type", 0);
        topBar.setTitle(type == 0 ? "隐私政策" : "用户协议");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        loadPolicy(type);
    }

    // Asks for the policy off the main thread and shows its HTML, or the failure tip
    private void loadPolicy(int type) {
        showLoading("加载中...");
        new Thread(() -> {
            // Made before the try so the main-thread step has a model even after an exception.
            PolicyInfoModel model = new PolicyInfoModel();
            try {
                JSONObject json = ApiClient.post(ApiConfig.getPolicyInfo,
                        "channelId", String.valueOf(ChannelIdConfig.getValue()), "type", String.valueOf(type));
                model.setCode(json.optInt("code"));
                JSONObject obj = json.optJSONObject("obj");
                // Without an obj the content stays as the model made it, even when the code says
                // success.
                if (obj != null) {
                    model.getObj().setPrivContent(obj.optString("privContent"));
                }
            } catch (IOException | JSONException e) {
                // Left at code 0, shown as the failure tip below
            }
            // Views may only be touched on the main thread, so the result goes through the bar's
            // message queue.
            topBar.post(() -> {
                dismissLoading();
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    webView.loadDataWithBaseURL(null, model.getObj().getPrivContent(), "text/html", "utf-8", null);
                } else {
                    showFailTip(topBar, "加载失败，请重试！");
                }
            });
        }).start();
    }
}
