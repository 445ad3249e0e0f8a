/*
 * Finds the first lesson with mastery below 1, throwing if none exists.
 */
package com.liulishuo.lingochamp.mine.widget

private class ChooseCourseDialogOnCreate3(private val dialog: ChooseCourseDialog) : () -> Unit {
  override fun invoke() {
    dialog.viewModel
      .lessonList()!!
      .first { it.progressModel().mastery < 1 }
  }
}
