package com.lorradex.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service, which is not rebuilt here: every request answers that there is no
 * ad, so the banner container stays empty and the action behind an interstitial runs at once.
 */
public final class AdSdk {

    private AdSdk() {
    }

    /** Shows a banner in container; returns whether one was shown. */
    public static boolean showBanner(ViewGroup container) {
        return false;
    }

    /** Shows an interstitial over activity, then runs afterClose; with no ad it runs at once. */
    public static void showInterstitial(Activity activity, Runnable afterClose) {
        afterClose.run();
    }
}
