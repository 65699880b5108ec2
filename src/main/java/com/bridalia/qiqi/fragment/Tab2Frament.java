/*
 * Tab fragment that only sets its top bar title in initUi. The top bar is injected by
 * Tab2Frament_ViewBinding, and lazyLoad does nothing.
 */
package com.bridalia.qiqi.fragment;

import butterknife.BindView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initUi() {
        topbar.setTitle("明星");
    }

    @Override
    protected void lazyLoad() {

    }
}
