/*
 * Binds the rows of a level-picker list shown inside a dialog. Each row shows a level number, a
 * lock or selected icon and a gradient or white card. Tapping a row either starts that level in
 * the host PCLevelUnitsActivity and closes the dialog, or shows a no-interest or disallow dialog.
 * The admin flag admin.bool.pc_unlock_all_level is read from AdminConfig on every bind and tap,
 * and it treats every level as open.
 */
package com.liulishuo.lingochamp.pc.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.prefs.AdminConfig
import app.util3.dpToPxF
import viewext.setDebouncedClickListener
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.PremiumUtils
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.fragment.BaseFragment
import ums.UmsParam
import plugin.PluginRegistry

/**
 * selectedIndex is the level currently in use; dialog is the picker that is dismissed once a level
 * is chosen.
 */
class PcLevelSelectAdapter(
    val baseFragment: BaseFragment,
    val dialog: BaseDialogFragment,
    val selectedIndex: Int
) : BaseRecyclerAdapter<PCLevelModel, RecyclerView.ViewHolder>(baseFragment.mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PcLevelSelectViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Positions with no item are left unbound.
        val item = getItem(position) ?: return

        with(holder as PcLevelSelectViewHolder) {
            // The resource receives index plus one, so index 0 is shown with the number 1.
            name.text = AppContextHolder.formatString(R.string.level_x, item.index + 1)
            root.setDebouncedClickListener {
                PremiumCourseLog.warning(
                    "pclesson",
                    "showLevelSelectDialog click"
                )
                // Tapping the already selected level does nothing beyond the log line above.
                if (selectedIndex == item.index) {
                    return@setDebouncedClickListener
                }
                // Navigation needs only unlocked or the admin flag; level interest is not checked
                // on this path.
                if (item.unlocked || AdminConfig.store.getBoolean(
                        "admin.bool.pc_unlock_all_level",
                        false
                    )
                ) {
                    // Logs the level one-based, so index 2 is sent as "3".
                    baseFragment.doUmsAction(
                        "click_level_select",
                        UmsParam("level", (item.index + 1).toString())
                    )
                    // The picker is dismissed before the level starts, and the host activity must
                    // be a PCLevelUnitsActivity or the cast below throws ClassCastException.
                    dialog.dismiss()
                    (baseFragment.activity as PCLevelUnitsActivity).startLevel(
                        item.index,
                        true
                    )
                } else {
                    // For a locked level, only a user lacking both the level interest and a two-C
                    // account sees the no-interest dialog; everyone else gets the disallow dialog.
                    if (!PremiumUtils.hasPCLevelInterest(item.index) && !UserHelper.instance.isTwoCAccount()) {
                        PluginRegistry.getPc().showNoInterestDialog(
                            baseFragment.parentFragmentManager,
                            item.index,
                            "4"
                        ) { }
                    } else {
                        // With the interest the text is the change-level prompt; without it, which
                        // here means a two-C account, it is the no-interest text.
                        val content =
                            if (PremiumUtils.hasPCLevelInterest(item.index)) AppContextHolder.getString(
                                R.string.change_level_popup
                            ) else AppContextHolder.getString(R.string.be_lesson_nointerest_popup)
                        val hinttDialog = PcLessonDisAllowDialog.newInstance(
                            content,
                            item.index
                        )
                        hinttDialog.showWithFlags(
                            baseFragment.parentFragmentManager,
                            "PcLessonDisAllowDialog",
                            true,
                            true
                        )
                    }
                }
            }

            shadow.setShadowEnable(true)
            // The lock icon is hidden only when the level is both unlocked and has interest, or
            // the admin flag is set, so an unlocked level without interest still shows a lock.
            if ((item.unlocked && PremiumUtils.hasPCLevelInterest(item.index)) || AdminConfig.store.getBoolean(
                    "admin.bool.pc_unlock_all_level",
                    false
                )
            ) {
                icon.visibility = View.INVISIBLE
            } else {
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(
                    getContext2().getDrawable(R.drawable.ic_pc_level_lock)
                )
            }
            // The selected row overrides the lock state above: it always shows the selected icon,
            // white text and a gradient built from the level's own colors.
            if (position == selectedIndex) {
                shadow.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    IntArray(2).also {
                        // Color.parseColor throws IllegalArgumentException if the config strings
                        // are not valid color strings.
                        it[0] = Color.parseColor(
                            item.uiConfig.bgStartColor
                        )
                        it[1] = Color.parseColor(
                            item.uiConfig.bgEndColor
                        )
                    }).apply {
                    cornerRadius = 8.dpToPxF()
                }
                shadow.setShadow(
                    8.dpToPxF(),
                    8.dpToPxF(),
                    shadowColor = Color.parseColor(item.uiConfig.bgStartColor)
                )
                name.setTextColor(Color.WHITE)
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(
                    getContext2().getDrawable(R.drawable.ic_pc_level_selectd)
                )
            } else {
                // Unselected rows get a flat white card with the contrast text color.
                shadow.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    IntArray(2).also {
                        it[0] = Color.WHITE
                        it[1] = Color.WHITE
                    }).apply {
                    cornerRadius = 8.dpToPxF()
                }
                // A faint shadow: black at alpha 15 out of 255, offset by shadowY 4.
                shadow.setShadow(8.dpToPxF(), 8.dpToPxF(), shadowY = 4f, shadowColor = Color.argb(15, 0, 0, 0))
                name.setTextColor(getContext2().resources.getColor(R.color.fill_bw_contrast4))
            }
        }
    }
}
