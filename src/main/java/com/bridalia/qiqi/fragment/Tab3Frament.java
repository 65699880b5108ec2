/*
 * Tab fragment whose top-bar right button asks PermissionRequester for MANAGE_EXTERNAL_STORAGE,
 * passing a reason string and a listener. A toast confirms when the permission is granted. The
 * request uses the activity field inherited from AdFragment both as its context and for the toast.
 */
package com.bridalia.qiqi.fragment;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lib.media.picker.util.permission.PermissionRequester;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initUi() {
        topbar.setTitle("权限申请调用");
        // The added button is given R.id.topbar_right_btn, and its click starts the permission
        // request.
        topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionRequester.request(activity, "用于保存图片", new PermissionRequester.PermissionListener() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        Toast.makeText(activity, "已申请权限", Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });


    }

    @Override
    protected void lazyLoad() {

    }
}
