/*
 * Lists one kind of device media for the picker and returns the chosen paths. onCreate reads the
 * PickRequest, sets up the four-column grid and top bar, then asks for the read permission, and
 * its answer fills the grid through show. The adapter keeps the selection and reports taps over
 * the limit back here. confirm turns that selection into the result intent that
 * ResultContract.parseResult reads.
 */
package picker

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import lib.media.picker.request.PickRequest
import lib.media.picker.result.contract.ResultContract
import lib.media.picker.util.permission.PermissionRequester
import picker.adapter.ImageSelectAdapter
import picker.adapter.ImageSelectListener
import picker.model.ImageItem
import picker.model.SelectParameter

/**
 * The picker screen that ResultContract opens: the PickRequest's kind of media from MediaStore,
 * newest first, in a grid. 确定 answers RESULT_OK with the request code, whether it was for one
 * item, and the picked paths in the order they were picked, once at least minCount are picked;
 * back answers nothing.
 */
class ImageSelectActivity : AppCompatActivity(), ImageSelectListener {
    private lateinit var request: PickRequest
    private lateinit var adapter: ImageSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_select)
        // A missing or foreign extra falls back to a new request for one image, since maxCount 1
        // is the default.
        request = intent.getSerializableExtra(ResultContract.EXTRA_REQUEST) as? PickRequest ?: PickRequest()
        // A multiple pick numbers its items in order; a single one shows a checkbox.
        adapter = ImageSelectAdapter(
            SelectParameter(showNumber = request.maxCount > 1, maxCount = request.maxCount), this
        )
        val list = findViewById<RecyclerView>(R.id.rv_media)
        list.layoutManager = GridLayoutManager(this, 4)
        list.adapter = adapter
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle(TITLES[request.mediaType])
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_left_btn).setOnClickListener { finish() }
        topBar.addRightTextButton("确定", R.id.topbar_right_btn).setOnClickListener { confirm() }
        // When the permission is already held, onGranted runs at once inside onCreate; otherwise
        // it waits for the rationale dialog and the system's answer.
        PermissionRequester.request(this, "用于读取手机里的" + NAMES[request.mediaType],
            object : PermissionRequester.PermissionListener {
                override fun onGranted() = show(loadMedia(), "没有可选的" + NAMES[request.mediaType])

                // A denial still goes through show, so the empty grid says why it is empty.
                override fun onDenied() = show(emptyList(), "没有读取" + NAMES[request.mediaType] + "的权限")
            }, readPermission()
        )
    }

    private fun show(items: List<ImageItem>, emptyText: String) {
        adapter.setList(items)
        val empty = findViewById<TextView>(R.id.tv_empty)
        empty.text = emptyText
        // The text is set on every call but shown only when there are no items.
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun readPermission(): String {
        // Before Android 13 one storage permission reads every kind; from 13 on each kind has its
        // own permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return when (request.mediaType) {
            PickRequest.TYPE_VIDEO -> Manifest.permission.READ_MEDIA_VIDEO
            PickRequest.TYPE_AUDIO -> Manifest.permission.READ_MEDIA_AUDIO
            else -> Manifest.permission.READ_MEDIA_IMAGES
        }
    }

    @Suppress("DEPRECATION") // DATA: the file path is what a PickResult carries.
    private fun loadMedia(): List<ImageItem> {
        val type = request.mediaType
        val uri = when (type) {
            PickRequest.TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            PickRequest.TYPE_AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // Images have no length.
        val projection = if (type == PickRequest.TYPE_IMAGE) arrayOf(MediaStore.MediaColumns.DATA)
        else arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION)
        val items = ArrayList<ImageItem>()
        // Newest first by DATE_ADDED; a null cursor leaves the list empty, and use closes the
        // cursor.
        contentResolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column 0 is DATA because the projection puts it first; rows without a path are
                // skipped.
                val path = cursor.getString(0) ?: continue
                // Column 1 is in the projection only for video and audio, so images never read it.
                val duration = if (type == PickRequest.TYPE_IMAGE) "" else formatDuration(cursor.getLong(1))
                items.add(ImageItem(path, type, duration))
            }
        }
        return items
    }

    private fun formatDuration(millis: Long): String {
        // Whole seconds, minutes not capped: 205000 ms gives 205 s and "03:25", and 3700000 ms
        // gives "61:40".
        val seconds = millis / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun confirm() {
        val picked = adapter.selectedList
        // With minCount 1 and nothing picked, the toast shows and the screen stays open.
        if (picked.size < request.minCount) {
            Toast.makeText(this, "请至少选择" + request.minCount + "项", Toast.LENGTH_SHORT).show()
            return
        }
        val data = Intent()
            .putExtra(ResultContract.EXTRA_REQUEST_CODE, request.requestCode)
            .putExtra(ResultContract.EXTRA_SINGLE, request.maxCount == 1)
            .putStringArrayListExtra(ResultContract.EXTRA_PATHS, ArrayList(picked.map { it.path }))
        setResult(RESULT_OK, data)
        finish()
    }

    // This screen selects on tap (showPreview is off), so no cell asks for a preview.
    override fun onItemPreview(view: View, item: ImageItem) {
    }

    /**
     * The message quotes maxCount, the same limit the adapter was built with.
     */
    override fun onSelectLimitReached() {
        Toast.makeText(this, "最多只能选择" + request.maxCount + "项", Toast.LENGTH_SHORT).show()
    }

    private companion object {
        /** By PickRequest.TYPE_*. */
        val TITLES = arrayOf("", "选择图片", "选择视频", "选择音频")
        /**
         * Index 0 is unused because the kinds start at 1.
         */
        val NAMES = arrayOf("", "图片", "视频", "音频")
    }
}
