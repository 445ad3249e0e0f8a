/*
 * Reads the dialog's course pool when premium interest is available, else the lesson whose isCpe
 * is false with the highest mastery.
 */
package com.liulishuo.lingochamp.mine.widget

import com.liulishuo.center.utils.PremiumInterestHelper

private class ChooseCourseDialogOnCreate1(private val dialog: ChooseCourseDialog) : () -> Unit {
  override fun invoke() {
    if (PremiumInterestHelper.isInterestAvailable()) {
      dialog.viewModel.coursePool()!!
    } else {
      dialog.viewModel
        .lessonList()!!
        .filterNot { it.isCpe }
        .maxBy { it.progressModel().mastery }
    }
  }
}
