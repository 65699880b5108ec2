/*
 * Shows a fixed about screen: init() sets the top bar title, adds a back image button whose click
 * finishes the activity, and writes a hard-coded version string into the bound version text view.
 */
package com.bridalia.qiqi.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        version.setText("V1.2.1");
    }

    private void onBackClick(View v) {
        finish();
    }
}
