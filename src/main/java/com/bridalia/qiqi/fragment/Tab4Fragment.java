/*
 * Tab fragment that uses the media picker library. In initUi it registers an activity-result
 * launcher for the picker's ResultContract. The top-bar right button then launches a PickRequest
 * limited to one item, and the picker's answer arrives as a PickResult in the registered callback.
 */
package com.bridalia.qiqi.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lib.media.picker.request.PickRequest;
import lib.media.picker.result.PickResult;
import lib.media.picker.result.contract.ResultContract;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private ActivityResultLauncher<PickRequest> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initUi() {
        topbar.setTitle("java媒体库调用写法");
        // registerForActivityResult throws once the fragment has moved past the CREATED state.
        // This registration therefore depends on initUi running during view setup, before the
        // button can use pickLauncher.
        pickLauncher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<PickResult>() {
            @Override
            public void onActivityResult(PickResult result) {
            }
        });

        topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickRequest pickRequest = new PickRequest();
                // Defaults are applied first so the single-item limit set next overrides whatever
                // count they chose.
                pickRequest.applyDefaults();
                pickRequest.setMaxCount(1);

                pickLauncher.launch(pickRequest);

            }
        });

    }

    @Override
    protected void lazyLoad() {

    }
}
