/*
 * Hosts a three-tab screen that swaps one child fragment into fl_container. The in-progress and
 * finished tabs show LearnLingoVideoFragment lists, and the works tab shows UserVideoWorkFragment.
 * Every child receives the same source string, which is read from the arguments. A tab click
 * highlights that tab and replaces the container's content, so only one child is shown at a time.
 * The from field must be set before any tab is clicked, or the lateinit access throws.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.os.Bundle
import android.view.View
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.utils.DrawUtils
import kotlinx.android.synthetic.main.fragment_video_record_manager.*
import app.util3.setDebouncedClickListener

class VideoRecordManagerFragment : BaseFragment() {
  override fun getLayoutId(): Int = R.layout.fragment_video_record_manager
  /**
   * Source label handed to every child fragment; it defaults to "learn" when the argument is
   * missing.
   */
  lateinit var from:String

  companion object {
    /**
     * 复用LearnLingoVideo
     */
    fun newInstance(source:String): VideoRecordManagerFragment {
      return VideoRecordManagerFragment().apply {
        arguments=Bundle().apply {
          putString("from_source",source)
        }
      }
    }
  }

  override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
    super.onInitArguments(savedInstanceState, arguments)
    from = arguments?.getString("from_source")?:"learn"
  }

  override fun onLazyInit() {
    super.onLazyInit()
    tv_in_progress.setDebouncedClickListener {
        updateTabSelection(tv_in_progress)
        this@VideoRecordManagerFragment.childFragmentManager.beginTransaction()
          .replace(com.liulishuo.lingochamp.videocourse.R.id.fl_container,
            LearnLingoVideoFragment.createInstance(from, "in_progress"))
          .commit()
    }
    // Selects the in-progress tab on first load, which only works because its listener is attached
    // just above.
    tv_in_progress.callOnClick()

    tv_finished.setDebouncedClickListener {
        updateTabSelection(tv_finished)
        this@VideoRecordManagerFragment.childFragmentManager.beginTransaction()
          .replace(com.liulishuo.lingochamp.videocourse.R.id.fl_container,
            LearnLingoVideoFragment.createInstance(from, "finished"))
          .commit()
    }
    tv_works.setDebouncedClickListener {
      updateTabSelection(tv_works)
      this@VideoRecordManagerFragment.childFragmentManager.beginTransaction()
        .replace(com.liulishuo.lingochamp.videocourse.R.id.fl_container,
          UserVideoWorkFragment.newInstance(null, from))
        .commit()
    }
  }

  /**
   * Marks only the view passed in as selected, colouring it white and the other two tabs grey.
   */
  private fun updateTabSelection(selectedView: View) {
    tv_in_progress.isSelected = tv_in_progress == selectedView
    tv_in_progress.setTextColor(
      DrawUtils.getColor(
        if (tv_in_progress.isSelected) com.liulishuo.ui.R.color.lc_white
        else com.liulishuo.ui.R.color.color_9f9f9f
      )
    )
    tv_finished.isSelected = tv_finished == selectedView
    tv_finished.setTextColor(
      DrawUtils.getColor(
        if (tv_finished.isSelected) com.liulishuo.ui.R.color.lc_white
        else com.liulishuo.ui.R.color.color_9f9f9f
      )
    )
    tv_works.isSelected = tv_works == selectedView
    tv_works.setTextColor(
      DrawUtils.getColor(
        if (tv_works.isSelected) com.liulishuo.ui.R.color.lc_white
        else com.liulishuo.ui.R.color.color_9f9f9f
      )
    )
  }

}
