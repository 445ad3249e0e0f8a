/*
 * Shows a list in a RecyclerView driven by MyCourseListViewModel. The view model is fetched in
 * onInitArguments, and onViewCreated then wires the adapter and three LiveData streams to it.
 * Paged data and load-more state go to the adapter, and refresh state goes to an observer holding
 * the fragment. Swipe-to-refresh, the status layout's retry callback and an OK activity result all
 * call the view model's refresh.
 */
package com.liulishuo.lingochamp.learn.fragment

import com.liulishuo.lingochamp.learn.widget.CourseItemDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.adapter.MyCourseListAdapter
import com.liulishuo.lingochamp.learn.viewmodel.MyCourseListViewModel
import com.liulishuo.ui.fragment.AbsBaseFragment
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.LCSwipeRefreshLayout

class MyCourseListFragment : BaseFragmentNoLeak() {

    companion object {

        fun instance(): MyCourseListFragment {
            return MyCourseListFragment()
        }
    }

    /**
     * Null until onInitArguments runs. Every later use goes through ?., so without a view model,
     * observing and refreshing silently do nothing.
     */
    private var viewModel: MyCourseListViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.learn_fragment_my_course_list
    }

    override fun onInitArguments(savedInstanceState: Bundle?, extras: Bundle?) {
        super.onInitArguments(savedInstanceState, extras)
        // Scoped to this fragment, so the same instance survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(MyCourseListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationByResId(R.string.learn_my_courses_title)
        requireView().findViewById<RecyclerView>(R.id.rv_my_courses).apply {
            addItemDecoration(CourseItemDecoration())
        }
        val adapter = MyCourseListAdapter(this, CourseClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv_my_courses).adapter = adapter
        // Bound to viewLifecycleOwner, so observers detach with the view and a recreated view does
        // not stack duplicates.
        viewModel?.pagedList?.observe(viewLifecycleOwner, PagedListObserver(adapter))
        viewModel?.loadMoreState?.observe(viewLifecycleOwner, LoadMoreStateObserver(adapter))
        viewModel?.refreshState?.observe(viewLifecycleOwner, RefreshStateObserver(this))
        requireView().findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh)
            .setOnRefreshListener(RefreshListener(this))
        requireView().findViewById<CommonStatusLayout>(R.id.status_layout).apply {
            retryCallback = {
                viewModel?.refresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads the list, whatever its request code.
        if (resultCode == Activity.RESULT_OK) {
            viewModel?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
