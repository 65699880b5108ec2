package picker.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import picker.model.ImageItem
import picker.model.SelectParameter

/**
 * What every picker adapter shares: the parameter it binds by, the listener it reports to, and
 * the selection, which subclasses change as cells are tapped.
 */
abstract class BaseImageSelectAdapter(
    val parameter: SelectParameter,
    val listener: ImageSelectListener,
    layoutResId: Int
) : BaseQuickAdapter<ImageItem, BaseViewHolder>(layoutResId) {
    /** The selected items in the order they were selected; a cell's number is its index + 1. */
    val selectedList = ArrayList<ImageItem>()

    /** The adapter position of the cell shown as active (the audio cell in use), -1 for none. */
    var activePosition = -1
}
