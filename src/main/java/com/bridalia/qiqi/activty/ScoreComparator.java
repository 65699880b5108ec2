/*
 * Swaps the arguments before comparing: compare(nine-point, five-point) calls compareValues(5, 9),
 * gets a negative number and so sorts the 9 first.
 */
package com.bridalia.qiqi.activty;

import com.bridalia.qiqi.scoring.FastParticipant;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders participants by score, highest first
public final class ScoreComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((FastParticipant) t2).getScore(), ((FastParticipant) t).getScore());
    }
}
