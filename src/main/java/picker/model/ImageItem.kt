package picker.model

/**
 * One media row of the picker: its file path, its kind (1 image, 2 video, 3 audio, the numbers of
 * PickRequest.TYPE_*) and, for video and audio, its length as shown on the cell ("03:25").
 * Items are equal by value, so the selection finds an item again after the list is reloaded.
 */
data class ImageItem(val path: String, val type: Int, val duration: String = "")
