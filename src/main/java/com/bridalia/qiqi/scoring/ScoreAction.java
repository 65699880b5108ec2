/*
 * Nine scoring actions, from single adds through undo, lock and finish.
 */
package com.bridalia.qiqi.scoring;

public enum ScoreAction {
    ADD_SCORE,
    MINUS_SCORE,
    BATCH_ADJUST,
    RESET,
    UNDO,
    REDO,
    LOCK,
    UNLOCK,
    FINISH
}
