package com.bridalia.qiqi.ad;

import android.view.View;
import android.view.ViewGroup;

import com.lorradex.ad.AdSdk;

/**
 * A screen with ads, like AdFragment: loadAdInto shows a banner in the given container, loadAd an
 * interstitial before lazyLoad runs the action that waited for it.
 */
public abstract class BaseActivity extends com.bridalia.qiqi.base.BaseActivity {

    /** The action that waits for the interstitial; none by default. */
    protected void lazyLoad() {
    }

    protected void loadAdInto(ViewGroup container) {
        AdSdk.showBanner(container);
    }

    protected void loadAd() {
        AdSdk.showInterstitial(this, this::lazyLoad);
    }

    /** A short tip anchored on view, gone after a second. */
    protected void showTip(View view, String text) {
        showWarningTip(view, text);
    }
}
