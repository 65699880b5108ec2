/*
 * Kotlin function object used as the joinToString transform in FastRecordsFragment. It turns a
 * participant into its name, a space, then its score. The one shared INSTANCE holds no state.
 */
package com.bridalia.qiqi.fragment;

import com.bridalia.qiqi.scoring.FastParticipant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ParticipantFormatter extends Lambda<CharSequence> implements Function1<FastParticipant, CharSequence> {
    public static final ParticipantFormatter INSTANCE = new ParticipantFormatter();

    ParticipantFormatter() {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
    }

    @Override
    public final CharSequence invoke(FastParticipant it) {
        return it.getName() + " " + it.getScore();
    }
}
