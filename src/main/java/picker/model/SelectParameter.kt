package picker.model

import picker.R

/**
 * How the picker cells look and select. iconColor tints audio cells (a colour resource;
 * R.color.icon_default leaves them untinted) and numberStrokeColor rings the number badge.
 * showPreview: a tap on the image previews it and only the corner selects; otherwise a tap
 * selects. showNumber: the selection shows its order as a number instead of a checkbox.
 * maxCount: the most items selected at once; with 1 a new tap swaps the selection.
 */
data class SelectParameter(
    val iconColor: Int = R.color.icon_default,
    val numberStrokeColor: Int = R.color.picker_number_stroke,
    val showPreview: Boolean = false,
    val showNumber: Boolean = true,
    val maxCount: Int = 9
)
