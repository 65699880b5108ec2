/*
 * Casts both arguments to FastParticipant, so other element types fail, and compares their scores
 * with the arguments swapped.
 */
package com.bridalia.qiqi.scoring;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders participants by score, highest first.
 */
public final class ScoreComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T t, T t2) {
    return ComparisonsKt.compareValues(((FastParticipant) t2).getScore(), ((FastParticipant) t).getScore());
  }
}
