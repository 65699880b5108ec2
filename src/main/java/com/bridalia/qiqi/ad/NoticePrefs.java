package com.bridalia.qiqi.ad;

import com.bridalia.qiqi.App;
import com.bridalia.qiqi.network.PreferenceStore;

/**
 * The personalized-recommendation choice of the 我的 tab, kept across starts; on until turned off.
 */
public final class NoticePrefs {

    private NoticePrefs() {
    }

    private static PreferenceStore store() {
        return new PreferenceStore(App.getContext(), "notice_preferences");
    }

    public static boolean isPersonalizedEnabled() {
        return store().getBoolean("personalized_enabled", true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        store().putBoolean("personalized_enabled", enabled);
    }
}
