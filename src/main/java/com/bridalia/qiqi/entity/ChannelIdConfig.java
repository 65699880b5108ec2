/*
 * Turns the build's channel string resource into a numeric channel id through a fixed lookup
 * table, read by the static getValue method.
 */
package com.bridalia.qiqi.entity;

import com.bridalia.qiqi.App;
import com.bridalia.qiqi.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

/**
 * @describe：渠道配置
 */
public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private ChannelIdConfig() {
    }

    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("honor", 21),
            TuplesKt.to("meizu", 17)
    );

    /**
     * Looks up the text of R.string.channel in the table; a name with no entry yields null, so
     * callers must check before unboxing to int.
     */
    public static final Integer getValue() {
        return values.get(App.getContext().getString(R.string.channel));
    }
}
