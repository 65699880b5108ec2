/*
 * Reads and writes scoring preferences in the store named fast_score_preferences: a default skin
 * id, a countdown length, a tap step and three on/off flags. Every call builds a fresh
 * PreferenceStore over the application context, so getters and setters share no state besides what
 * the store persists. Numbers are clamped both when written and when read, so a value already
 * stored out of range still comes back in range.
 */
package com.bridalia.qiqi.scoring;

import android.content.Context;
import com.bridalia.qiqi.network.PreferenceStore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class FastScoreSettings {
    public static final FastScoreSettings INSTANCE = new FastScoreSettings();

    private FastScoreSettings() {
    }

    private final PreferenceStore sp(Context context) {
        return new PreferenceStore(context.getApplicationContext(), "fast_score_preferences");
    }

    public final String getDefaultSkinId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Falls back to the first catalog skin's id when nothing is stored; a stored id is
        // returned as is, without checking that the catalog still holds it.
        String skinId = sp(context).getString("default_skin", CollectionsKt.first(FastScoringCatalog.INSTANCE.getSkins()).getId());
        Intrinsics.checkNotNullExpressionValue(skinId, "sp(context).getValue(KEY…Catalog.skins.first().id)");
        return skinId;
    }

    public final void setDefaultSkin(Context context, String skinId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(skinId, "skinId");
        // findSkin maps an unknown id to the first skin, so this setter only ever stores ids
        // present in the catalog.
        sp(context).putString("default_skin", FastScoringCatalog.INSTANCE.findSkin(skinId).getId());
    }

    public final int getCountdownMinutes(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to 5 and is clamped to 1..180, so a stored 0 reads as 1 and 500 reads as 180.
        return RangesKt.coerceIn(sp(context).getInt("countdown_minutes", 5), 1, 180);
    }

    public final void setCountdownMinutes(Context context, int minutes) {
        Intrinsics.checkNotNullParameter(context, "context");
        sp(context).putInt("countdown_minutes", RangesKt.coerceIn(minutes, 1, 180));
    }

    public final int getTapStep(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to 1 and is clamped to 1..9, so a stored 12 reads as 9.
        return RangesKt.coerceIn(sp(context).getInt("tap_step", 1), 1, 9);
    }

    public final void setTapStep(Context context, int step) {
        Intrinsics.checkNotNullParameter(context, "context");
        sp(context).putInt("tap_step", RangesKt.coerceIn(step, 1, 9));
    }

    public final boolean isAutoHalfLock(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Auto half lock defaults to off, while the volume and landscape lock flags below default
        // to on.
        return sp(context).getBoolean("auto_half_lock", false);
    }

    public final void setAutoHalfLock(Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        sp(context).putBoolean("auto_half_lock", enabled);
    }

    public final boolean isVolumeEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return sp(context).getBoolean("volume_enabled", true);
    }

    public final void setVolumeEnabled(Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        sp(context).putBoolean("volume_enabled", enabled);
    }

    public final boolean isLandscapeLock(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return sp(context).getBoolean("landscape_lock", true);
    }

    public final void setLandscapeLock(Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        sp(context).putBoolean("landscape_lock", enabled);
    }
}
