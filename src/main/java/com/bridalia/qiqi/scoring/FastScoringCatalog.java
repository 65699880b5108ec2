/*
 * Holds a fixed in-memory list of scoring modes and one of skins, and looks entries up by id. Both
 * lists are built once when the class loads and are reached through INSTANCE. Each skin names the
 * mode ids it goes with, and FastScoreSettings falls back to and validates skin ids through this
 * catalog. Lookups never return null: an unknown id yields the first entry, so the order of each
 * list decides the fallback.
 */
package com.bridalia.qiqi.scoring;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FastScoringCatalog {
    public static final FastScoringCatalog INSTANCE = new FastScoringCatalog();
    /**
     * Each mode sets participantMin and participantMax (score_duel exactly 2, ranking_multi 2 to
     * 20), its ScoreDirection and a default step of 1; only deduct_life uses DEDUCT. score_duel is
     * first and so is the fallback of findMode.
     */
    private static final List<FastScoringMode> modes = CollectionsKt.listOf(new FastScoringMode("score_duel", "双边比分", ModeCategory.SCORE, "队伍 A 与队伍 B 快速加分", 2, 2, ScoreDirection.ADD, 1), new FastScoringMode("ranking_multi", "多人排行", ModeCategory.RANKING, "2 至 20 人累计计分排行", 2, 20, ScoreDirection.ADD, 1), new FastScoringMode("deduct_life", "扣分制", ModeCategory.DEDUCT, "生命值、飞镖和桌游扣分", 2, 8, ScoreDirection.DEDUCT, 1), new FastScoringMode("round_match", "回合制", ModeCategory.ROUND, "辩论、演讲和回合桌游", 2, 8, ScoreDirection.ADD, 1), new FastScoringMode("countdown_timer", "倒计时", ModeCategory.COUNTER, "训练、辩论和回合倒计时", 1, 4, ScoreDirection.ADD, 1), new FastScoringMode("simple_counter", "计数器", ModeCategory.COUNTER, "训练次数、命中和打点累计", 1, 4, ScoreDirection.ADD, 1), new FastScoringMode("judge_score", "评委评分", ModeCategory.JUDGE, "评委打分与总分榜", 1, 20, ScoreDirection.ADD, 1));
    /**
     * Each skin takes an id, a label, five hex colour strings, the ids of the modes it goes with,
     * then three style strings; those mode ids are not matched against modes here. lemon_sprint is
     * first, so it is both the findSkin fallback and the default skin.
     */
    private static final List<FastSkin> skins = CollectionsKt.listOf(new FastSkin("lemon_sprint", "柠檬冲刺", "#FFFBE8", "#151515", "#F7D923", "#FF4C38", "#2ED573", CollectionsKt.listOf("score_duel", "simple_counter"), "stacked", "mono", "pop"), new FastSkin("track_line", "赛道白线", "#101820", "#F7F7F2", "#FFFFFF", "#FF3B30", "#24C6DC", CollectionsKt.listOf("score_duel"), "split", "condensed", "slide"), new FastSkin("wind_silver", "风洞银灰", "#E6ECF2", "#111827", "#8FA3B8", "#334155", "#60A5FA", CollectionsKt.listOf("countdown_timer", "ranking_multi"), "podium", "mono", "fade"), new FastSkin("start_pistol", "计时枪", "#160B0B", "#FFF7ED", "#FF5A3D", "#A80000", "#FFB703", CollectionsKt.listOf("countdown_timer"), "timer", "black", "pop"), new FastSkin("speed_meter", "速度表盘", "#071A2D", "#F8FBFF", "#2F80ED", "#FF7A00", "#00D1FF", CollectionsKt.listOf("countdown_timer"), "timer", "mono", "slide"), new FastSkin("yellow_board", "黑字黄牌", "#E9FF32", "#151515", "#151515", "#FF3B30", "#FFFFFF", CollectionsKt.listOf("score_duel"), "split", "black", "pop"), new FastSkin("sticky_note", "便签快记", "#FFF4B8", "#2A2118", "#FFD166", "#EF476F", "#06D6A0", CollectionsKt.listOf("score_duel", "ranking_multi"), "stacked", "serif", "fade"), new FastSkin("whiteboard", "课堂白板", "#FFFFFF", "#111827", "#1D4ED8", "#DC2626", "#16A34A", CollectionsKt.listOf("ranking_multi", "judge_score"), "grid", "sans", "slide"), new FastSkin("training_list", "训练清单", "#ECFDF5", "#064E3B", "#10B981", "#F97316", "#3B82F6", CollectionsKt.listOf("ranking_multi", "simple_counter"), "list", "sans", "fade"), new FastSkin("referee_table", "裁判表格", "#F8FAFC", "#111827", "#111827", "#E11D48", "#0EA5E9", CollectionsKt.listOf("judge_score", "ranking_multi"), "grid", "condensed", "slide"));

    private FastScoringCatalog() {
    }

    public final List<FastScoringMode> getModes() {
        return modes;
    }

    /** Returns the mode with the given id, or the first mode when none matches. */
    public final FastScoringMode findMode(String modeId) {
        Intrinsics.checkNotNullParameter(modeId, "modeId");
        FastScoringMode mode = null;
        // Linear scan by exact, case-sensitive id; the first match wins.
        for (FastScoringMode candidate : modes) {
            if (Intrinsics.areEqual(candidate.getId(), modeId)) {
                mode = candidate;
                break;
            }
        }
        // For example findMode("no_such_mode") returns score_duel; the list is non-empty, so first
        // does not throw.
        return mode == null ? CollectionsKt.first(modes) : mode;
    }

    public final List<FastSkin> getSkins() {
        return skins;
    }

    /** Returns the skin with the given id, or the first skin when none matches. */
    public final FastSkin findSkin(String skinId) {
        Intrinsics.checkNotNullParameter(skinId, "skinId");
        FastSkin skin = null;
        for (FastSkin candidate : skins) {
            if (Intrinsics.areEqual(candidate.getId(), skinId)) {
                skin = candidate;
                break;
            }
        }
        // For example findSkin("no_such_skin") returns lemon_sprint.
        return skin == null ? CollectionsKt.first(skins) : skin;
    }
}
