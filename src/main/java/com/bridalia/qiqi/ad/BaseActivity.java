package com.bridalia.qiqi.ad;

import android.view.View;
import android.view.ViewGroup;

import com.lorradex.ad.AdSdk;

/**
 * A screen with ads, like AdFragment: loadAdInto shows a banner in the given container.
 */
public abstract class BaseActivity extends com.bridalia.qiqi.base.BaseActivity {

    protected void loadAdInto(ViewGroup container) {
        AdSdk.showBanner(container);
    }

    /** A short tip anchored on view, gone after a second. */
    protected void showTip(View view, String text) {
        showWarningTip(view, text);
    }
}
