package picker.model

// SKELETON: to be written for real (issue 6).
class SelectParameter(val iconColor: Int, val numberStrokeColor: Int, val showPreview: Boolean, val showNumber: Boolean, val maxCount: Int)
