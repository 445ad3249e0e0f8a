/*
 * Shows a guide dialog with the user's avatar, a total duration label and a start button, and
 * places a marker image at the vertical position of a view given by the caller. The caller sets
 * onStartCallback, anchorView and totalDuration before the dialog is shown, and onViewCreated
 * reads them once. Pressing start runs the callback and then dismisses the dialog.
 */
package com.liulishuo.lingochamp.videocourse.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util3.ViewHelper
import app.util3.setDebouncedClickListener
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.ui.widget.ShadowTextView
import glide.image.ImageLoader

class TimeCountDownGuideDialog : BaseDialogFragment() {

  override fun getLayoutId(): Int {
    return R.layout.dialog_time_count_down_guide
  }

  var onStartCallback: (() -> Unit)? = null
  var anchorView: View? = null
  var totalDuration = 0

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The caller-set properties are plain fields that are not restored, so a recreated dialog is
    // dismissed at once instead of being shown with null or zero values.
    if (savedInstanceState != null) {
      dismiss()
      return
    }
    requireView().findViewById<ShadowTextView>(R.id.btn_start_record)
        .setDebouncedClickListener {
          onStartCallback?.invoke()
          // The dismiss is posted to run 100 ms after the callback instead of straight after it.
          requireView().findViewById<ShadowTextView>(R.id.btn_start_record).postDelayed({
            dismiss()
          }, 100)
        }

    ImageLoader.loadImage(requireView().findViewById<RoundImageView>(R.id.iv_dubbing_avatar),
        UserHelper.getUser().avatar)

    val fakeView = requireView().findViewById<ImageView>(R.id.iv_fake_view)
    val layoutParams = fakeView.layoutParams as ViewGroup.MarginLayoutParams
    // The margin is the anchor's Y minus the status bar height. For example, an anchor at 600 px
    // with a 72 px status bar gives a top margin of 528 px.
    layoutParams.topMargin = ViewHelper.getRelativeY(anchorView) - ScreenUtils.getStatusBarHeight()
    fakeView.layoutParams = layoutParams
    requireView().findViewById<TextView>(R.id.tv_vc_total_duraiton).text =
        "${totalDuration} s"

    // Back press and outside taps cannot close the dialog, so the start button is the only normal
    // way out.
    dialog?.setCancelable(false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
