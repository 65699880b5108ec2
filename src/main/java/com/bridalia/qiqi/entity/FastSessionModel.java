/*
 * Stores one session record through LitePalSupport: ids, title, mode and skin, a state string,
 * timing fields, lock, draft and favorite flags, and four JSON strings for participants, undo,
 * redo and rules. All state is held in plain fields with getters and setters. No method here
 * parses the JSON, advances the timer or changes state by itself. Any link between fields, such as
 * timerRunning and timerStartedAt, is kept by the code that sets them.
 */
package com.bridalia.qiqi.entity;

import org.litepal.crud.LitePalSupport;

public final class FastSessionModel extends LitePalSupport {
    private boolean locked;
    /**
     * The long time fields all start at 0; this class reads no clock, so they hold whatever the
     * caller stores.
     */
    private long updatedAt;
    private long createdAt;
    private long finishedAt;
    /**
     * timerStartedAt, timerTargetMillis and timerBaseMillis are stored as given; no arithmetic
     * between them happens here.
     */
    private long timerStartedAt;
    private long timerTargetMillis;
    private long timerBaseMillis;
    private String sessionId = "";
    private String title = "";
    private String modeId = "";
    private String modeName = "";
    private String skinId = "";
    /**
     * A free string starting at "draft"; no other value is checked or listed here.
     */
    private String state = "draft";
    /**
     * The JSON strings start empty rather than null, so a reader gets an empty string before
     * anything is stored.
     */
    private String participantsJson = "";
    private String undoJson = "";
    private String redoJson = "";
    private String ruleJson = "";
    private boolean timerRunning;
    /**
     * Stored on its own; nothing here computes it from the time fields.
     */
    private long duration;
    /**
     * A new session starts with isDraft true and state "draft"; setDraft and setState do not touch
     * each other, so changing one leaves the other as it was.
     */
    private boolean isDraft = true;
    private boolean isFavorite;

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getFinishedAt() {
        return this.finishedAt;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final String getModeId() {
        return this.modeId;
    }

    public final String getModeName() {
        return this.modeName;
    }

    public final String getParticipantsJson() {
        return this.participantsJson;
    }

    public final String getRedoJson() {
        return this.redoJson;
    }

    public final String getRuleJson() {
        return this.ruleJson;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getSkinId() {
        return this.skinId;
    }

    public final String getState() {
        return this.state;
    }

    public final long getTimerBaseMillis() {
        return this.timerBaseMillis;
    }

    public final boolean getTimerRunning() {
        return this.timerRunning;
    }

    public final long getTimerStartedAt() {
        return this.timerStartedAt;
    }

    public final long getTimerTargetMillis() {
        return this.timerTargetMillis;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUndoJson() {
        return this.undoJson;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Getter named isDraft for the isDraft field, paired with setDraft; isFavorite and setFavorite
     * follow the same pattern.
     */
    public final boolean isDraft() {
        return this.isDraft;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public final void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public final void setParticipantsJson(String participantsJson) {
        this.participantsJson = participantsJson;
    }

    public final void setRedoJson(String redoJson) {
        this.redoJson = redoJson;
    }

    public final void setRuleJson(String ruleJson) {
        this.ruleJson = ruleJson;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setTimerBaseMillis(long timerBaseMillis) {
        this.timerBaseMillis = timerBaseMillis;
    }

    public final void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    public final void setTimerStartedAt(long timerStartedAt) {
        this.timerStartedAt = timerStartedAt;
    }

    public final void setTimerTargetMillis(long timerTargetMillis) {
        this.timerTargetMillis = timerTargetMillis;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUndoJson(String undoJson) {
        this.undoJson = undoJson;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
