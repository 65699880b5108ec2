/*
 * Checks the score screen, record detail, share preview and score settings. Each screen is built
 * from the intent its own launcher produces: launched calls the launcher on a bare host Activity
 * and reads back the intent it started. Sessions are shared through the FastSessionManager
 * singleton and settings through FastScoreSettings, which the screens read, so a value set before
 * a screen starts changes how it behaves. finishedDuel plays a 双边比分 session on the score screen
 * and finishes it, giving a finished session for the detail and share tests.
 */
package com.bridalia.qiqi.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ViewIds;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastParticipant;
import com.bridalia.qiqi.scoring.FastScoreSettings;
import com.bridalia.qiqi.scoring.FastSessionManager;
import com.bridalia.qiqi.scoring.ScoreShareImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The score screen, record detail, share preview and score settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FastScoreActivityTest {

    /**
     * Settings are read and written against this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scoreScreenFromModeTapsUndoesRedoesLocksAndFinishes() {
        // With a step of 2, three taps take 队伍 A from 0 to 6, undo takes it back to 4 and redo to
        // 6 again.
        FastScoreSettings.INSTANCE.setTapStep(app, 2);
        FastScoreActivity activity = startScore(launched(host -> FastScoreActivity.LAUNCHER.startWithMode(host, "score_duel")));
        // The score screen asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Rows read "name    score", with ▶ marking the current participant.
        assertEquals("▶ 队伍 A    0", row(activity, 0).getText().toString());
        assertEquals("减分 全体加分", label(activity, ViewIds.btnMinus) + " " + label(activity, ViewIds.btnBatch));

        for (int i = 0; i < 3; i++) {
            row(activity, 0).performClick();
        }
        assertEquals("▶ 队伍 A    6", row(activity, 0).getText().toString());
        click(activity, ViewIds.btnUndo);
        assertEquals("▶ 队伍 A    4", row(activity, 0).getText().toString());
        click(activity, ViewIds.btnRedo);
        assertEquals("▶ 队伍 A    6", row(activity, 0).getText().toString());

        // While locked a tap leaves the score as it was; after unlocking, a tap on row 1 gives 队伍
        // B 2.
        click(activity, ViewIds.btnLock);
        row(activity, 0).performClick();
        assertEquals("▶ 队伍 A    6", row(activity, 0).getText().toString());
        click(activity, ViewIds.btnLock);
        row(activity, 1).performClick();
        assertEquals("▶ 队伍 B    2", row(activity, 1).getText().toString());

        // Finishing marks the session finished, opens its detail and closes the score screen.
        click(activity, ViewIds.btnFinish);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("finished", FastSessionManager.INSTANCE.findSessionById(detail.getStringExtra("sessionId")).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deductModeLabelsMinusAndBatchByWhatTheyDo() {
        FastScoreActivity activity = startScore(launched(host -> FastScoreActivity.LAUNCHER.startWithMode(host, "deduct_life")));
        // In deduct mode the two buttons are labelled by effect, 加分 and 全体扣分.
        assertEquals("加分 全体扣分", label(activity, ViewIds.btnMinus) + " " + label(activity, ViewIds.btnBatch));
        click(activity, ViewIds.btnBatch);
        // From these values a batch tap takes 玩家 2 from 100 to 99, and the 加分 button brings 玩家 1
        // back from 99 to 100.
        assertEquals("玩家 2    99", row(activity, 1).getText().toString());
        click(activity, ViewIds.btnMinus);
        assertEquals("▶ 玩家 1    100", row(activity, 0).getText().toString());
    }

    @Test
    public void recordDetailRanksCopiesRenamesFavoritesSharesExportsAndDeletes() {
        String sessionId = finishedDuel();
        FastRecordDetailActivity detail = Robolectric.buildActivity(FastRecordDetailActivity.class,
                launched(host -> FastRecordDetailActivity.launcher.start(host, sessionId))).setup().get();
        LinearLayout ranking = (LinearLayout) detail.findViewById(ViewIds.detailParticipants);
        // The ranking lists the highest score first, so 队伍 B at 4 leads.
        assertEquals("1. 队伍 B    4", ((TextView) ranking.getChildAt(0)).getText().toString());

        // Continue starts the score screen on a new session id whose 队伍 B score is 0.
        click(detail, ViewIds.btnContinue);
        String copyId = shadowOf(detail).getNextStartedActivity().getStringExtra("sessionId");
        assertNotEquals(sessionId, copyId);
        assertEquals(0, FastSessionManager.INSTANCE.parseParticipants(FastSessionManager.INSTANCE.findSessionById(copyId).getParticipantsJson()).get(1).getScore());
        click(detail, ViewIds.btnScoreAgain);
        assertEquals(FastScoreActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail, ViewIds.btnRename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        firstOf(rename.getWindow().getDecorView(), EditText.class).setText("决赛");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the rename's posted work runs before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("决赛", ((TextView) detail.findViewById(ViewIds.detailTitle)).getText().toString());
        click(detail, ViewIds.btnFavorite);
        assertEquals("取消收藏", ((TextView) detail.findViewById(ViewIds.btnFavorite)).getText().toString());

        click(detail, ViewIds.btnShare);
        assertEquals(sessionId, shadowOf(detail).getNextStartedActivity().getStringExtra("sessionId"));
        click(detail, ViewIds.btnExport);
        // Export starts a chooser holding the share intent in EXTRA_INTENT; the CSV lists
        // participants in their own order, A then B, not by rank.
        Intent csv = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("name,score\n队伍 A,2\n队伍 B,4\n", csv.getStringExtra(Intent.EXTRA_TEXT));

        click(detail, ViewIds.btnDelete);
        // Confirms the delete dialog through its 删除 button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertNull(FastSessionManager.INSTANCE.findSessionById(sessionId));
        assertTrue(detail.isFinishing());
    }

    @Test
    // The preview decodes the PNG through ImageDecoder, which only Robolectric's native graphics run.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePreviewWritesPngAndSharesItThroughFileProvider() throws IOException {
        String sessionId = finishedDuel();
        FastSharePreviewActivity preview = Robolectric.buildActivity(FastSharePreviewActivity.class,
                launched(host -> FastSharePreviewActivity.launcher.start(host, sessionId))).setup().get();
        // The preview writes the image into the cache dir under fast_share, named by session id.
        File png = new File(app.getCacheDir(), "fast_share/fast_score_" + sessionId + ".png");
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(header));
        }
        // A PNG file starts with byte 0x89 followed by "PNG", and ISO-8859-1 maps each byte to the
        // same code point.
        assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));
        assertNotNull(((ImageView) preview.findViewById(ViewIds.previewImage)).getDrawable());

        click(preview, ViewIds.btnShareNow);
        // The shared file is offered through a chooser with a content uri from the app's
        // FileProvider and a read grant.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", share.getType());
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareImageKeepsNineRowsOnTheCardAboveTheFooter() {
        // Nine participants with scores 9 down to 1; only the first has the last argument set to
        // true.
        FastSessionModel session = FastSessionManager.INSTANCE.createSession("ranking_multi", "lemon_sprint", 5);
        List<FastParticipant> nine = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            nine.add(new FastParticipant("p" + i, "选手 " + i, "#E9FF32", 10 - i, i == 1));
        }
        session.setParticipantsJson(FastSessionManager.INSTANCE.serializeParticipants(nine));
        Bitmap image = BitmapFactory.decodeFile(ScoreShareImage.INSTANCE.saveShareImage(app, session).getPath());
        // Between the card's lower edge and the footer line only the skin's background shows.
        for (int y = 1200; y < 1290; y++) {
            for (int x = 0; x < 1080; x++) {
                assertEquals("pixel " + x + "," + y, Color.parseColor("#FFFBE8"), image.getPixel(x, y));
            }
        }
    }

    @Test
    public void scoreSettingsSavesPickersCheckboxesAndDefaultSkin() {
        // FastSettingActivity.start serves as its own launcher.
        FastSettingActivity settings = Robolectric.buildActivity(FastSettingActivity.class,
                launched(FastSettingActivity::start)).setup().get();
        ((NumberPicker) settings.findViewById(ViewIds.tapStepPicker)).setValue(2);
        ((NumberPicker) settings.findViewById(ViewIds.countdownPicker)).setValue(10);
        ((CheckBox) settings.findViewById(ViewIds.autoHalfCheck)).setChecked(true);
        ((CheckBox) settings.findViewById(ViewIds.volumeCheck)).setChecked(false);
        // Saving stores all four values in FastScoreSettings.
        click(settings, R.id.fast_setting_save_btn);
        assertEquals(2, FastScoreSettings.INSTANCE.getTapStep(app));
        assertEquals(10, FastScoreSettings.INSTANCE.getCountdownMinutes(app));
        assertTrue(FastScoreSettings.INSTANCE.isAutoHalfLock(app));
        assertEquals(false, FastScoreSettings.INSTANCE.isVolumeEnabled(app));

        click(settings, ViewIds.skinLayout);
        ListView skins = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the skin list picks track_line, shown as 赛道白线.
        skins.performItemClick(skins.getAdapter().getView(1, null, skins), 1, 1);
        assertEquals("track_line", FastScoreSettings.INSTANCE.getDefaultSkinId(app));
        assertEquals("赛道白线", ((TextView) settings.findViewById(ViewIds.skinName)).getText().toString());
    }

    /** A 双边比分 session finished on the score screen at 队伍 A 2, 队伍 B 4. */
    private String finishedDuel() {
        // Two taps on 队伍 A's row and four on 队伍 B's, then finish; the started detail intent
        // carries the session id.
        FastScoreActivity score = startScore(launched(host -> FastScoreActivity.LAUNCHER.startWithMode(host, "score_duel")));
        row(score, 0).performClick();
        row(score, 0).performClick();
        for (int i = 0; i < 4; i++) {
            row(score, 1).performClick();
        }
        click(score, ViewIds.btnFinish);
        return shadowOf(score).getNextStartedActivity().getStringExtra("sessionId");
    }

    /** The intent that launch hands to startActivity when called from a screen. */
    private static Intent launched(Consumer<Activity> launch) {
        // A bare Activity is enough for a launcher to call startActivity, and its shadow keeps the
        // intent for reading.
        Activity host = Robolectric.setupActivity(Activity.class);
        launch.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static FastScoreActivity startScore(Intent intent) {
        return Robolectric.buildActivity(FastScoreActivity.class, intent).setup().get();
    }

    private static TextView row(FastScoreActivity activity, int index) {
        // Rows are TextView children of scoreParticipants, in participant order.
        return (TextView) ((LinearLayout) activity.findViewById(ViewIds.scoreParticipants)).getChildAt(index);
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The first view under root of type, depth first. */
    private static <T extends View> T firstOf(View root, Class<T> type) {
        // Depth-first; the root itself counts, and null comes back when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first view under root that shows text. */
    private static boolean clickText(View root, String text) {
        // contentEquals compares against the shown CharSequence; the search stops at the first
        // match and returns what its performClick returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
