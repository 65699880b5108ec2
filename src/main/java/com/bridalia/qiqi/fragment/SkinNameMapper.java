/*
 * A one-argument Kotlin function object that returns a FastSkin's name; the shared INSTANCE serves
 * wherever a Function1 from FastSkin to CharSequence is wanted.
 */
package com.bridalia.qiqi.fragment;

import com.bridalia.qiqi.scoring.FastSkin;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 把皮肤映射为名称，用于拼接推荐皮肤列表。
final class SkinNameMapper extends Lambda<CharSequence> implements Function1<FastSkin, CharSequence> {
    public static final SkinNameMapper INSTANCE = new SkinNameMapper();

    SkinNameMapper() {
        // Tells Lambda its arity is one.
        super(1);
    }

    @Override
    public final CharSequence invoke(FastSkin it) {
        // A null skin throws here before getName runs.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getName();
    }
}
