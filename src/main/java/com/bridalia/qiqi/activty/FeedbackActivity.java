/*
 * Collects feedback text: init() titles the top bar and adds a back button that finishes the
 * activity, and the ButterKnife-bound submit click shows a success tip over the input, clears it
 * and closes the screen.
 */
package com.bridalia.qiqi.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        // Only btnSubmit is bound to this method, so the switch has just that case.
        switch (view.getId()) {
            case R.id.btnSubmit:
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
