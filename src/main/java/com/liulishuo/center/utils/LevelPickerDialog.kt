/*
 * Shows a single-choice dialog of level names and preselects the level whose id equals
 * chosenLevelId. On Save it hands the LevelModel at the picked position to the callback, while
 * Cancel only dismisses. Each click on a row or button is also passed to the analytics tracker.
 */
package com.liulishuo.center.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.liulishuo.center.R
import com.liulishuo.model.user.LevelModel
import com.liulishuo.ui.utils.showWithContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

object LevelPickerDialog {
    /**
     * Returns the names in the same order as levels, plus the position of the last level whose id
     * equals chosenLevelId, or -1 when none does.
     */
    private fun toLevelNamesAndIndex(levels: ArrayList<LevelModel>, chosenLevelId: String?): Pair<Array<String?>, Int> {
        val arr = arrayOfNulls<String>(levels.size)
        var index = -1
        levels.forEachIndexed { i, level ->
            arr[i] = level.localizedName
            if (level.id == chosenLevelId) index = i
        }
        return arr to index
    }

    fun showLevelDialog(
        levels: ArrayList<LevelModel>,
        chosenLevelId: String?,
        context: Context,
        callback: ((level: LevelModel?) -> Unit)?
    ) {
        val builder = AlertDialog.Builder(context)
        val (levelNames, defaultIndex) = toLevelNamesAndIndex(levels, chosenLevelId)
        // Start from the preselected level so saving without a new choice keeps it
        var chosenIndex = defaultIndex.coerceAtLeast(0)
        builder.setTitle(R.string.center_choose_course_level)
        // A default of -1 shows the list with no row checked.
        builder.setSingleChoiceItems(levelNames, defaultIndex) { dialogInterface, i ->
            chosenIndex = i
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
        }
        builder.setPositiveButton(R.string.center_save) { dialogInterface, i ->
            callback?.let {
                // Without a preselection or a tap, chosenIndex is 0, so Save returns the first
                // level. For that reason levels must not be empty when a callback is given.
                val level = levels[chosenIndex]
                callback.invoke(level)
            }
            dialogInterface.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
        }
        builder.setNegativeButton(R.string.center_cancel) { dialogInterface, i ->
            dialogInterface.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
        }
        builder.create().showWithContext(context)
    }
}
