package com.liulishuo.lingochamp.videocourse.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.AccountModule
import com.liulishuo.lingochamp.videocourse.viewmodel.AllVideoListViewModel
import ums.UmsParam

/**
 * Click actions of the library's two filter buttons: each lists the filter values the view model
 * loaded, and the picked one becomes the selection (the fragment's observers reload the list) and
 * is kept under the key that AllVideoListViewModel and AllVideosFragment restore it from.
 */
fun difficultFilterClick(
    model: AllVideoListViewModel,
    fragment: AllVideosFragment,
    bottomSheetContainer: View
): () -> Unit = {
    val levels = model.difficultLevels.value.orEmpty()
    if (levels.isNotEmpty()) {
        val checked = levels.indexOfFirst { it.id == model.selectedLevels.value?.firstOrNull()?.id }
        AlertDialog.Builder(bottomSheetContainer.context)
            .setSingleChoiceItems(levels.map { it.localizedId }.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                val item = levels[which]
                AccountModule.instance.put("discover.string.all_video_course_filter_difficult_key", item.id)
                model.selectedLevels.value = listOf(item)
                fragment.doUmsAction("click_difficult_filter", UmsParam("level_id", item.id))
            }
            .show()
    }
}

fun categoryFilterClick(
    model: AllVideoListViewModel,
    fragment: AllVideosFragment,
    bottomSheetContainer: View
): () -> Unit = {
    val categories = model.categories.value.orEmpty()
    if (categories.isNotEmpty()) {
        val checked = categories.indexOfFirst { it.id == model.selectedCategories.value?.firstOrNull()?.id }
        AlertDialog.Builder(bottomSheetContainer.context)
            .setSingleChoiceItems(categories.map { it.localizedId }.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                val item = categories[which]
                AccountModule.instance.put("discover.string.all_video_course_filter_category_title", item.id)
                model.selectedCategories.value = listOf(item)
                fragment.doUmsAction("click_category_filter", UmsParam("category_id", item.id))
            }
            .show()
    }
}
