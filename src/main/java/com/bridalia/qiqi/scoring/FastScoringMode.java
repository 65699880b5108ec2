/*
 * Immutable description of one scoring mode: id, display name, ModeCategory, description text,
 * participant range, ScoreDirection and default step. All instances shown are built in
 * FastScoringCatalog, and equals and hashCode cover all eight fields, so modes compare by value.
 * The constructor stores the int fields as given, so callers must keep participantMin at or below
 * participantMax themselves; in the catalog, min runs from 1 to 2 and max from 2 to 20.
 */
package com.bridalia.qiqi.scoring;

import kotlin.jvm.internal.Intrinsics;

public final class FastScoringMode {
    private final ModeCategory category;
    private final int defaultStep;
    private final String description;
    private final String id;
    private final String name;
    private final int participantMax;
    private final int participantMin;
    private final ScoreDirection scoreDirection;

    /**
     * Throws on a null id, name, category, description or scoreDirection before assigning
     * anything.
     */
    public FastScoringMode(String id, String name, ModeCategory category, String description, int participantMin, int participantMax, ScoreDirection scoreDirection, int defaultStep) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(scoreDirection, "scoreDirection");
        this.id = id;
        this.name = name;
        this.category = category;
        this.description = description;
        this.participantMin = participantMin;
        this.participantMax = participantMax;
        this.scoreDirection = scoreDirection;
        this.defaultStep = defaultStep;
    }

    public final ModeCategory getCategory() {
        return this.category;
    }

    public final int getDefaultStep() {
        return this.defaultStep;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getParticipantMax() {
        return this.participantMax;
    }

    public final int getParticipantMin() {
        return this.participantMin;
    }

    public final ScoreDirection getScoreDirection() {
        return this.scoreDirection;
    }

    /**
     * Enum fields are compared by identity and strings by null-safe equality; checking stops at
     * the first field that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FastScoringMode)) {
            return false;
        }
        FastScoringMode mode = (FastScoringMode) other;
        if (!Intrinsics.areEqual(this.id, mode.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, mode.name)) {
            return false;
        }
        if (this.category != mode.category) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, mode.description)) {
            return false;
        }
        if (this.participantMin != mode.participantMin) {
            return false;
        }
        if (this.participantMax != mode.participantMax) {
            return false;
        }
        if (this.scoreDirection != mode.scoreDirection) {
            return false;
        }
        return this.defaultStep == mode.defaultStep;
    }

    public int hashCode() {
        // Combines the fields in constructor order with factor 31, the same fields equals
        // compares, so equal modes always share a hash.
        return (((((((((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.category.hashCode()) * 31) + this.description.hashCode()) * 31) + Integer.hashCode(this.participantMin)) * 31) + Integer.hashCode(this.participantMax)) * 31) + this.scoreDirection.hashCode()) * 31) + Integer.hashCode(this.defaultStep);
    }

    public String toString() {
        return "FastScoringMode(id=" + this.id + ", name=" + this.name + ", category=" + this.category + ", description=" + this.description + ", participantMin=" + this.participantMin + ", participantMax=" + this.participantMax + ", scoreDirection=" + this.scoreDirection + ", defaultStep=" + this.defaultStep + ")";
    }
}
