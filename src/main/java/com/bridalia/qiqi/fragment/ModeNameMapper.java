package com.bridalia.qiqi.fragment;

import com.bridalia.qiqi.scoring.FastSkin;

import g.x.c.l;
import g.x.d.j;
import g.x.d.k;

// 把皮肤映射为名称，用于拼接推荐皮肤列表。
final class ModeNameMapper extends k implements l<FastSkin, CharSequence> {
    public static final ModeNameMapper INSTANCE = new ModeNameMapper();

    ModeNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence invoke(FastSkin it) {
        j.f(it, "it");
        return it.getName();
    }
}
