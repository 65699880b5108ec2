package picker.model

// SKELETON: to be written for real (issue 6).
class ImageItem(val path: String, val type: Int, val duration: String)
