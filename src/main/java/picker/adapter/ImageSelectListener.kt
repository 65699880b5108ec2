package picker.adapter

import android.view.View
import picker.model.ImageItem

/** What a picker cell tells its screen. */
interface ImageSelectListener {
    /** The image of item was tapped while SelectParameter.showPreview is on. */
    fun onItemPreview(view: View, item: ImageItem)

    /** A tap would select more than SelectParameter.maxCount items; nothing was selected. */
    fun onSelectLimitReached()
}
