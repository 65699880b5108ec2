/*
 * Settings tab. In initUi it picks the personalised-recommendation switch icon from NoticePrefs
 * and hides that switch unless the channel string is one of three listed values. It also shows
 * AppInfo.recordNumber when that value is not empty. viewClick handles six views wired by
 * SettingFragment_ViewBinding. Five rows open other screens, either through an Intent started at
 * the end or through a static start helper. The switch flips the stored preference, swaps its icon
 * and shows a toast.
 */
package com.bridalia.qiqi.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.activty.AboutActivity;
import com.bridalia.qiqi.activty.FastSettingActivity;
import com.bridalia.qiqi.activty.FeedbackActivity;
import com.bridalia.qiqi.activty.PrivacyActivity;
import com.bridalia.qiqi.ad.AdFragment;
import com.bridalia.qiqi.ad.AppInfo;
import com.bridalia.qiqi.ad.NoticePrefs;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {


    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.tvRecordNumber)
    TextView tvRecordNumber;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initUi() {
        loadAdInto(fl);
        topBar.setTitle("我的");

        //根据个性化推荐设置 设置开关图标
        if (NoticePrefs.isPersonalizedEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // The channel comes from a string resource, so visibility is decided by that resource
        // value. Every value other than the three listed hides the switch with GONE, which also
        // frees its layout space.
        if ("vivo".equals(getString(R.string.channel)) ||
                "xiaomi".equals(getString(R.string.channel)) ||
                "baidu".equals(getString(R.string.channel))
        ) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }


        // When recordNumber is null or empty the layout's own text is kept; TextUtils.isEmpty
        // treats both cases alike.
        if (!TextUtils.isEmpty(AppInfo.recordNumber)) {
            tvRecordNumber.setText(AppInfo.recordNumber);
        }

    }

    @OnClick({R.id.qib_user_notice, R.id.feedback, R.id.layoutFastSetting, R.id.policy,
            R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View view) {
        // Only the feedback and about cases set an Intent, so the startActivity at the end runs
        // for those two alone.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.layoutFastSetting:
                FastSettingActivity.start(requireContext());
                break;
            case R.id.layoutPrivacy:
                // PrivacyActivity gets 0 from the privacy row and 1 from the policy row.
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice:
                // The current preference decides the direction. After this the stored value
                // matches the icon, which is also what initUi will pick the next time the view is
                // built.
                if (NoticePrefs.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    NoticePrefs.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    NoticePrefs.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }

    }


}
