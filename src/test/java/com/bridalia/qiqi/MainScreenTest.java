/*
 * Drives the main screen under Robolectric, tapping its bottom tabs and checking what each tab
 * shows and which screen a tap starts. Each test builds a fresh MainActivity through start().
 * Sessions created through the FastSessionManager singleton before that call are what the home and
 * records tabs list, so tests that need records create them first and start or restart afterwards.
 * Tapping tabs and collecting shown text go through the Screens helpers. Started screens are read
 * from the activity's shadow after the main looper has been idled.
 */
package com.bridalia.qiqi;

import static com.bridalia.qiqi.Screens.idle;
import static com.bridalia.qiqi.Screens.openTab;
import static com.bridalia.qiqi.Screens.texts;
import static com.bridalia.qiqi.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bridalia.qiqi.activty.AboutActivity;
import com.bridalia.qiqi.activty.FastRecordDetailActivity;
import com.bridalia.qiqi.activty.FastScoreActivity;
import com.bridalia.qiqi.activty.FastSettingActivity;
import com.bridalia.qiqi.activty.FeedbackActivity;
import com.bridalia.qiqi.activty.MainActivity;
import com.bridalia.qiqi.activty.PrivacyActivity;
import com.bridalia.qiqi.entity.FastSessionModel;
import com.bridalia.qiqi.scoring.FastSessionManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Tests create sessions here before start() so the tabs read them when built; the home test
     * restarts the activity after creating sessions for that reason.
     */
    private final FastSessionManager sessions = FastSessionManager.INSTANCE;

    /** ButterKnife's click debouncing is re-enabled by a posted task; run it before the next test. */
    @After
    public void runPostedWork() {
        idle();
    }

    /**
     * setupActivity runs the activity through create, start and resume, so the tab bar and its
     * first tab exist before any tap.
     */
    private MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static Intent nextStarted(Activity activity) {
        // Robolectric hands out started intents as a queue, so each call takes the oldest one not
        // yet read, or null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Activity activity, Class<?> screen, String extra, String value) {
        // Idling first lets any work a click posted run before the started intent is read; if
        // nothing was started, the null intent makes the next line throw instead of failing an
        // assertion.
        idle();
        Intent intent = nextStarted(activity);
        // Checks both the target screen and one string extra, e.g. the 双边比分 entry must start
        // FastScoreActivity with modeId "score_duel".
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    /** The card in list whose first line is title. */
    private static View card(ViewGroup list, String title) {
        // Matches on the first text in layout order of each child, so a card's title has to be its
        // first TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).get(0).equals(title)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing title rather than returning null to the caller.
        throw new AssertionError("no card " + title);
    }

    @Test
    public void startShowsEveryTabWithItsTitle() {
        MainActivity activity = start();
        // Top bar titles of tabs 0 to 8 in order; they differ from the short bottom bar labels
        // checked on the next line.
        List<String> titles = Arrays.asList("快记", "模式", "记录", "我的", "首页", "明星", "权限申请调用",
                "java媒体库调用写法", "kotlin媒体库调用写法");
        assertEquals(Arrays.asList("快记", "模式", "记录", "我的", "首页", "明星", "权限", "媒体", "测试"),
                texts(activity.findViewById(R.id.main_tabs)));
        for (int i = 0; i < titles.size(); i++) {
            Fragment tab = openTab(activity, i);
            assertEquals(titles.get(i), title(tab.getView()));
            // Only tabs 0 to i have been opened, so only they have a fragment under "tab" + j;
            // after opening tab i, each earlier one must still exist but be hidden and only tab i
            // visible.
            for (int j = 0; j <= i; j++) {
                Fragment other = activity.getSupportFragmentManager().findFragmentByTag("tab" + j);
                assertEquals(j == i, other.isVisible());
            }
        }
    }

    @Test
    public void fastHomeOffersModesAndRecentSessions() {
        MainActivity activity = start();
        View home = openTab(activity, 0).getView();
        // With no sessions the home tab shows its empty hint and the recent list its empty text.
        assertEquals("暂无待继续计分，点下方入口即可开始。", ((android.widget.TextView) home.findViewById(ViewIds.continueHint)).getText().toString());
        assertTrue(texts(home).contains("还没有记录，先开始一次快记。"));
        home.findViewById(ViewIds.scoreDuelEntry).performClick();
        assertStarts(activity, FastScoreActivity.class, "modeId", "score_duel");

        // One finished and one open session; the activity is started again so the home tab is
        // built with both.
        FastSessionModel finished = sessions.finishSession(sessions.createSession("simple_counter", "", 5));
        FastSessionModel open = sessions.createSession("score_duel", "", 5);
        activity = start();
        home = openTab(activity, 0).getView();
        // The open session is offered as the one to continue, by title.
        assertTrue(texts(home).contains("继续上次：" + open.getTitle()));
        ViewGroup recent = home.findViewById(ViewIds.recentList);
        // One card per session, two in all.
        assertEquals(2, recent.getChildCount());
        card(recent, open.getTitle()).performClick();
        // An open session's card resumes it on the score screen by sessionId, while a finished one
        // opens the record detail.
        assertStarts(activity, FastScoreActivity.class, "sessionId", open.getSessionId());
        card(recent, finished.getTitle()).performClick();
        assertStarts(activity, FastRecordDetailActivity.class, "sessionId", finished.getSessionId());
    }

    @Test
    public void modesAreGroupedAndStartFromCardOrDetail() {
        MainActivity activity = start();
        // Mode list texts come out group header first: "比分" is the header and "双边比分" the first
        // mode under it.
        ViewGroup modes = openTab(activity, 1).getView().findViewById(ViewIds.modeList);
        List<String> shown = texts(modes);
        assertEquals("比分", shown.get(0));
        assertEquals("双边比分", shown.get(1));
        assertTrue(shown.indexOf("计数") < shown.indexOf("倒计时"));
        // "计数器" must sit exactly three texts after "倒计时", so the cards between them add a fixed
        // number of texts.
        assertEquals(shown.indexOf("倒计时") + 3, shown.indexOf("计数器"));

        // Children include group headers as well as cards, so child 5 is the 扣分制 card.
        View deductCard = modes.getChildAt(5);
        assertEquals("扣分制", texts(deductCard).get(0));
        deductCard.performClick();
        assertStarts(activity, FastScoreActivity.class, "modeId", "deduct_life");

        // Long-pressing child 1, the 双边比分 card, opens its detail dialog instead of starting it.
        modes.getChildAt(1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // All dialog texts are joined because the skin line may be part of a longer text.
        assertTrue(String.join("", texts(dialog.getWindow().getDecorView())).contains("推荐皮肤：柠檬冲刺、赛道白线、黑字黄牌、便签快记"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarts(activity, FastScoreActivity.class, "modeId", "score_duel");
    }

    @Test
    public void recordsFilterCleanDraftsAndToggleFavorites() {
        // Two untouched sessions and one whose score was adjusted and then undone; the cleanup
        // later removes two and the recent tab keeps only the undone one, kept.
        sessions.createSession("score_duel", "", 5);
        sessions.createSession("ranking_multi", "", 5);
        FastSessionModel kept = sessions.createSession("score_duel", "", 5);
        sessions.undo(sessions.adjustScore(kept, "p1", 1));
        MainActivity activity = start();
        View records = openTab(activity, 2).getView();
        ViewGroup list = records.findViewById(ViewIds.listContainer);
        assertEquals(3, list.getChildCount());

        // The draft filter shows two of the three.
        records.findViewById(ViewIds.tabDraft).performClick();
        assertEquals(2, list.getChildCount());
        // On the records tab the top bar's right button runs the cleanup and reports the count in
        // a tip.
        records.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(Screens.latestDialogTexts().contains("已清理 2 条"));
        assertEquals(Arrays.asList("没有待继续的计分"), texts(list));

        records.findViewById(ViewIds.tabRecent).performClick();
        assertEquals(1, list.getChildCount());
        // A long press toggles the favorite flag and reports it in a tip; a second long press on
        // the favorites tab removes it, leaving the empty text.
        list.getChildAt(0).performLongClick();
        assertTrue(Screens.latestDialogTexts().contains("已收藏"));
        records.findViewById(ViewIds.tabFavorite).performClick();
        assertEquals(kept.getTitle(), texts(list.getChildAt(0)).get(0));
        list.getChildAt(0).performLongClick();
        assertTrue(Screens.latestDialogTexts().contains("已取消收藏"));
        assertEquals(Arrays.asList("暂无记录，去快记开始一次。"), texts(list));
    }

    @Test
    public void tabShownAgainShowsWhatAnotherTabChanged() {
        // The session is cleaned from the records tab while home already exists, so home must show
        // the change when shown again.
        sessions.createSession("countdown_timer", "", 5);
        MainActivity activity = start();
        openTab(activity, 2).getView().findViewById(R.id.topbar_right_btn).performClick();
        View home = openTab(activity, 0).getView();
        assertEquals("暂无待继续计分，点下方入口即可开始。", ((android.widget.TextView) home.findViewById(ViewIds.continueHint)).getText().toString());
        assertEquals(Arrays.asList("还没有记录，先开始一次快记。"), texts(home.findViewById(ViewIds.recentList)));
    }

    @Test
    public void settingTabTogglesRecommendationAndOpensItsEntries() {
        MainActivity activity = start();
        View setting = openTab(activity, 3).getView();
        View notice = setting.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // Drains posted work before a second MainActivity is started, so the new one reads the
        // switched setting.
        idle();

        View restarted = openTab(start(), 3).getView();
        // getCreatedFromResId compares the drawable's resource id, showing the restarted tab shows
        // the closed state.
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(((android.widget.ImageView) restarted.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId());
        restarted.findViewById(R.id.qib_user_notice).performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());

        // Parallel arrays of entry and expected screen; both privacy and policy open
        // PrivacyActivity.
        int[] entries = {R.id.feedback, R.id.layoutFastSetting, R.id.layoutPrivacy, R.id.policy, R.id.layoutAbout};
        Class<?>[] screens = {FeedbackActivity.class, FastSettingActivity.class, PrivacyActivity.class, PrivacyActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Per the comment on runPostedWork, each click needs the previous click's posted task
            // to have run first.
            idle();
            setting.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void feedbackSubmitTipsAndCloses() {
        MainActivity main = start();
        openTab(main, 3).getView().findViewById(R.id.feedback).performClick();
        // Builds the started screen from the captured intent so its extras reach it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(main)).setup().get();
        assertEquals("建议反馈", title(feedback.getWindow().getDecorView()));
        ((EditText) feedback.findViewById(R.id.etContent)).setText("比分字体再大一点");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.latestDialogTexts().contains("提交成功"));
        // After a submit the tip is shown, the input cleared and the screen finishing.
        assertEquals("", ((EditText) feedback.findViewById(R.id.etContent)).getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity main = start();
        openTab(main, 3).getView().findViewById(R.id.layoutAbout).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(main)).setup().get();
        assertEquals("关于我们", title(about.getWindow().getDecorView()));
        assertEquals("V1.2.1", ((android.widget.TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void homeAndStarTabsAreTitledScreensWithTheirAdContainer() {
        MainActivity activity = start();
        View home = openTab(activity, 4).getView();
        assertEquals("首页", title(home));
        // Home carries its container view fl.
        assertNotNull(home.findViewById(R.id.fl));
        assertEquals("明星", title(openTab(activity, 5).getView()));
    }

    @Test
    public void adStandInLeavesBannersEmptyAndRunsThePendingAction() {
        FastSessionModel open = sessions.createSession("score_duel", "", 5);
        MainActivity activity = start();
        View records = openTab(activity, 2).getView();
        // The banner container holds no child views, yet a record tap still goes through to the
        // score screen and main stays open.
        assertEquals(0, ((ViewGroup) records.findViewById(ViewIds.adContainer)).getChildCount());
        ((ViewGroup) records.findViewById(ViewIds.listContainer)).getChildAt(0).performClick();
        assertStarts(activity, FastScoreActivity.class, "sessionId", open.getSessionId());
        assertFalse(activity.isFinishing());
    }
}
