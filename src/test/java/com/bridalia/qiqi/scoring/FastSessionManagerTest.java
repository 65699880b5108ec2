/*
 * Each test works on sessions from the shared FastSessionManager singleton. It sends score, lock,
 * timer, finish, copy and cleanup calls, then reads scores back by parsing the session's
 * participants JSON, in the order p1 then p2. At times it goes through findSessionById to check
 * that the stored session agrees with the model in hand. FastScoreSettings is read and written
 * against the Robolectric Application, and FastScoringCatalog lookups are checked for their
 * fall-backs. The draft counts in the cleanup test hold only if no drafts from other tests remain
 * in the store.
 */
package com.bridalia.qiqi.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridalia.qiqi.entity.FastSessionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the score screens rest on: FastSessionManager's commands and guards, the score
 * settings' clamps and the catalog's fall-backs.
 */
@RunWith(RobolectricTestRunner.class)
public class FastSessionManagerTest {

    /**
     * The singleton, not a fresh instance: every test sends its calls to this one manager.
     */
    private final FastSessionManager manager = FastSessionManager.INSTANCE;

    @Test
    public void undoAndRedoReplaySingleAndBatchCommands() {
        // The third argument is the countdown length in minutes (5 gives a 300_000 ms target in
        // countdown_timer). A score_duel session starts with p1 and p2 at 0.
        FastSessionModel session = manager.createSession("score_duel", "lemon_sprint", 5);
        // Two single commands, p2 +3 then -1, each its own undo step, so p2 ends at 2.
        manager.adjustScore(session, "p2", 3);
        manager.adjustScore(session, "p2", -1);
        Map<String, Integer> deltas = new LinkedHashMap<>();
        deltas.put("p1", 5);
        deltas.put("p2", 10);
        // The batch is recorded as one command, so one undo takes back both deltas. Scores go from
        // (0, 2) to (5, 12).
        manager.batchAdjustScores(session, deltas);
        assertScores(session, 5, 12);
        // A batch keeps the selection: p2, from the last single command.
        assertTrue(participants(session).get(1).isSelected());

        // The first undo takes off the whole batch, from (5, 12) back to (0, 2). The second takes
        // off p2's -1, giving (0, 3).
        manager.undo(session);
        assertScores(session, 0, 2);
        manager.undo(session);
        assertScores(session, 0, 3);
        // Two redos replay the -1 and then the batch. The third redo finds the redo stack empty
        // and changes nothing.
        manager.redo(session);
        manager.redo(session);
        assertScores(session, 5, 12);
        manager.redo(session);
        assertScores(session, 5, 12);

        // A new command empties the redo stack, and the stored session matches the model.
        manager.undo(session);
        // After the undo the scores are (0, 2). Giving p1 +1 makes (1, 2) and drops the batch from
        // the redo stack, so the redo that follows changes nothing.
        manager.adjustScore(session, "p1", 1);
        manager.redo(session);
        assertScores(manager.findSessionById(session.getSessionId()), 1, 2);
        // An empty batch leaves no command behind: undo takes the single one off.
        manager.batchAdjustScores(session, new LinkedHashMap<>());
        manager.undo(session);
        assertScores(session, 0, 2);
    }

    @Test
    public void lockAndFinishGuardTheScores() {
        // p1 starts at 2 so the blocked calls below have a score they could change.
        FastSessionModel session = manager.createSession("score_duel", "lemon_sprint", 5);
        manager.adjustScore(session, "p1", 2);
        manager.toggleLock(session);
        assertEquals("locked", session.getState());
        // While the state is locked, single scores, batch scores and the timer toggle are all
        // ignored: scores stay (2, 0) and the timer does not start.
        manager.adjustScore(session, "p1", 2);
        manager.batchAdjustScores(session, singleDelta("p2", 4));
        manager.toggleTimer(session);
        assertScores(session, 2, 0);
        assertFalse(session.getTimerRunning());
        manager.toggleLock(session);
        assertEquals("active", session.getState());

        manager.toggleLock(session);
        // Finishing a locked session clears the lock as well as setting the state to finished.
        manager.finishSession(session);
        assertEquals("finished", session.getState());
        assertFalse(session.getLocked());
        // After finishing, every call here is ignored, undo included. Had undo run, p1's +2 would
        // be gone and the scores would read (0, 0).
        manager.adjustScore(session, "p1", 2);
        manager.batchAdjustScores(session, singleDelta("p2", 4));
        manager.undo(session);
        manager.toggleLock(session);
        manager.toggleTimer(session);
        assertScores(manager.findSessionById(session.getSessionId()), 2, 0);
        assertFalse(session.getLocked());
        assertFalse(session.getTimerRunning());
    }

    @Test
    public void timerPausesAndResumesWithTheCountdownTimeLeft() {
        // Countdown mode: 5 minutes × 60_000 = 300_000 ms target. Before the timer starts, the
        // full target remains.
        FastSessionModel countdown = manager.createSession("countdown_timer", "lemon_sprint", 5);
        assertEquals(300_000, countdown.getTimerTargetMillis());
        assertEquals(300_000, manager.getRemainingMillis(countdown, System.currentTimeMillis()));
        manager.toggleTimer(countdown);
        long started = countdown.getTimerStartedAt();
        // Remaining is target minus elapsed: 300_000 − 60_000 = 240_000.
        assertEquals(240_000, manager.getRemainingMillis(countdown, started + 60_000));

        // Paused a minute in: the minute is kept and no more time runs off.
        countdown.setTimerStartedAt(System.currentTimeMillis() - 60_000);
        // The start was moved a minute back, so this toggle pauses with about a minute used. The
        // value left is checked in a range because the clock moves between calls.
        manager.toggleTimer(countdown);
        assertFalse(countdown.getTimerRunning());
        long left = manager.getRemainingMillis(countdown, System.currentTimeMillis());
        assertTrue(left <= 240_000 && left > 230_000);
        // While paused, time passing (an hour here) does not change what is left.
        assertEquals(left, manager.getRemainingMillis(countdown, System.currentTimeMillis() + 3_600_000));
        // Edited to 90 minutes: that is the countdown's length, and the minute used stays used.
        manager.updateDetails(countdown, "", 0, 90, new LinkedHashMap<>());
        assertEquals(5_400_000, countdown.getTimerTargetMillis());
        // Remaining is the new target less the time used. Used is 300_000 − left, so 5_400_000 −
        // used = left + 5_100_000.
        assertEquals(left + 5_100_000, manager.getRemainingMillis(countdown, System.currentTimeMillis()));

        // Resumed: it runs down from what was left, and stops at zero.
        manager.toggleTimer(countdown);
        // Resuming sets a new start time, and elapsed time counts from it: 30_000 ms later, left +
        // 5_070_000 remain.
        long resumed = countdown.getTimerStartedAt();
        assertEquals(left + 5_070_000, manager.getRemainingMillis(countdown, resumed + 30_000));
        // 6_000_000 ms is more than what is left (about 5_340_000), so the result stops at 0
        // instead of going negative.
        assertEquals(0, manager.getRemainingMillis(countdown, resumed + 6_000_000));

        // Any other mode counts up.
        FastSessionModel duel = manager.createSession("score_duel", "lemon_sprint", 5);
        // Outside countdown mode the target is 0 and getRemainingMillis returns elapsed time:
        // 45_000 after the start gives 45_000.
        manager.toggleTimer(duel);
        assertEquals(0, duel.getTimerTargetMillis());
        assertEquals(45_000, manager.getRemainingMillis(duel, duel.getTimerStartedAt() + 45_000));
    }

    @Test
    public void draftCleanupKeepsDraftsWithHistory() {
        FastSessionModel untouched = manager.createSession("score_duel", "lemon_sprint", 5);
        FastSessionModel withHistory = manager.createSession("score_duel", "lemon_sprint", 5);
        // History is written straight into the undo JSON and saved, with no score applied, so only
        // the history marks this draft as worth keeping.
        withHistory.setUndoJson("[{\"type\":\"ADD_SCORE\",\"targetParticipantId\":\"p1\",\"delta\":1}]");
        withHistory.save();
        FastSessionModel scored = manager.createSession("simple_counter", "lemon_sprint", 5);
        // Scoring moves this session out of draft.
        manager.adjustScore(scored, "p1", 1);
        FastSessionModel lockedDraft = manager.createSession("score_duel", "lemon_sprint", 5);
        // Locking moves this session out of draft too.
        manager.toggleLock(lockedDraft);

        // findDrafts sees the untouched session and the one with history. The scored and locked
        // ones no longer count as drafts.
        assertEquals(2, manager.findDrafts(10).size());
        // Cleanup deletes only the untouched draft and returns how many it deleted. The second run
        // finds nothing to delete.
        assertEquals(1, manager.cleanupDraftSessions());
        assertNull(manager.findSessionById(untouched.getSessionId()));
        assertNotNull(manager.findSessionById(withHistory.getSessionId()));
        assertNotNull(manager.findSessionById(scored.getSessionId()));
        assertNotNull(manager.findSessionById(lockedDraft.getSessionId()));
        assertEquals(0, manager.cleanupDraftSessions());
    }

    @Test
    public void copyStartsAtZeroAsANewDraft() {
        FastSessionModel source = manager.createSession("score_duel", "track_line", 5);
        // The source gets a score, a favorite flag and a finished state on top of a non-default
        // skin, so the copy shows which of these carry over.
        manager.adjustScore(source, "p2", 7);
        manager.toggleFavorite(source);
        manager.finishSession(source);

        FastSessionModel copy = manager.duplicateSession(source);
        // The copy gets its own id, draft state, no favorite and empty history. It keeps the skin,
        // the names and p2's selection, with both scores at 0.
        assertNotEquals(source.getSessionId(), copy.getSessionId());
        assertEquals("draft", copy.getState());
        assertTrue(copy.isDraft());
        assertFalse(copy.isFavorite());
        assertEquals("track_line", copy.getSkinId());
        assertEquals("[]", copy.getUndoJson());
        List<FastParticipant> participants = participants(manager.findSessionById(copy.getSessionId()));
        assertEquals("队伍 A", participants.get(0).getName());
        assertEquals("队伍 B", participants.get(1).getName());
        assertTrue(participants.get(1).isSelected());
        assertEquals(0, participants.get(0).getScore());
        assertEquals(0, participants.get(1).getScore());
        // Duplicating leaves the source's stored scores as they were.
        assertScores(manager.findSessionById(source.getSessionId()), 0, 7);
    }

    @Test
    public void settingsClampAndCatalogFallsBack() {
        Application app = RuntimeEnvironment.getApplication();
        FastScoreSettings settings = FastScoreSettings.INSTANCE;
        // Defaults before anything is set: tap step 1, countdown 5 minutes, skin lemon_sprint.
        assertEquals(1, settings.getTapStep(app));
        assertEquals(5, settings.getCountdownMinutes(app));
        assertEquals("lemon_sprint", settings.getDefaultSkinId(app));
        // Tap step is clamped to 1..9 and countdown minutes to 1..180. So 12 reads back as 9, 500
        // reads as 180, and 0 reads as 1 for both.
        settings.setTapStep(app, 12);
        assertEquals(9, settings.getTapStep(app));
        settings.setTapStep(app, 0);
        assertEquals(1, settings.getTapStep(app));
        settings.setCountdownMinutes(app, 500);
        assertEquals(180, settings.getCountdownMinutes(app));
        settings.setCountdownMinutes(app, 0);
        assertEquals(1, settings.getCountdownMinutes(app));
        // An unknown skin id reads back as lemon_sprint.
        settings.setDefaultSkin(app, "no_such_skin");
        assertEquals("lemon_sprint", settings.getDefaultSkinId(app));

        FastScoringCatalog catalog = FastScoringCatalog.INSTANCE;
        // An unknown mode id resolves to score_duel, and an empty skin id resolves to
        // lemon_sprint.
        assertEquals("score_duel", catalog.findMode("no_such_mode").getId());
        assertEquals("lemon_sprint", catalog.findSkin("").getId());
        assertEquals(ScoreDirection.DEDUCT, catalog.findMode("deduct_life").getScoreDirection());
        // createSession uses the same fall-backs and stores the resolved ids, and its participant
        // names are the score_duel ones.
        FastSessionModel unknown = manager.createSession("no_such_mode", "no_such_skin", 0);
        assertEquals("score_duel", unknown.getModeId());
        assertEquals("lemon_sprint", unknown.getSkinId());
        assertEquals("队伍 A", participants(unknown).get(0).getName());
        // Countdown minutes are clamped here as in settings: 0 gives 1 minute = 60_000 ms, and 200
        // gives 180 minutes = 10_800_000 ms.
        assertEquals(60_000, manager.createSession("countdown_timer", "wind_silver", 0).getTimerTargetMillis());
        assertEquals(10_800_000, manager.createSession("countdown_timer", "wind_silver", 200).getTimerTargetMillis());
    }

    private List<FastParticipant> participants(FastSessionModel session) {
        // Parses the participants JSON on each call, so assertions read the session's serialized
        // state.
        return manager.parseParticipants(session.getParticipantsJson());
    }

    private void assertScores(FastSessionModel session, int... scores) {
        List<FastParticipant> participants = participants(session);
        // Checks the count first so the loop cannot pass on a shorter list. Each failure message
        // names the participant.
        assertEquals(scores.length, participants.size());
        for (int i = 0; i < scores.length; i++) {
            assertEquals(participants.get(i).getName(), scores[i], participants.get(i).getScore());
        }
    }

    private static Map<String, Integer> singleDelta(String participantId, int delta) {
        // A one-entry batch for the calls that are meant to be ignored.
        Map<String, Integer> deltas = new LinkedHashMap<>();
        deltas.put(participantId, delta);
        return deltas;
    }
}
