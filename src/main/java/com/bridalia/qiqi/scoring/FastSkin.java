/*
 * Immutable set of display settings for one skin: an id and name, colors kept as strings
 * (ScoreShareImage parses them with fallbacks), a list of preferred modes and three style names.
 * equals, hashCode and toString all cover the same eleven fields, with equality checked field by
 * field.
 */
package com.bridalia.qiqi.scoring;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FastSkin {
  private final String backgroundColor;
  private final String dangerColor;
  private final String id;
  private final String layoutStyle;
  private final String motionStyle;
  private final String name;
  private final String numberStyle;
  /**
   * Stored and returned as the same reference, without copying, so changing the caller's list
   * changes this skin's equality and hash.
   */
  private final List<String> preferredModes;
  private final String primaryActionColor;
  private final String successColor;
  private final String textColor;

  /**
   * No argument is checked; nulls are stored as given.
   */
  public FastSkin(String id, String name, String backgroundColor, String textColor, String primaryActionColor, String dangerColor, String successColor, List<String> preferredModes, String layoutStyle, String numberStyle, String motionStyle) {
    this.id = id;
    this.name = name;
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    this.primaryActionColor = primaryActionColor;
    this.dangerColor = dangerColor;
    this.successColor = successColor;
    this.preferredModes = preferredModes;
    this.layoutStyle = layoutStyle;
    this.numberStyle = numberStyle;
    this.motionStyle = motionStyle;
  }

  public final String getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getBackgroundColor() {
    return this.backgroundColor;
  }

  public final String getTextColor() {
    return this.textColor;
  }

  public final String getPrimaryActionColor() {
    return this.primaryActionColor;
  }

  public final String getDangerColor() {
    return this.dangerColor;
  }

  public final String getSuccessColor() {
    return this.successColor;
  }

  public final List<String> getPreferredModes() {
    return this.preferredModes;
  }

  public final String getLayoutStyle() {
    return this.layoutStyle;
  }

  public final String getNumberStyle() {
    return this.numberStyle;
  }

  public final String getMotionStyle() {
    return this.motionStyle;
  }

  /**
   * Fields appear in constructor order; a null one prints as null.
   */
  public String toString() {
    return "FastSkin(id=" + this.id + ", name=" + this.name + ", backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ", primaryActionColor=" + this.primaryActionColor + ", dangerColor=" + this.dangerColor + ", successColor=" + this.successColor + ", preferredModes=" + this.preferredModes + ", layoutStyle=" + this.layoutStyle + ", numberStyle=" + this.numberStyle + ", motionStyle=" + this.motionStyle + ")";
  }

  public int hashCode() {
    // Folds the fields in constructor order as h = h·31 + next, starting from id's hash, with int
    // overflow wrapping; for example two fields with hashes 1 and 2 would give 1·31 + 2 = 33. Each
    // field is dereferenced, so this expects none to be null.
    return (((((((((((((((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.backgroundColor.hashCode()) * 31) + this.textColor.hashCode()) * 31) + this.primaryActionColor.hashCode()) * 31) + this.dangerColor.hashCode()) * 31) + this.successColor.hashCode()) * 31) + this.preferredModes.hashCode()) * 31) + this.layoutStyle.hashCode()) * 31) + this.numberStyle.hashCode()) * 31) + this.motionStyle.hashCode();
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // The class is final, so this admits only other FastSkin objects, and null fails here too.
    if (!(other instanceof FastSkin)) {
      return false;
    }
    FastSkin that = (FastSkin) other;
    // Intrinsics.areEqual is a null-safe equals, so two null fields count as equal.
    if (!Intrinsics.areEqual(this.id, that.id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, that.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.backgroundColor, that.backgroundColor)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.textColor, that.textColor)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.primaryActionColor, that.primaryActionColor)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.dangerColor, that.dangerColor)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.successColor, that.successColor)) {
      return false;
    }
    // List equality is element by element in order, so the same modes in another order make the
    // skins unequal.
    if (!Intrinsics.areEqual(this.preferredModes, that.preferredModes)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.layoutStyle, that.layoutStyle)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.numberStyle, that.numberStyle)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.motionStyle, that.motionStyle)) {
      return false;
    }
    return true;
  }
}
