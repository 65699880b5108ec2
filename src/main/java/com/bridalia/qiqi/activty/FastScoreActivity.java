package com.bridalia.qiqi.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.ad.BaseActivity;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastParticipant;
import com.bridalia.qiqi.scoring.FastScoreSettings;
import com.bridalia.qiqi.scoring.FastScoringCatalog;
import com.bridalia.qiqi.scoring.FastScoringMode;
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.bridalia.qiqi.scoring.FastSkin;
import com.bridalia.qiqi.scoring.ScoreDirection;
import com.bridalia.qiqi.view.FastScoreMotionView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The score screen: one session, made from a mode or continued by id, changed only through
 * FastSessionManager. The skin colours the screen on every refresh; the score settings are read
 * once when the screen starts.
 */
public final class FastScoreActivity extends BaseActivity {
    public static final Launcher LAUNCHER = new Launcher();
    private static final int[] CONTROL_IDS = {ViewIds.btnMinus, ViewIds.btnBatch, ViewIds.btnUndo,
            ViewIds.btnRedo, ViewIds.btnLock, ViewIds.btnTimer, ViewIds.btnSkin, ViewIds.btnEdit, ViewIds.btnFinish};
    /**
     * Null only when the id names no session; init then closes the screen.
     */
    private FastSessionModel session;
    private FastScoringMode mode;
    private int tapStep = 1;
    private boolean volumeEnabled;
    private boolean autoHalfLock;
    /**
     * Set once auto half lock has locked the session, so an unlock afterwards is not undone by the
     * next tick.
     */
    private boolean halfLockDone;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = () -> onTick(this);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A screen the system rebuilds (rotation, process restore) goes on with its session
        // instead of making a new one from the mode.
        if (savedInstanceState != null && savedInstanceState.getString("sessionId") != null) {
            getIntent().putExtra("sessionId", savedInstanceState.getString("sessionId"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (session != null) {
            outState.putString("sessionId", session.getSessionId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_score;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        View result = viewCache.get(id);
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                viewCache.put(id, result);
            }
        }
        return result;
    }

    @Override
    protected void init() {
        String sessionId = getIntent().getStringExtra("sessionId");
        String modeId = getIntent().getStringExtra("modeId");
        // The session id wins over the mode; a mode makes a new session with the default skin and
        // countdown minutes of the score settings.
        if (sessionId != null && sessionId.length() > 0) {
            session = FastSessionManager.INSTANCE.findSessionById(sessionId);
        } else if (modeId != null) {
            session = FastSessionManager.INSTANCE.createSession(modeId,
                    FastScoreSettings.INSTANCE.getDefaultSkinId(this), FastScoreSettings.INSTANCE.getCountdownMinutes(this));
        }
        if (session == null) {
            finish();
            return;
        }
        mode = FastScoringCatalog.INSTANCE.findMode(session.getModeId());
        tapStep = FastScoreSettings.INSTANCE.getTapStep(this);
        volumeEnabled = FastScoreSettings.INSTANCE.isVolumeEnabled(this);
        autoHalfLock = FastScoreSettings.INSTANCE.isAutoHalfLock(this);
        if (FastScoreSettings.INSTANCE.isLandscapeLock(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle(session.getModeName());
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(this, view));
        findCachedView(ViewIds.btnMinus).setOnClickListener(view -> onMinusClick(this, view));
        findCachedView(ViewIds.btnBatch).setOnClickListener(view -> onBatchClick(this, view));
        findCachedView(ViewIds.btnUndo).setOnClickListener(view -> onUndoClick(this, view));
        findCachedView(ViewIds.btnRedo).setOnClickListener(view -> onRedoClick(this, view));
        findCachedView(ViewIds.btnLock).setOnClickListener(view -> onLockClick(this, view));
        findCachedView(ViewIds.btnTimer).setOnClickListener(view -> onTimerClick(this, view));
        findCachedView(ViewIds.btnSkin).setOnClickListener(view -> onSkinClick(this, view));
        findCachedView(ViewIds.btnEdit).setOnClickListener(view -> onEditClick(this, view));
        findCachedView(ViewIds.btnFinish).setOnClickListener(view -> onFinishClick(this, view));
        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (session != null) {
            refreshUi();
            scheduleTick();
        }
    }

    @Override
    protected void onPause() {
        ticker.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ticker.removeCallbacks(tick);
        super.onDestroy();
    }

    /**
     * With volume scoring on, volume up and down score the selected participant up and down by
     * the tap step, and the system volume stays as it is.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (session != null && volumeEnabled
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            score(selectedId(), keyCode == KeyEvent.KEYCODE_VOLUME_UP ? tapStep : -tapStep);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static void onBackClick(FastScoreActivity activity, View view) {
        activity.finish();
    }

    private static void onParticipantClick(FastScoreActivity activity, FastParticipant participant, View view) {
        activity.score(participant.getId(), activity.tapDelta());
    }

    // The opposite of a tap, on the selected participant.
    private static void onMinusClick(FastScoreActivity activity, View view) {
        activity.score(activity.selectedId(), -activity.tapDelta());
    }

    // One command that gives every participant a tap.
    private static void onBatchClick(FastScoreActivity activity, View view) {
        Map<String, Integer> deltas = new LinkedHashMap<>();
        for (FastParticipant participant : activity.participants()) {
            deltas.put(participant.getId(), activity.tapDelta());
        }
        FastSessionManager.INSTANCE.batchAdjustScores(activity.session, deltas);
        activity.refreshUi();
    }

    private static void onUndoClick(FastScoreActivity activity, View view) {
        FastSessionManager.INSTANCE.undo(activity.session);
        activity.refreshUi();
    }

    private static void onRedoClick(FastScoreActivity activity, View view) {
        FastSessionManager.INSTANCE.redo(activity.session);
        activity.refreshUi();
    }

    private static void onLockClick(FastScoreActivity activity, View view) {
        FastSessionManager.INSTANCE.toggleLock(activity.session);
        activity.refreshUi();
    }

    private static void onTimerClick(FastScoreActivity activity, View view) {
        FastSessionManager.INSTANCE.toggleTimer(activity.session);
        activity.refreshUi();
        activity.scheduleTick();
    }

    private static void onSkinClick(FastScoreActivity activity, View view) {
        activity.showSkinPicker();
    }

    private static void onEditClick(FastScoreActivity activity, View view) {
        activity.showEditDialog();
    }

    // The result goes to the record detail, and this screen closes.
    private static void onFinishClick(FastScoreActivity activity, View view) {
        FastSessionManager.INSTANCE.finishSession(activity.session);
        FastRecordDetailActivity.launcher.start(activity, activity.session.getSessionId());
        activity.finish();
    }

    private static void onTick(FastScoreActivity activity) {
        activity.lockAtHalfTime();
        activity.refreshUi();
        activity.scheduleTick();
    }

    // A tap adds the tap step, or takes it off in a mode that deducts.
    private int tapDelta() {
        return mode.getScoreDirection() == ScoreDirection.DEDUCT ? -tapStep : tapStep;
    }

    private void score(String participantId, int delta) {
        if (session.getLocked()) {
            showTip(findCachedView(ViewIds.btnLock), "已锁定，解锁后再计分");
        }
        FastSessionManager.INSTANCE.adjustScore(session, participantId, delta);
        refreshUi();
    }

    private List<FastParticipant> participants() {
        return FastSessionManager.INSTANCE.parseParticipants(session.getParticipantsJson());
    }

    // The selected participant's id, or the first one's when none is selected.
    private String selectedId() {
        List<FastParticipant> participants = participants();
        for (FastParticipant participant : participants) {
            if (participant.isSelected()) {
                return participant.getId();
            }
        }
        return participants.isEmpty() ? "" : participants.get(0).getId();
    }

    // Time counted so far: what a countdown has used up, or the elapsed time itself.
    private long elapsedMillis() {
        long shown = FastSessionManager.INSTANCE.getRemainingMillis(session, System.currentTimeMillis());
        return "countdown_timer".equals(session.getModeId()) && session.getTimerTargetMillis() > 0
                ? session.getTimerTargetMillis() - shown : shown;
    }

    // The minutes that the edit dialog changes: a countdown's length, or the time counted so far.
    private int timerMinutes() {
        return (int) (("countdown_timer".equals(session.getModeId()) ? session.getTimerTargetMillis() : elapsedMillis()) / 60000);
    }

    /**
     * With auto half lock on, a running countdown locks its session once half its time has run.
     */
    private void lockAtHalfTime() {
        long target = session.getTimerTargetMillis();
        if (autoHalfLock && !halfLockDone && "countdown_timer".equals(session.getModeId()) && target > 0
                && session.getTimerRunning() && !session.getLocked() && elapsedMillis() >= target / 2) {
            halfLockDone = true;
            FastSessionManager.INSTANCE.toggleLock(session);
            showTip(findCachedView(ViewIds.btnLock), "半场已自动锁定");
        }
    }

    // Refreshes the time every second while the timer runs.
    private void scheduleTick() {
        ticker.removeCallbacks(tick);
        if (session.getTimerRunning()) {
            ticker.postDelayed(tick, 1000);
        }
    }

    private void refreshUi() {
        FastSkin skin = FastScoringCatalog.INSTANCE.findSkin(session.getSkinId());
        int text = Color.parseColor(skin.getTextColor());
        int action = Color.parseColor(skin.getPrimaryActionColor());
        findCachedView(ViewIds.scoreRoot).setBackgroundColor(Color.parseColor(skin.getBackgroundColor()));
        ((FastScoreMotionView) findCachedView(ViewIds.scoreMotion)).configure(action, Color.parseColor(skin.getSuccessColor()), skin.getMotionStyle());
        for (int id : CONTROL_IDS) {
            // Finishing is the one control in the danger colour.
            int fill = id == ViewIds.btnFinish ? Color.parseColor(skin.getDangerColor()) : action;
            findCachedView(id).setBackgroundColor(fill);
            ((TextView) findCachedView(id)).setTextColor(readableOn(skin, fill));
        }
        // In a mode that deducts, the minus control gives the step back and the batch takes it off.
        boolean deduct = mode.getScoreDirection() == ScoreDirection.DEDUCT;
        ((TextView) findCachedView(ViewIds.btnMinus)).setText(deduct ? "加分" : "减分");
        ((TextView) findCachedView(ViewIds.btnBatch)).setText(deduct ? "全体扣分" : "全体加分");
        ((TextView) findCachedView(ViewIds.btnLock)).setText(session.getLocked() ? "解锁" : "锁定");
        ((TextView) findCachedView(ViewIds.btnTimer)).setText(session.getTimerRunning() ? "暂停计时" : "开始计时");
        ((TextView) findCachedView(ViewIds.scoreTitle)).setTextColor(text);
        ((TextView) findCachedView(ViewIds.scoreTitle)).setText(session.getTitle());
        long seconds = FastSessionManager.INSTANCE.getRemainingMillis(session, System.currentTimeMillis()) / 1000;
        ((TextView) findCachedView(ViewIds.scoreTimer)).setTextColor(text);
        ((TextView) findCachedView(ViewIds.scoreTimer)).setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        LinearLayout rows = (LinearLayout) findCachedView(ViewIds.scoreParticipants);
        rows.removeAllViews();
        for (FastParticipant participant : participants()) {
            // The selected participant is marked and filled with the action colour.
            TextView row = new TextView(this);
            row.setText((participant.isSelected() ? "▶ " : "") + participant.getName() + "    " + participant.getScore());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(30f);
            row.setTextColor(participant.isSelected() ? readableOn(skin, action) : text);
            row.setBackgroundColor(participant.isSelected() ? action : Color.TRANSPARENT);
            row.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
            row.setOnClickListener(view -> onParticipantClick(this, participant, view));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, dpToPx(8));
            rows.addView(row, params);
        }
    }

    /**
     * The skin's text or background colour, whichever differs more in brightness from fill: some
     * skins have a text colour close to their action colour.
     */
    private static int readableOn(FastSkin skin, int fill) {
        int text = Color.parseColor(skin.getTextColor());
        int background = Color.parseColor(skin.getBackgroundColor());
        return Math.abs(brightness(text) - brightness(fill)) >= Math.abs(brightness(background) - brightness(fill)) ? text : background;
    }

    private static int brightness(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114;
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showSkinPicker() {
        // Names keep the catalog order, so the dialog's which index selects the matching skin.
        List<FastSkin> skins = FastScoringCatalog.INSTANCE.getSkins();
        String[] names = new String[skins.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = skins.get(i).getName();
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("选择皮肤");
        builder.setItems(names, (dialog, which) -> onSkinPicked(this, skins.get(which), dialog));
        builder.show();
    }

    private static void onSkinPicked(FastScoreActivity activity, FastSkin skin, DialogInterface dialog) {
        FastSessionManager.INSTANCE.changeSkin(activity.session, skin.getId());
        activity.refreshUi();
        dialog.dismiss();
    }

    /**
     * Title, one name per participant and the timer's minutes (a countdown's length, else the time
     * counted); updateDetails keeps a blank title or name as it was.
     */
    private void showEditDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), 0);
        EditText titleInput = addField(form, "标题", session.getTitle());
        Map<String, EditText> nameInputs = new LinkedHashMap<>();
        for (FastParticipant participant : participants()) {
            nameInputs.put(participant.getId(), addField(form, "名称", participant.getName()));
        }
        EditText minutesInput = addField(form, "countdown_timer".equals(session.getModeId()) ? "倒计时（分钟）" : "已计时（分钟）", String.valueOf(timerMinutes()));
        minutesInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("编辑");
        builder.setView(form);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("保存", (dialog, which) -> onEditConfirm(this, titleInput, nameInputs, minutesInput, dialog));
        builder.show();
    }

    private EditText addField(LinearLayout form, String label, String value) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        form.addView(labelView);
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setText(value);
        form.addView(input);
        return input;
    }

    private static void onEditConfirm(FastScoreActivity activity, EditText titleInput, Map<String, EditText> nameInputs, EditText minutesInput, DialogInterface dialog) {
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<String, EditText> entry : nameInputs.entrySet()) {
            names.put(entry.getKey(), entry.getValue().getText().toString());
        }
        // Text that is no number keeps the minutes as they are.
        int minutes;
        try {
            minutes = Integer.parseInt(minutesInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            minutes = activity.timerMinutes();
        }
        FastSessionManager.INSTANCE.updateDetails(activity.session, titleInput.getText().toString(), activity.session.getCreatedAt(), minutes, names);
        activity.refreshUi();
        dialog.dismiss();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void startWithMode(Context context, String modeId) {
            context.startActivity(new Intent(context, FastScoreActivity.class).putExtra("modeId", modeId));
        }

        public void startWithSession(Context context, String sessionId) {
            context.startActivity(new Intent(context, FastScoreActivity.class).putExtra("sessionId", sessionId));
        }
    }
}
