/*
 * Immutable value holding one participant's id, display name, color token, integer score and
 * selection flag. Nothing changes an instance after construction, so a new score or a toggled
 * selection means building a new instance through copy or copy$default, which keep every field not
 * replaced. equals and hashCode cover all five fields, so two participants with the same id but
 * different scores or selection are unequal.
 */
package com.bridalia.qiqi.scoring;

import kotlin.jvm.internal.Intrinsics;

public final class FastParticipant {
    private final String colorToken;
    private final String id;
    private final String name;
    private final int score;
    private final boolean selected;

    /**
     * Throws on a null id, name or colorToken before any field is assigned; score and selected are
     * primitives and take any value, including a negative score.
     */
    public FastParticipant(String id, String name, String colorToken, int score, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(colorToken, "colorToken");
        this.id = id;
        this.name = name;
        this.colorToken = colorToken;
        this.score = score;
        this.selected = selected;
    }

    /**
     * Each set bit of mask swaps the matching argument for this participant's current value: 1 id,
     * 2 name, 4 colorToken, 8 score, 16 selected. For example mask 27 (1+2+8+16) keeps id, name,
     * score and selected and takes only the passed colorToken. marker is never read.
     */
    public static /* synthetic */ FastParticipant copy$default(FastParticipant fastParticipant, String id, String name, String colorToken, int score, boolean selected, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = fastParticipant.id;
        }
        if ((mask & 2) != 0) {
            name = fastParticipant.name;
        }
        String resolvedName = name;
        if ((mask & 4) != 0) {
            colorToken = fastParticipant.colorToken;
        }
        String resolvedColorToken = colorToken;
        if ((mask & 8) != 0) {
            score = fastParticipant.score;
        }
        int resolvedScore = score;
        if ((mask & 16) != 0) {
            selected = fastParticipant.selected;
        }
        return fastParticipant.copy(id, resolvedName, resolvedColorToken, resolvedScore, selected);
    }

    /**
     * Repeats the null checks so the new instance cannot hold a null string field; the receiver
     * itself is left unchanged.
     */
    public final FastParticipant copy(String id, String name, String colorToken, int score, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(colorToken, "colorToken");
        return new FastParticipant(id, name, colorToken, score, selected);
    }

    public final String getColorToken() {
        return this.colorToken;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getScore() {
        return this.score;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FastParticipant)) {
            return false;
        }
        FastParticipant participant = (FastParticipant) other;
        if (!Intrinsics.areEqual(this.id, participant.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, participant.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorToken, participant.colorToken)) {
            return false;
        }
        if (this.score != participant.score) {
            return false;
        }
        return this.selected == participant.selected;
    }

    public int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31 at each step;
        // selected contributes 1 or 0, so equal participants always share a hash.
        return (((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.colorToken.hashCode()) * 31) + Integer.hashCode(this.score)) * 31) + (this.selected ? 1 : 0);
    }

    public String toString() {
        return "FastParticipant(id=" + this.id + ", name=" + this.name + ", colorToken=" + this.colorToken + ", score=" + this.score + ", selected=" + this.selected + ")";
    }
}
