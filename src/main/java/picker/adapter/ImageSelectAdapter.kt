/*
 * Binds image, video and audio items in a media picker grid and handles their selection. convert
 * sets the thumbnail or audio tint, the duration and the state icon. It also decides which
 * selection widget is shown and which tap handler is used, based on parameter.showPreview and
 * parameter.showNumber. All three toggle methods change the shared selectedList, whose order sets
 * the 1-based number shown on each selected item. When an item is removed, every later item is
 * re-bound so that its number shifts down. When maxCount is reached, a single-choice picker
 * replaces the old choice, and any other picker reports the limit to the listener.
 */
package picker.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import common.util.DensityUtils
import lib.media.picker.request.PickRequest
import picker.R
import picker.model.ImageItem
import picker.model.SelectParameter

class ImageSelectAdapter(parameter: SelectParameter, listener: ImageSelectListener) :
    BaseImageSelectAdapter(parameter, listener, R.layout.item_image_select) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        // The adapter position is compared with activePosition further down to choose the audio
        // state icon.
        val position = getItemPosition(item)
        val imageView = holder.getView<QMUIRadiusImageView2>(R.id.iv_image)
        // Audio items load no image through Glide. They only get the tint, and only when
        // iconColor differs from the default; a recycled cell drops it for any other item.
        if (item.type == PickRequest.TYPE_AUDIO) {
            //设置图标颜色
            if (parameter.iconColor != R.color.icon_default) {
                imageView.setColorFilter(ContextCompat.getColor(context, parameter.iconColor))
            }
        } else {
            imageView.clearColorFilter()
            //glide加载方式
            Glide.with(context).load(item.path).into(imageView)
        }
        // Only video and audio have a duration. Other items clear the text so that a recycled cell
        // does not keep an old value.
        if (item.type == PickRequest.TYPE_VIDEO || item.type == PickRequest.TYPE_AUDIO) {
            holder.setText(R.id.tv_duration, item.duration)
        } else {
            holder.setText(R.id.tv_duration, "")
        }
        val cb = holder.getView<CheckBox>(R.id.cb_select)
        val viewClick = holder.getView<View>(R.id.view_click)
        val numOval = holder.getView<TextView>(R.id.tv_num_oval)
        val numCheck = holder.getView<TextView>(R.id.tv_num_check)
        val iv_video = holder.getView<ImageView>(R.id.iv_video)
        // Every selection widget is hidden first and then shown again by the branches below, so a
        // recycled cell never keeps the visibility it had for another item.
        cb.visibility = View.GONE
        viewClick.visibility = View.GONE
        cb.isChecked = selectedList.contains(item) //每次更新需要重新判断集合
        numOval.visibility = View.GONE
        numCheck.visibility = View.GONE
        // Numbers are 1-based by selection order: an item at index 2 of selectedList shows "3",
        // and an item that is not selected shows empty text.
        val index = selectedList.indexOf(item)
        numOval.text = if (index < 0) "" else (index + 1).toString()
        numCheck.text = if (index >= 0) (index + 1).toString() else ""
        // This assumes the oval's background in the layout is a GradientDrawable. It gets a 1dp
        // stroke in the configured number colour.
        val gradientDrawable = numOval.background as GradientDrawable
        gradientDrawable.setStroke(
            DensityUtils.dp2px(context, 1),
            ContextCompat.getColor(context, parameter.numberStrokeColor)
        )
        numOval.background = gradientDrawable
        if (item.type == PickRequest.TYPE_AUDIO) {
            iv_video.visibility = View.VISIBLE
            iv_video.setImageResource(if (activePosition == position) R.drawable.ic_state_active else R.drawable.ic_state_normal)
        } else {
            iv_video.visibility = View.GONE
        }
        //是否显示预览
        if (parameter.showPreview) {
            imageView.setOnClickListener { view ->
                previewItemClick(imageView, item, view)
            }
            if (parameter.showNumber) {
                numCheck.visibility = View.VISIBLE
                numCheck.setOnClickListener { view ->
                    toggleSelectByNumber(item, numCheck, view)
                }
            } else {
                cb.visibility = View.VISIBLE
                viewClick.visibility = View.VISIBLE
                viewClick.setOnClickListener { view ->
                    toggleSelectByCheck(item, cb, view)
                }
            }
        } else {
            // Without preview, a tap on the image toggles selection. The oval is shown only for
            // selected items, and only when numbering is on.
            if (parameter.showNumber) {
                if (selectedList.contains(item)) {
                    numOval.visibility = View.VISIBLE
                } else {
                    numOval.visibility = View.GONE
                }
            } else {
                cb.visibility = View.VISIBLE
            }
            imageView.setOnClickListener { view ->
                toggleSelectWithNumber(item, cb, numOval, view)
            }
        }
    }

    private fun previewItemClick(
        imageView: QMUIRadiusImageView2,
        item: ImageItem,
        view: View
    ) {
        run { listener.onItemPreview(imageView, item) }
    }

    //设置序号状态
    private fun toggleSelectByNumber(
        item: ImageItem,
        numCheck: TextView,
        view: View
    ) {
        // Removal example: selectedList is [A, B, C] and the user taps B. Index 1 is removed,
        // giving [A, C], and the loop re-binds C, which then shows 2.
        run {
            if (selectedList.contains(item)) {
                val index = selectedList.indexOf(item)
                selectedList.removeAt(index)
                val size: Int = selectedList.size
                //刷新被移除项之后的序号
                for (i in index until size) {
                    val moved = selectedList[i]
                    notifyItemChanged(getItemPosition(moved))
                }
                numCheck.text = ""
            } else {
                // A maxCount of 0 or less never passes this test and is not 1, so it always
                // reports the limit and selects nothing.
                if (selectedList.size < parameter.maxCount) {
                    selectedList.add(item)
                } else {
                    if (parameter.maxCount == 1) {
                        // With a single allowed choice, the old item is swapped out. Its cell is
                        // refreshed so that it drops its number or check.
                        val replacedPosition = getItemPosition(selectedList[0])
                        selectedList.clear()
                        selectedList.add(item)
                        notifyItemChanged(replacedPosition)
                    } else {
                        listener.onSelectLimitReached()
                        return@run
                    }
                }
                // A new item is always appended, so its number equals the new list size.
                numCheck.text = selectedList.size.toString()
            }
        }
    }

    //设置选择框状态
    private fun toggleSelectByCheck(
        item: ImageItem,
        cb: CheckBox,
        view: View
    ) {
        // Same selection rules as toggleSelectByNumber, but the result is shown on the check box.
        run {
            if (selectedList.contains(item)) {
                val index = selectedList.indexOf(item)
                selectedList.removeAt(index)
                val size: Int = selectedList.size
                //刷新被移除项之后的序号
                for (i in index until size) {
                    val moved = selectedList[i]
                    notifyItemChanged(getItemPosition(moved))
                }
                cb.isChecked = false
            } else {
                // At the limit with maxCount above 1, the listener is told and the check box stays
                // unchanged.
                if (selectedList.size < parameter.maxCount) {
                    selectedList.add(item)
                } else {
                    if (parameter.maxCount == 1) {
                        val replacedPosition = getItemPosition(selectedList[0])
                        selectedList.clear()
                        selectedList.add(item)
                        notifyItemChanged(replacedPosition)
                    } else {
                        listener.onSelectLimitReached()
                        return@run
                    }
                }
                cb.isChecked = true
            }
        }
    }

    //设置选择框状态
    private fun toggleSelectWithNumber(
        item: ImageItem,
        cb: CheckBox,
        numOval: TextView,
        view: View
    ) {
        // Used only when preview is off, so the image tap itself toggles selection and updates
        // both the check box and the number oval.
        run {
            if (selectedList.contains(item)) {
                val index = selectedList.indexOf(item)
                selectedList.removeAt(index)
                val size: Int = selectedList.size
                //刷新被移除项之后的序号
                for (i in index until size) {
                    val moved = selectedList[i]
                    notifyItemChanged(getItemPosition(moved))
                }
                cb.isChecked = false
                numOval.visibility = View.GONE
            } else {
                if (selectedList.size < parameter.maxCount) {
                    selectedList.add(item)
                } else {
                    if (parameter.maxCount == 1) {
                        val replacedPosition = getItemPosition(selectedList[0])
                        selectedList.clear()
                        selectedList.add(item)
                        notifyItemChanged(replacedPosition)
                    } else {
                        listener.onSelectLimitReached()
                        return@run
                    }
                }
                cb.isChecked = true
                numOval.text = selectedList.size.toString()
                // The number is set even when numbering is off, but the oval stays hidden in that
                // case, so only the check box shows the choice.
                if (!parameter.showNumber) {
                    return@run
                }
                numOval.visibility = View.VISIBLE
            }
        }
    }

}
