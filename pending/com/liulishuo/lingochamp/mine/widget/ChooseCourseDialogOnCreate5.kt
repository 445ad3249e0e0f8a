/*
 * Takes the first lesson; a null or empty list throws.
 */
package com.liulishuo.lingochamp.mine.widget

private class ChooseCourseDialogOnCreate5(private val dialog: ChooseCourseDialog) : () -> Unit {
  override fun invoke() {
    dialog.viewModel
      .lessonList()!!
      .first()
  }
}
