package com.bridalia.qiqi.entity;

import com.bridalia.qiqi.App;
import com.bridalia.qiqi.R;

import g.m;
import g.r.z;

import java.util.HashMap;

/**
 * @describe：渠道配置
 */
public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private ChannelIdConfig() {
    }

    private static final HashMap<String, Integer> values = z.e(
            m.a("huawei", 8),
            m.a("vivo", 9),
            m.a("xiaomi", 11),
            m.a("oppo", 12),
            m.a("tecent", 13),
            m.a("wandoujia", 14),
            m.a("three", 15),
            m.a("baidu", 16),
            m.a("honor", 21),
            m.a("meizu", 17)
    );

    /**
     * Looks up the channel string resource. A name that matches no key exactly, case included,
     * gives null, which throws NullPointerException if unboxed to int.
     */
    public static final Integer getValue() {
        return values.get(App.getContext().getString(R.string.channel));
    }
}
