/*
 * Shows a pull-to-refresh, paged course list backed by ForuSpeakViewModel. onViewCreated connects
 * the refresh gesture and the status layout's retry to the view model and builds MelmeTiaAdapter
 * with a callback into that same view model. It then observes the view model's three LiveData
 * streams (paged list, refresh state, load-more state) through observers built with this fragment
 * or the adapter. A see-all row opens DiscoverAllCourseActivity and logs click_see_all.
 */
package com.liulishuo.lingochamp.discover.fragment

import com.liulishuo.lingochamp.learn.widget.CourseItemDecoration
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.adapter.MelmeTiaAdapter
import com.liulishuo.lingochamp.discover.activity.DiscoverAllCourseActivity
import com.liulishuo.lingochamp.discover.viewmodel.ForuSpeakViewModel
import com.liulishuo.sdk.utils.ClickUtils
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.LCSwipeRefreshLayout

class MelmeTiaForuFragment : BaseFragmentNoLeak() {

    override val layoutId: Int = R.layout.fragment_speak_foru

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUmsContext("learn", "lingospeak_foru")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationByResId(R.string.speak_course)

        // Scoped to the fragment, not its view, so data survives view recreation and is
        // redelivered when the observers below subscribe again.
        val vm = ViewModelProviders.of(this).get(ForuSpeakViewModel::class.java)

        view.findViewById<LCSwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(ForuRefreshListener(vm))

        // Retry from an error status reloads through the same view model refresh.
        view.findViewById<CommonStatusLayout>(R.id.status_layout).retryCallback = {
            vm.refresh()
        }

        val adapter = MelmeTiaAdapter(this, ForuCardCallback(vm))

        ClickUtils.setOnClick(view.findViewById<LinearLayout>(R.id.ly_see_all)) {
            DiscoverAllCourseActivity.Companion.start(requireContext())
            doUmsAction(
                "click_see_all"
            )
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(
                CourseItemDecoration()
            )

        // Using viewLifecycleOwner drops these subscriptions in onDestroyView, so a recreated view
        // does not pile up duplicate observers on the retained view model.
        vm.pagedList.observe(viewLifecycleOwner, PagedListObserver(this, adapter))
        vm.refreshState.observe(viewLifecycleOwner, RefreshStateObserver(this))
        vm.loadMoreState.observe(viewLifecycleOwner, LoadMoreStateObserver(adapter))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
