/*
 * Six categories that group scoring modes, each carrying a fixed display label returned by
 * getLabel.
 */
package com.bridalia.qiqi.scoring;

public enum ModeCategory {
    SCORE("比分"),
    RANKING("排名"),
    DEDUCT("扣分"),
    ROUND("回合"),
    COUNTER("计数"),
    JUDGE("评分");
    
    private final String label;

    private ModeCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
