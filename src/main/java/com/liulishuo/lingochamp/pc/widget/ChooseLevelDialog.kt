/*
 * Shows a bottom sheet with one row per level and a cancel action. onCreate inflates a TextView
 * for each level into the container. Tapping a row reports that level through onLevelSelected and
 * then closes the sheet.
 */
package com.liulishuo.lingochamp.pc.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PCLevelModel

class ChooseLevelDialog(context: Context, private val levels: List<PCLevelModel>) :
    BottomSheetDialog(context) {

    /**
     * This is read at click time, so it can be assigned any time before the user taps; if it is
     * left null, a tap only dismisses the sheet.
     */
    var onLevelSelected: ((level: PCLevelModel) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_level)
        levels.forEach { level ->
            createLevelView(findViewById<LinearLayout>(R.id.ll_container)!!, level).also {
                it.setDebouncedClickListener {
                    onLevelSelected?.invoke(level)
                    dismiss()
                }
                findViewById<LinearLayout>(R.id.ll_container)!!.addView(it)
            }
        }
        // Stretches the sheet window to full width while its height still fits the rows.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_cancel)!!.setDebouncedClickListener {
            dismiss()
        }
    }

    private fun createLevelView(parent: ViewGroup, level: PCLevelModel): View {
        val layoutInflater = LayoutInflater.from(context)
        return layoutInflater.inflate(R.layout.item_choose_level, parent, false).apply {
            this as TextView
            text =
                AppContextHolder.getString(R.string.level_untranslatable, level.index + 1)
        }
    }
}
