/*
 * Creates, edits, stores and queries scoring sessions. Each FastSessionModel holds its
 * participants, undo stack and redo stack as JSON strings, and every change is saved through
 * LitePal. A score change builds a JSON command, pushes it onto the undo stack, clears the redo
 * stack and also writes it as a FastCommandModel row. Undo and redo move the top command between
 * the two stacks and replay it backward or forward through reverseCommand and applyCommand. The
 * timer is a stored base plus a start timestamp. The state strings draft, active, locked and
 * finished decide which changes take effect, and callers reach all of this through the single
 * INSTANCE.
 */
package com.bridalia.qiqi.scoring;

import com.bridalia.qiqi.entity.FastCommandModel;
import com.bridalia.qiqi.entity.FastSessionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public final class FastSessionManager {

    /**
     * The only instance, because the constructor is private.
     */
    public static final FastSessionManager INSTANCE = new FastSessionManager();

    /**
     * Shared by createSession and duplicateSession to stamp new titles with the month, day, hour
     * and minute of creation.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private FastSessionManager() {
    }

    /**
     * The stored mode and skin ids are whatever the catalog lookups return, not the raw arguments.
     * The session starts as a saved draft with empty undo and redo stacks.
     */
    public FastSessionModel createSession(String modeId, String skinId, int timerMinutes) {
        FastScoringMode mode = FastScoringCatalog.INSTANCE.findMode(modeId);
        long now = System.currentTimeMillis();
        FastSessionModel session = new FastSessionModel();
        session.setSessionId(UUID.randomUUID().toString());
        session.setModeId(mode.getId());
        session.setModeName(mode.getName());
        session.setSkinId(FastScoringCatalog.INSTANCE.findSkin(skinId).getId());
        session.setTitle(mode.getName() + " " + DATE_FORMAT.format(new Date(now)));
        session.setState("draft");
        session.setCreatedAt(now);
        session.setUpdatedAt(now);
        session.setDraft(true);
        // Only countdown sessions get a target. For other modes, timerMinutes is ignored here.
        if ("countdown_timer".equals(mode.getId())) {
            // Clamped to 1–180 minutes before converting to milliseconds, so 0 gives 60,000 and
            // 240 gives 10,800,000.
            session.setTimerTargetMillis(RangesKt.coerceIn(timerMinutes, 1, 180) * 60L * 1000L);
        }
        session.setParticipantsJson(serializeParticipants(buildParticipants(mode)));
        session.setUndoJson("[]");
        session.setRedoJson("[]");
        session.save();
        return session;
    }

    /**
     * Does nothing if the session is locked or finished. It also does nothing, recording no
     * command, if no participant has the given id.
     */
    public FastSessionModel adjustScore(FastSessionModel session, String participantId, int delta) {
        if (session.getLocked() || "finished".equals(session.getState())) {
            return session;
        }
        List<FastParticipant> participants = new ArrayList<>(parseParticipants(session.getParticipantsJson()));
        int targetIndex = -1;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getId().equals(participantId)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex < 0) {
            return session;
        }
        FastParticipant target = participants.get(targetIndex);
        // The adjusted participant becomes the selected one. The loop below then clears the flag
        // on everyone else, so exactly one participant ends up selected.
        participants.set(targetIndex, new FastParticipant(
                target.getId(),
                target.getName(),
                target.getColorToken(),
                target.getScore() + delta,
                true
        ));
        String selectedId = participants.get(targetIndex).getId();
        List<FastParticipant> selected = new ArrayList<>();
        for (FastParticipant participant : participants) {
            selected.add(new FastParticipant(
                    participant.getId(),
                    participant.getName(),
                    participant.getColorToken(),
                    participant.getScore(),
                    participant.getId().equals(selectedId)
            ));
        }
        JSONObject command = new JSONObject();
        try {
            command.put("id", UUID.randomUUID().toString());
            // A zero delta is logged as ADD_SCORE. Only negative deltas are MINUS_SCORE.
            command.put("type", delta >= 0 ? ScoreAction.ADD_SCORE.name() : ScoreAction.MINUS_SCORE.name());
            // The command keeps the target and signed delta, so reverseCommand can undo it by
            // negating the delta.
            command.put("targetParticipantId", participantId);
            command.put("delta", delta);
            command.put("createdAt", System.currentTimeMillis());
            JSONArray undo = parseJsonArray(session.getUndoJson());
            undo.put(command);
            // The command goes both onto the undo stack in the session JSON and into its own
            // FastCommandModel row.
            saveCommand(session.getSessionId(), command);
            session.setParticipantsJson(serializeParticipants(selected));
            session.setUndoJson(undo.toString());
            // Any new action discards the redo history, as in a usual undo/redo stack.
            session.setRedoJson("[]");
            session.setState("active");
            // Once scored, a session is no longer a draft, so cleanupDraftSessions will not delete
            // it.
            session.setDraft(false);
            session.setUpdatedAt(System.currentTimeMillis());
            session.save();
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw keyword only marks this path as ending.
            throw sneakyThrow(e);
        }
        return session;
    }

    /**
     * Adds each mapped delta to the matching participant in one undoable command. Participants
     * missing from the map keep their score, and the selection is left unchanged.
     */
    public FastSessionModel batchAdjustScores(FastSessionModel session, Map<String, Integer> deltas) {
        // An empty map records nothing, so no empty command reaches the undo stack.
        if (session.getLocked() || "finished".equals(session.getState()) || deltas.isEmpty()) {
            return session;
        }
        List<FastParticipant> participants = new ArrayList<>(parseParticipants(session.getParticipantsJson()));
        List<FastParticipant> updated = new ArrayList<>();
        for (FastParticipant participant : participants) {
            Integer change = deltas.get(participant.getId());
            int delta = change != null ? change : 0;
            updated.add(new FastParticipant(
                    participant.getId(),
                    participant.getName(),
                    participant.getColorToken(),
                    participant.getScore() + delta,
                    participant.isSelected()
            ));
        }
        // The payload copies every map entry, including ids that match no participant.
        // applyBatchAdjust skips those again on undo and redo.
        JSONObject payload = new JSONObject();
        for (Map.Entry<String, Integer> entry : deltas.entrySet()) {
            try {
                payload.put(entry.getKey(), entry.getValue().intValue());
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
        JSONObject command = new JSONObject();
        try {
            command.put("id", UUID.randomUUID().toString());
            // A batch command has no targetParticipantId, so saveCommand stores the empty string
            // that optString returns for a missing key.
            command.put("type", ScoreAction.BATCH_ADJUST.name());
            command.put("payload", payload);
            command.put("createdAt", System.currentTimeMillis());
            JSONArray undo = parseJsonArray(session.getUndoJson());
            undo.put(command);
            saveCommand(session.getSessionId(), command);
            session.setParticipantsJson(serializeParticipants(updated));
            session.setUndoJson(undo.toString());
            session.setRedoJson("[]");
            session.setState("active");
            session.setDraft(false);
            session.setUpdatedAt(System.currentTimeMillis());
            session.save();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return session;
    }

    /**
     * Only a finished session blocks undo, so a locked session can still be undone. State, draft
     * flag and the FastCommandModel rows are left as they are.
     */
    public FastSessionModel undo(FastSessionModel session) {
        if ("finished".equals(session.getState())) {
            return session;
        }
        JSONArray undo = parseJsonArray(session.getUndoJson());
        if (undo.length() == 0) {
            return session;
        }
        JSONObject command;
        JSONArray newUndo = new JSONArray();
        try {
            // The last element is the most recent command. The loop copies all earlier elements
            // into newUndo, which pops the stack.
            command = undo.getJSONObject(undo.length() - 1);
            for (int i = 0; i < undo.length() - 1; i++) {
                newUndo.put(undo.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        JSONArray redo = parseJsonArray(session.getRedoJson());
        // The popped command goes on top of the redo stack, so redo replays the most recently
        // undone command first.
        redo.put(command);
        reverseCommand(session, command);
        session.setUndoJson(newUndo.toString());
        session.setRedoJson(redo.toString());
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * Mirrors undo. It pops the top of the redo stack, applies it forward and pushes it back onto
     * the undo stack.
     */
    public FastSessionModel redo(FastSessionModel session) {
        if ("finished".equals(session.getState())) {
            return session;
        }
        JSONArray redo = parseJsonArray(session.getRedoJson());
        if (redo.length() == 0) {
            return session;
        }
        JSONObject command;
        JSONArray newRedo = new JSONArray();
        try {
            command = redo.getJSONObject(redo.length() - 1);
            for (int i = 0; i < redo.length() - 1; i++) {
                newRedo.put(redo.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        JSONArray undo = parseJsonArray(session.getUndoJson());
        undo.put(command);
        applyCommand(session, command);
        session.setUndoJson(undo.toString());
        session.setRedoJson(newRedo.toString());
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * Pausing folds the time run so far into the base. For example, base 5,000 with a start at
     * 10,000, paused at 13,000, gives base 8,000 and start 0.
     */
    public FastSessionModel toggleTimer(FastSessionModel session) {
        if ("finished".equals(session.getState()) || session.getLocked()) {
            return session;
        }
        long now = System.currentTimeMillis();
        if (session.getTimerRunning()) {
            session.setTimerBaseMillis(currentTimerMillis(session, now));
            session.setTimerStartedAt(0);
            session.setTimerRunning(false);
        } else {
            // Starting only records the start time. currentTimerMillis adds the running interval
            // to the base when it is read.
            session.setTimerStartedAt(now);
            session.setTimerRunning(true);
            session.setState("active");
            session.setDraft(false);
        }
        session.setUpdatedAt(now);
        session.save();
        return session;
    }

    /**
     * For a countdown with a positive target, this returns the time left, floored at 0: target
     * 60,000 with 75,000 elapsed gives 0. For any other case it returns the elapsed time itself,
     * counting up.
     */
    public long getRemainingMillis(FastSessionModel session, long now) {
        long elapsed = currentTimerMillis(session, now);
        if ("countdown_timer".equals(session.getModeId()) && session.getTimerTargetMillis() > 0) {
            return Math.max(0, session.getTimerTargetMillis() - elapsed);
        }
        return Math.max(0, elapsed);
    }

    // Uses the current time instead of now when bit 2 of mask is set.
    public static long getRemainingMillis$default(FastSessionManager manager, FastSessionModel session, long now, int mask, Object unused) {
        return manager.getRemainingMillis(session, (mask & 2) != 0 ? System.currentTimeMillis() : now);
    }

    /**
     * Unlocking restores draft or active according to the draft flag, since locking overwrote the
     * state string.
     */
    public FastSessionModel toggleLock(FastSessionModel session) {
        if ("finished".equals(session.getState())) {
            return session;
        }
        session.setLocked(!session.getLocked());
        session.setState(session.getLocked() ? "locked"
                : session.isDraft() ? "draft" : "active");
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * Not guarded, so finishing again overwrites finishedAt and duration. Duration is the
     * wall-clock time since createdAt, including paused time.
     */
    public FastSessionModel finishSession(FastSessionModel session) {
        long now = System.currentTimeMillis();
        session.setState("finished");
        session.setFinishedAt(now);
        session.setUpdatedAt(now);
        session.setDuration(now - session.getCreatedAt());
        session.setLocked(false);
        // Only the running flag is cleared. The base and start time are left as stored.
        session.setTimerRunning(false);
        session.setDraft(false);
        session.save();
        return session;
    }

    /**
     * The copy keeps mode, skin, countdown target and each participant's id, name, colour and
     * selection. Scores reset to 0, and undo, redo and timer progress start empty as a new draft.
     */
    public FastSessionModel duplicateSession(FastSessionModel source) {
        long now = System.currentTimeMillis();
        FastSessionModel copy = new FastSessionModel();
        copy.setSessionId(UUID.randomUUID().toString());
        copy.setTitle(source.getModeName() + " " + DATE_FORMAT.format(new Date(now)));
        copy.setModeId(source.getModeId());
        copy.setModeName(source.getModeName());
        copy.setSkinId(source.getSkinId());
        copy.setState("draft");
        List<FastParticipant> participants = new ArrayList<>();
        for (FastParticipant participant : parseParticipants(source.getParticipantsJson())) {
            participants.add(new FastParticipant(participant.getId(), participant.getName(), participant.getColorToken(), 0, participant.isSelected()));
        }
        copy.setParticipantsJson(serializeParticipants(participants));
        copy.setUndoJson("[]");
        copy.setRedoJson("[]");
        copy.setTimerTargetMillis(source.getTimerTargetMillis());
        copy.setCreatedAt(now);
        copy.setUpdatedAt(now);
        copy.setDraft(true);
        copy.save();
        return copy;
    }

    /**
     * Works in every state, including finished and locked.
     */
    public FastSessionModel toggleFavorite(FastSessionModel session) {
        session.setFavorite(!session.isFavorite());
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * Removes the command log rows first, then the session row, both matched by the sessionId
     * column.
     */
    public void deleteSession(String sessionId) {
        LitePal.deleteAll(FastCommandModel.class, "sessionId = ?", sessionId);
        LitePal.deleteAll(FastSessionModel.class, "sessionId = ?", sessionId);
    }

    public List<FastSessionModel> findRecent(int limit) {
        // Newest activity first. limit caps the number of rows returned.
        return LitePal.order("updatedAt desc").limit(limit).find(FastSessionModel.class);
    }

    public List<FastSessionModel> findActive(int limit) {
        // Locked, draft and active sessions all count as active here. Only finished ones are
        // excluded.
        return LitePal.where("state != ?", "finished")
                .order("updatedAt desc").limit(limit).find(FastSessionModel.class);
    }

    public List<FastSessionModel> findDrafts(int limit) {
        // The boolean draft flag is matched as "1", the value it is stored as in the database
        // column.
        return LitePal.where("state = ? and isDraft = ?", "draft", "1")
                .order("updatedAt desc").limit(limit).find(FastSessionModel.class);
    }

    /**
     * Checks at most the 200 most recently updated drafts. Returns how many were deleted together
     * with their command rows.
     */
    public int cleanupDraftSessions() {
        int deleted = 0;
        for (FastSessionModel session : findDrafts(200)) {
            // A draft that still has undo history is kept.
            if (parseJsonArray(session.getUndoJson()).length() > 0) {
                continue;
            }
            deleteSession(session.getSessionId());
            deleted++;
        }
        return deleted;
    }

    public FastSessionModel findSessionById(String sessionId) {
        return LitePal.where("sessionId = ?", sessionId).findFirst(FastSessionModel.class);
    }

    /**
     * A blank title and a createdAt of 0 or less each leave the stored value unchanged.
     */
    public FastSessionModel updateDetails(FastSessionModel session, String title, long createdAt, int timerMinutes, Map<String, String> participantNames) {
        String nextTitle = StringsKt.trim(title).toString();
        if (nextTitle.length() > 0) {
            session.setTitle(nextTitle);
        }
        if (createdAt > 0) {
            session.setCreatedAt(createdAt);
        }
        // Minutes are clamped to 0–1440, so 1440 gives 86,400,000 ms and a negative value gives 0.
        long timerTarget = RangesKt.coerceIn(timerMinutes, 0, 1440) * 60L * 1000L;
        // A countdown's minutes are its target, and the time it has counted stays; any other
        // mode's minutes are the time counted.
        if ("countdown_timer".equals(session.getModeId())) {
            session.setTimerTargetMillis(timerTarget);
        } else {
            boolean wasRunning = session.getTimerRunning();
            session.setTimerBaseMillis(timerTarget);
            // Restarting the start time at now makes the displayed time equal the new minutes
            // exactly. Otherwise the old running interval would be added on top.
            if (wasRunning) {
                session.setTimerStartedAt(System.currentTimeMillis());
            }
        }
        List<FastParticipant> participants = new ArrayList<>();
        for (FastParticipant participant : parseParticipants(session.getParticipantsJson())) {
            String name = participantNames.get(participant.getId());
            String nextName = name == null ? null : StringsKt.trim(name).toString();
            // A missing or blank new name keeps the participant's current name.
            if (nextName == null || nextName.length() == 0) {
                participants.add(participant);
            } else {
                participants.add(new FastParticipant(participant.getId(), nextName, participant.getColorToken(), participant.getScore(), participant.isSelected()));
            }
        }
        session.setParticipantsJson(serializeParticipants(participants));
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * A blank title changes nothing and skips the save.
     */
    public FastSessionModel renameSession(FastSessionModel session, String title) {
        String nextTitle = StringsKt.trim(title).toString();
        if (nextTitle.length() > 0) {
            session.setTitle(nextTitle);
            session.setUpdatedAt(System.currentTimeMillis());
            session.save();
        }
        return session;
    }

    public FastSessionModel changeSkin(FastSessionModel session, String skinId) {
        // Stores the catalog's resolved skin id, as createSession does.
        session.setSkinId(FastScoringCatalog.INSTANCE.findSkin(skinId).getId());
        session.setUpdatedAt(System.currentTimeMillis());
        session.save();
        return session;
    }

    /**
     * Starting participants per mode, with the first one selected. deduct_life players start at
     * 100 and all others at 0; unknown modes get two teams. Arrays.asList lists are fixed-size,
     * which is why callers copy them into an ArrayList before replacing elements.
     */
    private List<FastParticipant> buildParticipants(FastScoringMode mode) {
        switch (mode.getId()) {
            case "deduct_life":
                return Arrays.asList(
                        new FastParticipant("p1", "玩家 1", "#E9FF32", 100, true),
                        new FastParticipant("p2", "玩家 2", "#39D98A", 100, false)
                );
            case "ranking_multi":
                return Arrays.asList(
                        new FastParticipant("p1", "选手 1", "#E9FF32", 0, true),
                        new FastParticipant("p2", "选手 2", "#39D98A", 0, false),
                        new FastParticipant("p3", "选手 3", "#FF5A3D", 0, false),
                        new FastParticipant("p4", "选手 4", "#2F80ED", 0, false)
                );
            case "judge_score":
                return Arrays.asList(new FastParticipant("p1", "选手 1", "#E9FF32", 0, true));
            case "countdown_timer":
                return Arrays.asList(new FastParticipant("p1", "完成次数", "#E9FF32", 0, true));
            case "simple_counter":
                return Arrays.asList(new FastParticipant("p1", "训练次数", "#E9FF32", 0, true));
            default:
                return Arrays.asList(
                        new FastParticipant("p1", "队伍 A", "#E9FF32", 0, true),
                        new FastParticipant("p2", "队伍 B", "#FFFFFF", 0, false)
                );
        }
    }

    /**
     * While running with a recorded start, the value is base plus the time since the start;
     * otherwise it is the base alone. The result is floored at 0 so a clock that moved backwards
     * cannot give a negative time.
     */
    private long currentTimerMillis(FastSessionModel session, long now) {
        long value = session.getTimerRunning() && session.getTimerStartedAt() > 0
                ? session.getTimerBaseMillis() + now - session.getTimerStartedAt()
                : session.getTimerBaseMillis();
        return Math.max(0, value);
    }

    /**
     * Fields missing from an element get org.json's opt defaults: empty strings, score 0 and not
     * selected. Unreadable JSON gives an empty list, because parseJsonArray falls back to an empty
     * array.
     */
    public List<FastParticipant> parseParticipants(String json) {
        JSONArray array = parseJsonArray(json);
        List<FastParticipant> participants = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                participants.add(new FastParticipant(
                        object.optString("id"),
                        object.optString("name"),
                        object.optString("colorToken"),
                        object.optInt("score"),
                        object.optBoolean("selected")
                ));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return participants;
    }

    /**
     * Uses the same keys that parseParticipants reads, so a parse and serialize round trip keeps
     * every field.
     */
    public String serializeParticipants(List<FastParticipant> participants) {
        JSONArray array = new JSONArray();
        for (FastParticipant participant : participants) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", participant.getId());
                object.put("name", participant.getName());
                object.put("colorToken", participant.getColorToken());
                object.put("score", participant.getScore());
                object.put("selected", participant.isSelected());
                array.put(object);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
        return array.toString();
    }

    /**
     * An empty string, unparseable text, and null (whose isEmpty call throws inside the try) all
     * become an empty array. Callers never have to check the stacks for errors.
     */
    private JSONArray parseJsonArray(String json) {
        try {
            return json.isEmpty() ? new JSONArray() : new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private void saveCommand(String sessionId, JSONObject command) {
        FastCommandModel model = new FastCommandModel();
        model.setCommandId(command.optString("id"));
        model.setSessionId(sessionId);
        model.setType(command.optString("type"));
        model.setTargetParticipantId(command.optString("targetParticipantId"));
        // The payload column stores the whole command, including delta or batch payload, not just
        // the payload field.
        model.setPayloadJson(command.toString());
        model.setCreatedAt(command.optLong("createdAt"));
        model.save();
    }

    /**
     * Any type other than BATCH_ADJUST is treated as a single-target delta and negated. A command
     * without delta reverses by 0.
     */
    private void reverseCommand(FastSessionModel session, JSONObject command) {
        String type = command.optString("type");
        if (ScoreAction.BATCH_ADJUST.name().equals(type)) {
            applyBatchAdjust(session, command, -1);
        } else {
            int delta = command.optInt("delta", 0);
            String targetId = command.optString("targetParticipantId");
            shiftParticipantScore(session, targetId, -delta);
        }
    }

    /**
     * Same dispatch as reverseCommand, but with the stored deltas applied as they are.
     */
    private void applyCommand(FastSessionModel session, JSONObject command) {
        String type = command.optString("type");
        if (ScoreAction.BATCH_ADJUST.name().equals(type)) {
            applyBatchAdjust(session, command, 1);
        } else {
            int delta = command.optInt("delta", 0);
            String targetId = command.optString("targetParticipantId");
            shiftParticipantScore(session, targetId, delta);
        }
    }

    /**
     * Same rules as adjustScore: the target becomes the only selected participant, and an unknown
     * id leaves the session unchanged. The caller saves the session afterwards.
     */
    private void shiftParticipantScore(FastSessionModel session, String targetId, int delta) {
        List<FastParticipant> participants = new ArrayList<>(parseParticipants(session.getParticipantsJson()));
        int index = -1;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getId().equals(targetId)) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        FastParticipant p = participants.get(index);
        participants.set(index, new FastParticipant(p.getId(), p.getName(), p.getColorToken(), p.getScore() + delta, true));
        String selectedId = participants.get(index).getId();
        List<FastParticipant> selected = new ArrayList<>();
        for (FastParticipant participant : participants) {
            selected.add(new FastParticipant(participant.getId(), participant.getName(), participant.getColorToken(), participant.getScore(), participant.getId().equals(selectedId)));
        }
        session.setParticipantsJson(serializeParticipants(selected));
    }

    /**
     * direction is 1 to apply and -1 to reverse, so undoing a payload of p1: 3 and p2: -2
     * subtracts 3 from p1 and adds 2 to p2. A command without a payload changes nothing.
     */
    private void applyBatchAdjust(FastSessionModel session, JSONObject command, int direction) {
        JSONObject payload = command.optJSONObject("payload");
        if (payload == null) return;
        Map<String, Integer> deltas = new HashMap<>();
        for (Iterator<String> keys = payload.keys(); keys.hasNext();) {
            String key = keys.next();
            deltas.put(key, payload.optInt(key, 0) * direction);
        }
        List<FastParticipant> participants = parseParticipants(session.getParticipantsJson());
        List<FastParticipant> updated = new ArrayList<>();
        for (FastParticipant p : participants) {
            // Ids in the payload that match no current participant are ignored, and the selection
            // flags are kept as they were.
            int delta = deltas.containsKey(p.getId()) ? deltas.get(p.getId()) : 0;
            updated.add(new FastParticipant(p.getId(), p.getName(), p.getColorToken(), p.getScore() + delta, p.isSelected()));
        }
        session.setParticipantsJson(serializeParticipants(updated));
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
