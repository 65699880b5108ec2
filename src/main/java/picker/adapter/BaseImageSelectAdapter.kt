package picker.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import picker.model.ImageItem
import picker.model.SelectParameter

// SKELETON: to be written for real (issue 6).
abstract class BaseImageSelectAdapter(val parameter: SelectParameter, val listener: ImageSelectListener, layoutResId: Int) :
    BaseQuickAdapter<ImageItem, BaseViewHolder>(layoutResId) {
    val selectedList = ArrayList<ImageItem>()
    var activePosition = -1
}
