/*
 * Wraps a ready-made Dialog in a dialog fragment, so that it is shown through a FragmentManager.
 * Cancel and dismiss callbacks go to the framework first and then to the listeners given to
 * setListeners.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.liulishuo.ui.fragment.BaseDialogFragment

/**
 * Holds the given dialog and hands it back from onCreateDialog; it and both listeners are dropped
 * in onDestroy. One the framework recreates has no dialog, so it closes itself.
 */
class CommonDialogFragment(
  private var dialog: Dialog? = null
) : BaseDialogFragment() {
  private var dismissListener: DialogInterface.OnDismissListener? = null
  private var cancelListener: DialogInterface.OnCancelListener? = null

  /**
   * Emptied by clearViews, which onDestroyView calls.
   */
  private val viewCache = mutableMapOf<Int, View>()

  fun setListeners(
    listener: DialogInterface.OnDismissListener? = null,
    cancelListener: DialogInterface.OnCancelListener? = null
  ) {
    this.dismissListener = listener
    this.cancelListener = cancelListener
  }

  fun showDialog(
    manager: FragmentManager?
  ) {
    // Does nothing when the manager is null or has already saved its state.
    if (manager?.isStateSaved == false) {
      // Uses the wrapped dialog's class simple name as the fragment tag, so showDialog must not be
      // called after onDestroy clears the dialog.
      super.showWithFlags(manager, dialog!!.javaClass.simpleName, false, false)
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    cancelListener?.onCancel(dialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return dialog ?: super.onCreateDialog(savedInstanceState).also { dismissAllowingStateLoss() }
  }

  override fun onDestroy() {
    super.onDestroy()
    dialog = null
    dismissListener = null
    cancelListener = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.onDismiss(dialog)
  }

  fun clearViews() {
    viewCache.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  /**
   * Skips super, so nothing is written to outState.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    // do nothing
  }
}
