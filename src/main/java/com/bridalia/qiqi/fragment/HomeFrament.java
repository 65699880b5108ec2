/*
 * Home tab fragment: in initUi it passes the bound FrameLayout to AdFragment's loadAdInto, titles
 * the top bar and calls loadAd. Its fields are injected by ButterKnife through
 * HomeFrament_ViewBinding.
 */
package com.bridalia.qiqi.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initUi() {
        loadAdInto(fl);

        topbar.setTitle("首页");
        loadAd();
    }

    @Override
    protected void lazyLoad() {

    }

}
