/*
 * Shows one stored scoring session and the actions on it. init() reads the id from the "sessionId"
 * extra, looks the FastSessionModel up in FastSessionManager, sets the top bar, binds the buttons
 * and renders; onResume looks it up again and re-renders, so changes made in other screens appear
 * on return. Every button handler works from the sessionModel field and skips its work when it is
 * null, as when no session matches the id. Actions open another screen with a session id, change
 * the session through FastSessionManager and redraw, or send it out as CSV text.
 */
package com.bridalia.qiqi.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.ad.BaseActivity;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastParticipant;
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.bridalia.qiqi.scoring.ScoreComparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public final class FastRecordDetailActivity extends BaseActivity {
    /**
     * Shared entry point for opening this screen with a session id.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Kept so onResume can look the session up again.
     */
    private String sessionId = "";
    /**
     * Null when FastSessionManager finds no session for the id; refreshUi and the handlers then do
     * nothing.
     */
    private FastSessionModel sessionModel;
    /**
     * Cache for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Any other state shows as 计分中. A null state throws.
     */
    private final String stateLabel(String state) {
        switch (state) {
            case "draft":
                return "草稿";
            case "locked":
                return "锁定";
            case "finished":
                return "已结束";
        }
        return "计分中";
    }

    /**
     * Renders epoch milliseconds as year-month-day and 24-hour hour:minute in the device's default
     * time zone.
     */
    private final String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private final int dpToPx(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 7 dp gives
        // 10.5 + 0.5 = 11.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Returns 0 when the text is not a valid JSON array
    private final int countJsonItems(String json) {
        try {
            // For example "[1,2,3]" gives 3, while "{}" throws inside and yields 0.
            return new JSONArray(json).length();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Called once from init(); each lambda passes this activity to a static handler.
     */
    private final void bindClickListeners() {
        findCachedView(ViewIds.btnContinue).setOnClickListener(view -> onContinueClick(this, view));
        findCachedView(ViewIds.btnScoreAgain).setOnClickListener(view -> onScoreAgainClick(this, view));
        findCachedView(ViewIds.btnRename).setOnClickListener(view -> onRenameClick(this, view));
        findCachedView(ViewIds.btnFavorite).setOnClickListener(view -> onFavoriteClick(this, view));
        findCachedView(ViewIds.btnShare).setOnClickListener(view -> onShareClick(this, view));
        findCachedView(ViewIds.btnExport).setOnClickListener(view -> onExportClick(this, view));
        findCachedView(ViewIds.btnDelete).setOnClickListener(view -> onDeleteClick(this, view));
    }

    private static final void onContinueClick(FastRecordDetailActivity activity, View view) {
        FastSessionModel current = activity.sessionModel;
        if (current != null) {
            // An unfinished session is continued in place under its own id.
            FastSessionModel model = current;
            // A finished session is continued as a fresh copy
            if (Intrinsics.areEqual(current.getState(), "finished")) {
                model = FastSessionManager.INSTANCE.duplicateSession(current);
            }
            // Opens scoring on the copy's id when one was made, else on the original's.
            FastScoreActivity.LAUNCHER.startWithSession(activity, model.getSessionId());
        }
    }

    private static final void onScoreAgainClick(FastRecordDetailActivity activity, View view) {
        FastSessionModel current = activity.sessionModel;
        if (current != null) {
            // Always starts scoring on a copy, whatever the session's state, unlike onContinueClick.
            FastSessionModel copied = FastSessionManager.INSTANCE.duplicateSession(current);
            FastScoreActivity.LAUNCHER.startWithSession(activity, copied.getSessionId());
        }
    }

    private static final void onRenameClick(FastRecordDetailActivity activity, View view) {
        activity.showRenameDialog();
    }

    private static final void onFavoriteClick(FastRecordDetailActivity activity, View view) {
        FastSessionModel current = activity.sessionModel;
        if (current != null) {
            // toggleFavorite gets the current model object; refreshUi below rereads isFavorite()
            // from that same object to relabel the button.
            FastSessionManager.INSTANCE.toggleFavorite(current);
        }
        activity.sessionModel = current;
        activity.refreshUi();
    }

    private static final void onShareClick(FastRecordDetailActivity activity, View view) {
        FastSessionModel current = activity.sessionModel;
        if (current != null) {
            // The preview screen looks the session up itself, so only the id is passed.
            FastSharePreviewActivity.launcher.start(activity, current.getSessionId());
        }
    }

    private static final void onExportClick(FastRecordDetailActivity activity, View view) {
        activity.exportCsv();
    }

    private static final void onDeleteClick(FastRecordDetailActivity activity, View view) {
        activity.showDeleteDialog();
    }

    private static final void onBackClick(FastRecordDetailActivity activity, View view) {
        activity.finish();
    }

    /**
     * Rebuilds the whole screen from sessionModel: title, a meta line of mode, state label and
     * update time, the favorite and continue labels, one card row per participant, and the undo
     * and redo stack sizes counted by countJsonItems. The participant list is emptied before rows
     * are added, so calling this again from onResume or after an action doesn't duplicate rows.
     */
    private final void refreshUi() {
        FastSessionModel current = this.sessionModel;
        if (current != null) {
            ((TextView) findCachedView(ViewIds.detailTitle)).setText(current.getTitle());
            ((TextView) findCachedView(ViewIds.detailMeta)).setText(current.getModeName() + "  |  " + stateLabel(current.getState()) + "  |  " + formatTime(current.getUpdatedAt()));
            ((TextView) findCachedView(ViewIds.btnFavorite)).setText(current.isFavorite() ? "取消收藏" : "收藏");
            ((TextView) findCachedView(ViewIds.btnContinue)).setText(Intrinsics.areEqual(current.getState(), "finished") ? "复制新局" : "继续");
            ((LinearLayout) findCachedView(ViewIds.detailParticipants)).removeAllViews();
            // Row numbers start at 1: the first sorted participant shows as "1. name    score".
            int index = 0;
            // Participants are parsed from the session's JSON on each call and ordered with the
            // scoring package's ScoreComparator.
            for (FastParticipant participant : CollectionsKt.sortedWith(FastSessionManager.INSTANCE.parseParticipants(current.getParticipantsJson()), new ScoreComparator<>())) {
                index++;
                TextView row = new TextView(this);
                row.setText(index + ". " + participant.getName() + "    " + participant.getScore());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setTextColor(getResources().getColor(R.color.fast_text));
                row.setTextSize(18.0f);
                row.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                row.setBackgroundResource(R.drawable.bg_fast_card);
                // Each row gets an 8 dp bottom margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, dpToPx(8));
                ((LinearLayout) findCachedView(ViewIds.detailParticipants)).addView(row, params);
            }
            ((TextView) findCachedView(ViewIds.detailUndoRedo)).setText("操作记录：可撤销栈 " + countJsonItems(current.getUndoJson()) + " 条，重做栈 " + countJsonItems(current.getRedoJson()) + " 条");
        }
    }

    /**
     * Asks before deleting; the confirm action captures the model that was current when the dialog
     * opened.
     */
    private final void showDeleteDialog() {
        FastSessionModel current = this.sessionModel;
        if (current != null) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("删除记录");
            builder.setMessage("删除后不可恢复。");
            builder.addAction("取消", (dialog, index) -> onCancelDeleteClick(dialog, index));
            builder.addAction("删除", (dialog, index) -> onConfirmDeleteClick(current, this, dialog, index));
            builder.create(R.style.QMUI_Dialog).show();
        }
    }

    private static final void onCancelDeleteClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    /**
     * Deletes by id, then finishes so this screen never shows the removed record.
     */
    private static final void onConfirmDeleteClick(FastSessionModel current, FastRecordDetailActivity activity, QMUIDialog dialog, int index) {
        FastSessionManager.INSTANCE.deleteSession(current.getSessionId());
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Builds a name,score CSV in the parsed participant order, which is not the sorted order
     * refreshUi shows, and hands it to the system chooser as plain text rather than as a file.
     */
    private final void exportCsv() {
        FastSessionModel current = this.sessionModel;
        if (current != null) {
            StringBuilder csv = new StringBuilder();
            csv.append("name,score\n");
            for (FastParticipant participant : FastSessionManager.INSTANCE.parseParticipants(current.getParticipantsJson())) {
                // A name with a comma, quote or line break is quoted, its quotes doubled.
                String name = participant.getName();
                // (?s) lets . match line breaks too, so a name like He said "hi" becomes "He said
                // ""hi""" and a, b becomes "a, b".
                csv.append(name.matches("(?s).*[,\"\r\n].*") ? "\"" + name.replace("\"", "\"\"") + "\"" : name);
                csv.append(",");
                csv.append(participant.getScore());
                csv.append("\n");
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, csv.toString());
            startActivity(Intent.createChooser(intent, "导出 CSV"));
        }
    }

    /**
     * The single-line input starts with the current title; Cancel has no listener and just closes
     * the dialog.
     */
    private final void showRenameDialog() {
        FastSessionModel current = this.sessionModel;
        if (current != null) {
            EditText input = new EditText(this);
            input.setText(current.getTitle());
            input.setSingleLine(true);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("改名");
            builder.setView(input);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("保存", (dialog, which) -> onRenameConfirm(current, this, input, dialog, which));
            builder.show();
        }
    }

    private static final void onRenameConfirm(FastSessionModel current, FastRecordDetailActivity activity, EditText input, DialogInterface dialog, int i) {
        // The input text is passed as typed; refreshUi then redraws from the same model object.
        FastSessionManager.INSTANCE.renameSession(current, input.getText().toString());
        activity.sessionModel = current;
        activity.refreshUi();
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_record_detail;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        // Only hits are cached, so an id absent from the layout is looked up again on every call
        // and null is returned.
        View result = this.viewCache.get(id);
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                this.viewCache.put(id, result);
            }
        }
        return result;
    }

    @Override
    protected void init() {
        // A missing extra becomes an empty id, so sessionId is never null.
        String idExtra = getIntent().getStringExtra("sessionId");
        if (idExtra == null) {
            idExtra = "";
        }
        this.sessionId = idExtra;
        this.sessionModel = FastSessionManager.INSTANCE.findSessionById(idExtra);
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("记录详情");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(this, view));
        // Listeners are bound before the first render; both rely on the layout views that
        // findCachedView looks up.
        bindClickListeners();
        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched rather than reused, since scoring, renaming or deleting in other screens can
        // change or remove the session; a removed one leaves sessionModel null and refreshUi then
        // changes nothing.
        this.sessionModel = FastSessionManager.INSTANCE.findSessionById(this.sessionId);
        refreshUi();
    }

    public static final class Launcher {
        /**
         * Only the launcher instance exists; start() passes the id under the "sessionId" key that
         * init() reads.
         */
        private Launcher() {
        }

        /**
         * Builds an explicit intent for this activity and starts it from the given context.
         */
        public final void start(Context context, String sessionId) {
            Intent intent = new Intent(context, FastRecordDetailActivity.class);
            intent.putExtra("sessionId", sessionId);
            context.startActivity(intent);
        }
    }
}
