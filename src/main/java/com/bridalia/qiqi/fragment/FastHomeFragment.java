/*
 * Builds the quick-scoring home screen: a hint naming the first active session, four mode entries,
 * and up to five recent-session cards. The cards are rebuilt from FastSessionManager at first UI
 * setup and on every resume once the view exists. Tapping a mode entry or an unfinished card does
 * not open the score page directly. Instead it stores one pending target in pendingMode or
 * pendingSessionId and calls loadAd, and lazyLoad then launches FastScoreActivity from that target
 * and clears both fields. Finished cards skip this path and open the record detail page at once.
 */
package com.bridalia.qiqi.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.activty.FastRecordDetailActivity;
import com.bridalia.qiqi.activty.FastScoreActivity;
import com.bridalia.qiqi.ad.AdFragment;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 快记首页。
 * 显示继续上次的提示、核心模式入口，以及最近记录卡片。
 */
public final class FastHomeFragment extends AdFragment {
    /**
     * Caches views by resource ID for findCachedViewById. Entries belong only to the current view
     * hierarchy and are dropped in onDestroyView, so a recreated view never gets references to
     * destroyed views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * An empty string means no pending target. After selectMode or selectSession, at most one of
     * this field and pendingSessionId is non-empty, and lazyLoad resets both.
     */
    private String pendingMode = "";
    private String pendingSessionId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_home;
    }

    @Override
    protected void initUi() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).setTitle("快记");
        loadAdInto((FrameLayout) findCachedViewById(ViewIds.adContainer));
        setupModeButtons();
        refreshSessionList();
    }

    /**
     * Each entry passes a fixed mode ID string to selectMode, and lazyLoad hands that same string
     * to FastScoreActivity.startWithMode.
     */
    private void setupModeButtons() {
        ((TextView) findCachedViewById(ViewIds.scoreDuelEntry)).setOnClickListener((v) -> selectMode("score_duel"));
        ((TextView) findCachedViewById(ViewIds.rankingMultiEntry)).setOnClickListener((v) -> selectMode("ranking_multi"));
        ((TextView) findCachedViewById(ViewIds.countdownTimerEntry)).setOnClickListener((v) -> selectMode("countdown_timer"));
        ((TextView) findCachedViewById(ViewIds.simpleCounterEntry)).setOnClickListener((v) -> selectMode("simple_counter"));
    }

    // 把某个模式 ID 暂存起来，并转到记分页面。
    private void selectMode(String modeId) {
        // The score page is not opened here. lazyLoad reads these fields, so the session
        // ID is cleared to stop an older session from winning over this mode.
        pendingMode = modeId;
        pendingSessionId = "";
        loadAd();
    }

    // 把某场记录 ID 记下来，并准备回到记分页面继续计分。
    private void selectSession(String sessionId) {
        // The mode is cleared because lazyLoad checks the session first and would
        // otherwise ignore neither.
        pendingSessionId = sessionId;
        pendingMode = "";
        loadAd();
    }

    // 更新继续上次的提示文字，并重新排列最近记录卡片。
    private void refreshSessionList() {
        // Only the first active session is shown, so the limit of 3 matters only for whether the
        // list is empty. With no active sessions the hint shows the start prompt instead.
        List<FastSessionModel> active = FastSessionManager.INSTANCE.findActive(3);
        ((TextView) findCachedViewById(ViewIds.continueHint)).setText(active.isEmpty() ? "暂无待继续计分，点下方入口即可开始。" : "继续上次：" + CollectionsKt.first(active).getTitle());
        ((LinearLayout) findCachedViewById(ViewIds.recentList)).removeAllViews();
        // The list was emptied just above, so repeated calls from onResume replace the cards
        // instead of stacking them. An empty result shows a single placeholder and stops.
        List<FastSessionModel> recent = FastSessionManager.INSTANCE.findRecent(5);
        if (recent.isEmpty()) {
            ((LinearLayout) findCachedViewById(ViewIds.recentList)).addView(createMessageView(requireContext(), "还没有记录，先开始一次快记。"));
            return;
        }

        for (FastSessionModel session : recent) {
            ((LinearLayout) findCachedViewById(ViewIds.recentList)).addView(createSessionCard(requireContext(), session));
        }
    }

    // 按暂存的记录或模式打开记分页面，然后清空暂存。
    @Override
    protected void lazyLoad() {
        // The session check comes first, so if both fields were ever set, the stored session would
        // win over the mode.
        if (pendingSessionId.length() > 0) {
            FastScoreActivity.LAUNCHER.startWithSession(requireContext(), pendingSessionId);
        } else if (pendingMode.length() > 0) {
            FastScoreActivity.LAUNCHER.startWithMode(requireContext(), pendingMode);
        }

        // Both fields are reset even when nothing launched, so a later lazyLoad call cannot reopen
        // the same target.
        pendingMode = "";
        pendingSessionId = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshSessionList calls methods on looked-up views without null checks, and
        // findCachedViewById returns null before the view exists, so the refresh runs only once
        // getView is non-null.
        if (getView() != null) {
            refreshSessionList();
        }

    }

    // 点击最近记录卡片后，根据记录状态决定进详情还是继续。
    private static void onSessionItemClick(FastSessionModel model, FastHomeFragment fragment, View view) {
        // The literal-first equals treats a null state as unfinished, which matches the subtitle
        // logic in createSessionCard. Finished records open the detail page directly, while others
        // go through selectSession and the pending-launch path.
        if ("finished".equals(model.getState())) {
            FastRecordDetailActivity.launcher.start(fragment.requireContext(), model.getSessionId());
        } else {
            fragment.selectSession(model.getSessionId());
        }

    }

    // 生成最近记录区域的空提示。
    private TextView createMessageView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.fast_text_second));
        view.setTextSize(14.0F);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dpToPx(12), dpToPx(24), dpToPx(12), dpToPx(24));
        view.setBackgroundResource(R.drawable.bg_fast_card);
        return view;
    }

    // 生成最近记录卡片，点击后进入详情或继续计分。
    private LinearLayout createSessionCard(Context context, FastSessionModel session) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        card.setBackgroundResource(R.drawable.bg_fast_card);
        // An 8dp bottom margin separates cards.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, dpToPx(8));
        card.setLayoutParams(params);

        TextView title = new TextView(context);
        title.setText(session.getTitle());
        title.setTextColor(getResources().getColor(R.color.fast_text));
        title.setTextSize(16.0F);
        title.setTypeface(null, Typeface.BOLD);
        card.addView(title);

        TextView subtitle = new TextView(context);
        // areEqual tolerates null, so any state other than "finished", including null, is labeled
        // as continuable.
        String state = Intrinsics.areEqual(session.getState(), "finished") ? "已结束" : "可继续";
        subtitle.setText(session.getModeName() + "  |  " + state);
        subtitle.setTextColor(getResources().getColor(R.color.fast_text_second));
        subtitle.setTextSize(13.0F);
        subtitle.setPadding(0, dpToPx(5), 0, 0);
        card.addView(subtitle);

        // The listener captures this session, so each card acts on its own record.
        card.setOnClickListener((v) -> {
            onSessionItemClick(session, this, v);
        });

        return card;
    }

    private int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 12dp gives
        // 33.0+0.5=33.5, which truncates to 33, and 14dp gives 38.5+0.5=39.0, which becomes 39.
        return (int)((dp * density) + 0.5F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here drops references to the views that were just destroyed.
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // 按 ID 查找视图并缓存；视图尚未创建或找不到时返回 null。
    public View findCachedViewById(int id) {
        View cached = this.viewCache.get(id);
        // A miss is not cached, so a lookup made before the view exists, or for an ID absent from
        // the layout, is tried again on the next call.
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                cached = root.findViewById(id);
                if (cached != null) {
                    this.viewCache.put(id, cached);
                }
            }
        }

        return cached;
    }
}
