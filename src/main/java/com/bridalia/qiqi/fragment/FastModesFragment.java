/*
 * Builds the mode browser by grouping every mode from FastScoringCatalog under category headers.
 * Each mode gets a card showing its name, description, participant range and default step. A tap
 * stores the mode ID in pendingMode and calls loadAd. A long press opens a detail dialog listing
 * matching skins, and its Start button stores the mode the same way before dismissing. lazyLoad
 * launches FastScoreActivity with the pending mode and clears it, and views are found through an
 * ID cache that onDestroyView empties.
 */
package com.bridalia.qiqi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.activty.FastScoreActivity;
import com.bridalia.qiqi.ad.AdFragment;
import com.bridalia.qiqi.scoring.FastScoringCatalog;
import com.bridalia.qiqi.scoring.FastScoringMode;
import com.bridalia.qiqi.scoring.FastSkin;
import com.bridalia.qiqi.scoring.ModeCategory;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 快记模式页。
 * 按分类展示计分模式，并支持从这里进入记分页面。
 */
public final class FastModesFragment extends AdFragment {
    /**
     * Caches views by resource ID for findCachedViewById. It is cleared in onDestroyView so a
     * recreated view hierarchy never gets views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Empty means nothing is pending. Tapping a card and pressing Start in the dialog both set
     * this field. lazyLoad then reads it.
     */
    private String pendingMode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_modes;
    }

    @Override
    protected void initUi() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).setTitle("模式");
        loadAdInto((FrameLayout) findCachedViewById(ViewIds.adContainer));
        loadModeList();
    }

    // 读取全部模式定义，并按分类分组后显示到页面上。
    private void loadModeList() {
        ((LinearLayout) findCachedViewById(ViewIds.modeList)).removeAllViews();
        // modeList was just emptied, so calling this again rebuilds the list rather than appending
        // to it.
        // LinkedHashMap keeps categories in the order their first mode appears in getModes. Within
        // a group, modes keep catalog order.
        Map<ModeCategory, List<FastScoringMode>> groups = new LinkedHashMap<>();
        // Suppose the catalog order is A (category X), B (category Y), C (category X). Then groups
        // becomes X→[A, C] and Y→[B], so the X header and both of its cards come before Y.
        for (FastScoringMode mode : FastScoringCatalog.INSTANCE.getModes()) {
            List<FastScoringMode> group = groups.get(mode.getCategory());
            // The first mode seen in a category creates that category's group list, and later
            // modes append to it.
            if (group == null) {
                group = new ArrayList<>();
                groups.put(mode.getCategory(), group);
            }

            group.add(mode);
        }

        for (Map.Entry<ModeCategory, List<FastScoringMode>> entry : groups.entrySet()) {
            ((LinearLayout) findCachedViewById(ViewIds.modeList)).addView(createGroupHeader(requireContext(), entry.getKey().getLabel()));
            for (FastScoringMode mode : entry.getValue()) {
                ((LinearLayout) findCachedViewById(ViewIds.modeList)).addView(createModeCard(requireContext(), mode));
            }
        }
    }

    // 点击某张模式卡片后，准备这个模式并跳转到记分页面。
    private static void onModeCardClick(FastModesFragment fragment, FastScoringMode mode, View view) {
        // The launch happens later, in lazyLoad.
        fragment.pendingMode = mode.getId();
        fragment.loadAd();
    }

    // 长按模式卡片后，弹出模式说明、推荐皮肤和开始按钮。
    private static boolean onModeCardLongClick(FastModesFragment fragment, FastScoringMode mode, View view) {
        fragment.showModeDetail(mode);
        // Returning true consumes the long press, so the card's click listener does not also fire
        // and start the mode.
        return true;
    }

    // 展示当前模式的名称、说明、人数范围和推荐皮肤。
    private void showModeDetail(FastScoringMode mode) {
        TextView view = new TextView(this.requireContext());
        List<FastSkin> matchingSkins = new ArrayList<>();

        // A skin matches when its preferred-mode list contains this mode's ID, and matches keep
        // the catalog's skin order.
        for (FastSkin skin : FastScoringCatalog.INSTANCE.getSkins()) {
            if (skin.getPreferredModes().contains(mode.getId())) {
                matchingSkins.add(skin);
            }
        }

        StringBuilder text = new StringBuilder();

        text.append(mode.getName()).append('\n');
        text.append(mode.getDescription());
        text.append("\n\n人数：");
        // A mode with participantMin 2 and participantMax 4 shows the range as "2 - 4".
        text.append(mode.getParticipantMin()).append(" - ").append(mode.getParticipantMax());
        text.append("\n推荐皮肤：");
        // Skins are joined by name through SkinNameMapper, with "、" between them.
        String skinText = CollectionsKt.joinToString(matchingSkins, "、", "", "", -1, "...", SkinNameMapper.INSTANCE);
        // With limit -1 the list is never truncated, so the "..." marker is unused. When no skins
        // match, joinToString yields an empty string, which isBlank turns into the default label.
        text.append(StringsKt.isBlank(skinText) ? "默认" : skinText);

        view.setText(text.toString());
        view.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        view.setTextColor(getResources().getColor(R.color.fast_text));
        view.setTextSize(15.0F);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.requireContext());
        builder.setTitle("模式详情");
        builder.setView(view);
        // The null listener means Close only dismisses the dialog and stores no mode.
        builder.setNegativeButton("关闭", null);
        // The lambda captures this fragment and the mode, so Start takes the same pending-launch
        // path as a card tap.
        builder.setPositiveButton("开始", (dialog, which) -> onStartModeClick(this, mode, dialog, which));
        builder.show();
    }

    // 从模式详情页点击开始后，记住这个模式并进入记分页面。
    private static void onStartModeClick(FastModesFragment fragment, FastScoringMode mode, DialogInterface dialog, int which) {
        fragment.pendingMode = mode.getId();
        fragment.loadAd();
        dialog.dismiss();
    }

    // 生成模式列表里的分类标题。
    private TextView createGroupHeader(Context context, String text) {
        TextView header = new TextView(context);
        header.setText(text);
        header.setTextColor(getResources().getColor(R.color.fast_text));
        header.setTextSize(17.0F);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(0, dpToPx(14), 0, dpToPx(8));
        return header;
    }

    // 生成单个模式卡片，点击进入记分，长按打开模式详情。
    private LinearLayout createModeCard(Context context, FastScoringMode mode) {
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
        title.setText(mode.getName());
        title.setTextColor(getResources().getColor(R.color.fast_text));
        title.setTextSize(17.0F);
        title.setTypeface(null, Typeface.BOLD);
        card.addView(title);

        TextView desc = new TextView(context);
        desc.setText(mode.getDescription());
        desc.setTextColor(getResources().getColor(R.color.fast_text_second));
        desc.setTextSize(14.0F);
        desc.setPadding(0, dpToPx(6), 0, 0);
        card.addView(desc);

        TextView meta = new TextView(context);
        // A mode with min 2, max 4 and default step 1 reads "人数 2-4  |  步进 1".
        meta.setText("人数 " + mode.getParticipantMin() + "-" + mode.getParticipantMax() + "  |  步进 " + mode.getDefaultStep());
        meta.setTextColor(getResources().getColor(R.color.fast_text_muted));
        meta.setTextSize(12.0F);
        meta.setPadding(0, dpToPx(7), 0, 0);
        card.addView(meta);

        card.setOnClickListener((v) -> {
            onModeCardClick(this, mode, v);
        });

        card.setOnLongClickListener((v) -> onModeCardLongClick(this, mode, v));

        return card;
    }

    private int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 3.0, 16dp gives
        // 48.0+0.5=48.5, which truncates to 48.
        return (int)((dp * density) + 0.5F);
    }

    @Override
    protected void lazyLoad() {
        // An empty pendingMode means no card tap or dialog Start set a mode since the last run, so
        // nothing launches.
        if (pendingMode.length() > 0) {
            FastScoreActivity.LAUNCHER.startWithMode(requireContext(), pendingMode);
        }

        // The field is cleared even when nothing launched, so a later lazyLoad call does not
        // relaunch the same mode.
        pendingMode = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here drops references to the destroyed views.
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
