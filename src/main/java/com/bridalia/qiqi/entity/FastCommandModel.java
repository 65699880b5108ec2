/*
 * Stores one command record through LitePalSupport: the session it belongs to, its type, target
 * participant, a JSON payload string, creation time and undo-related fields. All state lives in
 * plain fields with getters and setters; nothing here validates, parses the JSON or links commands
 * to each other.
 */
package com.bridalia.qiqi.entity;

import org.litepal.crud.LitePalSupport;

public final class FastCommandModel extends LitePalSupport {
    /**
     * New commands start as reversible; setReversible(false) is needed to mark one otherwise.
     */
    private boolean reversible = true;
    /**
     * Starts at 0 until set; no clock is read here.
     */
    private long createdAt;
    private String commandId = "";
    private String sessionId = "";
    private String type = "";
    private String targetParticipantId = "";
    private String payloadJson = "";
    /**
     * The string fields start empty rather than null, so an unset reversedByCommandId reads as an
     * empty string.
     */
    private String reversedByCommandId = "";

    public final String getCommandId() {
        return this.commandId;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getPayloadJson() {
        return this.payloadJson;
    }

    public final String getReversedByCommandId() {
        return this.reversedByCommandId;
    }

    public final boolean getReversible() {
        return this.reversible;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getTargetParticipantId() {
        return this.targetParticipantId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setPayloadJson(String payloadJson) {
        this.payloadJson = payloadJson;
    }

    public final void setReversedByCommandId(String reversedByCommandId) {
        this.reversedByCommandId = reversedByCommandId;
    }

    public final void setReversible(boolean reversible) {
        this.reversible = reversible;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setTargetParticipantId(String targetParticipantId) {
        this.targetParticipantId = targetParticipantId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
