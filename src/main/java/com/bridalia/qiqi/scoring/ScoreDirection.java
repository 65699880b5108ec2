/*
 * The two directions a FastScoringMode can hold; in the catalog only deduct_life uses DEDUCT.
 */
package com.bridalia.qiqi.scoring;

public enum ScoreDirection {
    ADD,
    DEDUCT
}
