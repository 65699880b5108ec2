package picker.adapter

import android.view.View
import picker.model.ImageItem

// SKELETON: to be written for real (issue 6).
interface ImageSelectListener {
    fun onItemPreview(view: View, item: ImageItem)
    fun onSelectLimitReached()
}
