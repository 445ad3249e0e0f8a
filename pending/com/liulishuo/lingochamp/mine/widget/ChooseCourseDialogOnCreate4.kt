/*
 * Finds the first lesson whose isCpe is false, throwing if none exists.
 */
package com.liulishuo.lingochamp.mine.widget

private class ChooseCourseDialogOnCreate4(private val dialog: ChooseCourseDialog) : () -> Unit {
  override fun invoke() {
    dialog.viewModel
      .lessonList()!!
      .first { !it.isCpe }
  }
}
