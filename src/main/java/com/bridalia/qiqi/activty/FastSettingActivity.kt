/*
 * Shows and edits the fast-scoring preferences kept by FastScoreSettings. init sets up the top
 * bar, number picker ranges and the skin row, then loadSettings copies the stored values into the
 * views. Edits to the check boxes and pickers stay only in the views until the save button runs
 * saveSettings, which writes each one back and shows a tip; the back button finishes without
 * saving. The default skin is chosen from a dialog that lists the FastScoringCatalog skins.
 */
package com.bridalia.qiqi.activty

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bridalia.qiqi.R
import com.bridalia.qiqi.ViewIds
import com.bridalia.qiqi.ad.BaseActivity
import com.bridalia.qiqi.scoring.FastScoreSettings
import com.bridalia.qiqi.scoring.FastScoringCatalog
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FastSettingActivity : BaseActivity() {


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FastSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fast_setting

    override fun init() {
        setupTopBar()
        setupNumberPickers()
        setupClickListeners()
        // loadSettings must run after setupNumberPickers: NumberPicker clamps an assigned value to
        // its current min and max, which are both 0 by default, so loading first would show 0.
        loadSettings()
    }

    private fun setupClickListeners() {
        findViewById<LinearLayout>(ViewIds.skinLayout).setOnClickListener { onSkinLayoutClick(it) }
    }

    private fun onSkinLayoutClick(view: View) {
        showSkinPicker()
    }

    private fun setupNumberPickers() {
        // The tap step is limited to 1..9. A stored value outside that range is clamped when
        // loaded, so a stored 12 shows as 9, and 9 is what the next save writes.
        findViewById<NumberPicker>(ViewIds.tapStepPicker).minValue = 1
        findViewById<NumberPicker>(ViewIds.tapStepPicker).maxValue = 9

        // The countdown is limited to 1..180 minutes and is clamped on load the same way.
        findViewById<NumberPicker>(ViewIds.countdownPicker).minValue = 1
        findViewById<NumberPicker>(ViewIds.countdownPicker).maxValue = 180
    }

    private fun setupTopBar() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("计分设置")
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn)
            .setOnClickListener { onTopBarBackClick(it) }
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addRightTextButton("保存", R.id.fast_setting_save_btn)
            .setOnClickListener { onSaveButtonClick(it) }
    }

    private fun onTopBarBackClick(view: View) {
        finish()
    }

    private fun onSaveButtonClick(view: View) {
        saveSettings()
    }

    private fun loadSettings() {
        findViewById<TextView>(ViewIds.skinName).text = FastScoringCatalog.INSTANCE.findSkin(FastScoreSettings.INSTANCE.getDefaultSkinId(this)).name
        findViewById<CheckBox>(ViewIds.volumeCheck).isChecked = FastScoreSettings.INSTANCE.isVolumeEnabled(this)
        findViewById<CheckBox>(ViewIds.landscapeCheck).isChecked = FastScoreSettings.INSTANCE.isLandscapeLock(this)
        findViewById<CheckBox>(ViewIds.autoHalfCheck).isChecked = FastScoreSettings.INSTANCE.isAutoHalfLock(this)
        findViewById<NumberPicker>(ViewIds.tapStepPicker).value = FastScoreSettings.INSTANCE.getTapStep(this)
        findViewById<NumberPicker>(ViewIds.countdownPicker).value = FastScoreSettings.INSTANCE.getCountdownMinutes(this)
    }

    /**
     * The default skin is not written here, because the skin dialog stores it as soon as a skin is
     * picked.
     */
    private fun saveSettings() {
        FastScoreSettings.INSTANCE.setVolumeEnabled(this, findViewById<CheckBox>(ViewIds.volumeCheck).isChecked)
        FastScoreSettings.INSTANCE.setLandscapeLock(this, findViewById<CheckBox>(ViewIds.landscapeCheck).isChecked)
        FastScoreSettings.INSTANCE.setAutoHalfLock(this, findViewById<CheckBox>(ViewIds.autoHalfCheck).isChecked)
        FastScoreSettings.INSTANCE.setTapStep(this, findViewById<NumberPicker>(ViewIds.tapStepPicker).value)
        FastScoreSettings.INSTANCE.setCountdownMinutes(this, findViewById<NumberPicker>(ViewIds.countdownPicker).value)
        showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "计分设置已保存")
    }

    private fun showSkinPicker() {
        // The dialog's item index is used directly on the skins list, so it relies on skinNames
        // being built from that same list in the same order.
        val skinNames = FastScoringCatalog.INSTANCE.skins.map { it.name }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("选择默认皮肤")
            .setItems(skinNames) { dialog, which ->
                FastScoreSettings.INSTANCE.setDefaultSkin(this, FastScoringCatalog.INSTANCE.skins[which].id)
                // The skin is stored at once, unlike the other fields, which keep their unsaved
                // changes.
                findViewById<TextView>(ViewIds.skinName).text = FastScoringCatalog.INSTANCE.skins[which].name
                showTip(findViewById<TextView>(ViewIds.skinName), "默认皮肤已保存")
                dialog.dismiss()
            }
            .show()
    }
}
