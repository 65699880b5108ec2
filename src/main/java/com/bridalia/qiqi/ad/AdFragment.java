package com.bridalia.qiqi.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bridalia.qiqi.base.BaseFragment;
import com.lorradex.ad.AdSdk;

/**
 * A tab with ads: initUi runs once its view exists, loadAdInto shows a banner in the given
 * container, and loadAd shows an interstitial, after which (or when there is none) lazyLoad runs
 * the action that waited for it.
 */
public abstract class AdFragment extends BaseFragment {

    protected abstract void initUi();

    /** The action that waits for the interstitial; none by default. */
    protected void lazyLoad() {
    }

    @Override
    protected void onFirstVisible() {
        initUi();
    }

    protected void loadAdInto(ViewGroup container) {
        AdSdk.showBanner(container);
    }

    protected void loadAd() {
        AdSdk.showInterstitial(getActivity(), this::lazyLoad);
    }

    /** A short tip anchored on view, gone after a second. */
    protected void showTip(View view, String text) {
        showWarningTip(view, text);
    }
}
