/*
 * Shows saved fast-scoring sessions as a list of cards, filtered by one of four tabs: today,
 * recent, favorite and draft. reloadList is the one path that fills the list. It restyles the
 * tabs, empties the container, then adds either a single empty-state view or one card per session
 * from FastSessionManager. It runs when the view is set up, on each tab change, on resume, after
 * drafts are cleared and after a favorite is toggled. Tapping a finished session opens its detail
 * screen at once. Tapping any other session stores its id in pendingSessionId and calls loadAd;
 * lazyLoad later opens the scoring screen for the stored id. Views are reached through
 * findCachedView, whose cache is emptied in onDestroyView.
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
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FastRecordsFragment extends AdFragment {

    /**
     * Maps view ids to views already found in the current root view. The entries point into one
     * view hierarchy, so they must be dropped when that view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Tab key compared against "today", "recent", "favorite" and "draft". It lives on the
     * fragment, not the view, so a recreated view keeps the last chosen tab. Any other value falls
     * through to the recent branch of reloadList.
     */
    private String filter = "recent";
    /**
     * Id of an unfinished session picked from a card, waiting for lazyLoad. The empty string means
     * nothing is pending.
     */
    private String pendingSessionId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_records;
    }

    @Override
    protected void initUi() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("记录");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("清草稿", R.id.topbar_right_btn)
                .setOnClickListener(v -> {
                    // The returned count of cleaned drafts goes into the tip anchored on the draft
                    // tab, and then the list is rebuilt.
                    int changed = FastSessionManager.INSTANCE.cleanupDraftSessions();
                    showTip((TextView) findCachedView(ViewIds.tabDraft), "已清理 " + changed + " 条");
                    reloadList();
                });
        loadAdInto((FrameLayout) findCachedView(ViewIds.adContainer));

        ((TextView) findCachedView(ViewIds.tabToday)).setOnClickListener(v -> setFilter("today"));
        ((TextView) findCachedView(ViewIds.tabRecent)).setOnClickListener(v -> setFilter("recent"));
        ((TextView) findCachedView(ViewIds.tabFavorite)).setOnClickListener(v -> setFilter("favorite"));
        ((TextView) findCachedView(ViewIds.tabDraft)).setOnClickListener(v -> setFilter("draft"));

        // Initial fill of the list, using whatever filter the fragment currently holds.
        reloadList();
    }

    @Override
    protected void lazyLoad() {
        // Opens the scoring screen only when a card click stored an id. The id is reset in both
        // cases, so a later lazyLoad call does not reopen the same session.
        if (pendingSessionId.length() > 0) {
            FastScoreActivity.LAUNCHER.startWithSession(requireContext(), pendingSessionId);
        }
        pendingSessionId = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView makes findCachedView search the next root view
        // instead of returning views of the destroyed one.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a view, findCachedView returns null and reloadList would dereference that
        // result, so the reload is skipped.
        if (getView() != null) {
            reloadList();
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks the view up in the fragment's root once and keeps it for later calls.
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Only successful lookups are cached. An id that is not found is searched again on every
        // call and yields null.
        if (view == null) {
            View root = getView();
            // There is no root before the view is created or after it is destroyed.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    private void setFilter(String nextFilter) {
        // Every tab change rebuilds the whole list, which also moves the selected-tab styling.
        filter = nextFilter;
        reloadList();
    }

    private void updateFilterTabs() {
        // Pairs each tab view with its filter key, so selection is a plain string comparison
        // against filter.
        List<Pair<TextView, String>> tabs = CollectionsKt.listOf(
                TuplesKt.to((TextView) findCachedView(ViewIds.tabToday), "today"),
                TuplesKt.to((TextView) findCachedView(ViewIds.tabRecent), "recent"),
                TuplesKt.to((TextView) findCachedView(ViewIds.tabFavorite), "favorite"),
                TuplesKt.to((TextView) findCachedView(ViewIds.tabDraft), "draft"));

        for (Pair<TextView, String> tab : tabs) {
            // Exactly one tab is marked when filter holds one of the four keys; none is marked
            // otherwise.
            boolean selected = Intrinsics.areEqual(tab.getSecond(), filter);
            // Resource id 0 removes the background, so unselected tabs lose the selected drawable.
            tab.getFirst().setBackgroundResource(selected ? R.drawable.bg_fast_segment_selected : 0);
            tab.getFirst().setTextColor(getResources().getColor(selected ? R.color.white : R.color.fast_text_second));
        }
    }

    /**
     * Tab styles are updated first, then all old cards are removed, and only then are rows for the
     * current filter added. The list therefore never mixes cards from two filters.
     */
    private void reloadList() {
        updateFilterTabs();
        ((LinearLayout) findCachedView(ViewIds.listContainer)).removeAllViews();
        List<FastSessionModel> list;
        switch (filter) {
            // The today and favorite cases both filter in memory over the rows from
            // findRecent(100). A matching session outside those rows is not shown.
            case "today":
                List<FastSessionModel> recentRows = FastSessionManager.INSTANCE.findRecent(100);
                list = new ArrayList<>();
                for (FastSessionModel row : recentRows) {
                    // Matching is by local calendar day, not by the last 24 hours. A session
                    // created at 23:50 yesterday is dropped, and one created at 00:05 today is
                    // kept.
                    if (isSameDay(row.getCreatedAt())) {
                        list.add(row);
                    }
                }
                break;
            case "favorite":
                List<FastSessionModel> favoriteRows = FastSessionManager.INSTANCE.findRecent(100);
                list = new ArrayList<>();
                for (FastSessionModel row : favoriteRows) {
                    if (row.isFavorite()) {
                        list.add(row);
                    }
                }
                break;
            case "draft":
                // Drafts come from their own query rather than from filtering the recent rows.
                list = FastSessionManager.INSTANCE.findDrafts(100);
                break;
            default:
                // Handles "recent" and any unrecognised filter value.
                list = FastSessionManager.INSTANCE.findRecent(100);
                break;
        }

        // An empty result shows one placeholder view instead of cards and stops there.
        if (list.isEmpty()) {
            ((LinearLayout) findCachedView(ViewIds.listContainer)).addView(createEmptyView(requireContext()));
            return;
        }

        // Cards are added in the order the manager returned the rows.
        for (FastSessionModel model : list) {
            ((LinearLayout) findCachedView(ViewIds.listContainer)).addView(createSessionCard(requireContext(), model));
        }
    }

    /**
     * Compares year and day-of-year in the device's default time zone. The year check is needed
     * because day 100 of two different years would otherwise count as the same day.
     */
    private boolean isSameDay(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    private TextView createEmptyView(Context context) {
        TextView view = new TextView(context);
        // The draft tab has its own empty message; the other three tabs share one.
        view.setText(Intrinsics.areEqual(filter, "draft") ? "没有待继续的计分" : "暂无记录，去快记开始一次。");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.fast_text_second));
        view.setTextSize(14f);
        view.setPadding(dp(12), dp(28), dp(12), dp(28));
        view.setBackgroundResource(R.drawable.bg_fast_card);
        return view;
    }

    private LinearLayout createSessionCard(Context context, FastSessionModel model) {
        // Each participant is rendered by ParticipantFormatter and the results are joined with two
        // spaces. A limit of -1 means no truncation, so the "..." marker never appears.
        String players = CollectionsKt.joinToString(
                FastSessionManager.INSTANCE.parseParticipants(model.getParticipantsJson()),
                "  ", "", "", -1, "...", ParticipantFormatter.INSTANCE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.setBackgroundResource(R.drawable.bg_fast_card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 8dp bottom margin separates stacked cards.
        cardParams.setMargins(0, 0, 0, dp(8));
        card.setLayoutParams(cardParams);

        TextView title = new TextView(context);
        title.setText(model.getTitle());
        title.setTextColor(getResources().getColor(R.color.fast_text));
        title.setTextSize(16f);
        title.setTypeface(null, Typeface.BOLD);
        card.addView(title);

        TextView subtitle = new TextView(context);
        subtitle.setText(model.getModeName() + "  |  " + players);
        subtitle.setTextColor(getResources().getColor(R.color.fast_text_second));
        subtitle.setTextSize(13f);
        subtitle.setPadding(0, dp(6), 0, 0);
        card.addView(subtitle);

        card.setOnClickListener(v -> {
            // A finished session opens its detail record. Any other state goes through the
            // pending-id path.
            if (Intrinsics.areEqual(model.getState(), "finished")) {
                FastRecordDetailActivity.launcher.start(requireContext(), model.getSessionId());
            } else {
                // The id is kept until lazyLoad runs; lazyLoad then starts the scoring screen with
                // it and clears it.
                pendingSessionId = model.getSessionId();
                loadAd();
            }
        });
        card.setOnLongClickListener(v -> {
            // Read before toggling, so the tip reports the change just made. The reload that
            // follows replaces this card with a fresh one.
            boolean wasFavorite = model.isFavorite();
            FastSessionManager.INSTANCE.toggleFavorite(model);
            showTip(card, wasFavorite ? "已取消收藏" : "已收藏");
            reloadList();
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
        return card;
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 14dp at density 2.75 gives 38.5, plus 0.5 is
        // 39.0, which truncates to 39.
        return (int) (value * density + 0.5f);
    }
}
