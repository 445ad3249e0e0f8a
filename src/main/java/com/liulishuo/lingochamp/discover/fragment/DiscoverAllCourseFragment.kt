/*
 * Shows a filterable, paged course list backed by DiscoverSeeAllViewModel. The fragment observes
 * the view model's paged list and its refresh and load-more states, and uses them to drive the
 * adapter, the swipe-refresh spinner, the status layout and a skeleton placeholder. Category and
 * difficulty choices are saved under AccountModule keys and restored when the option lists arrive.
 * Each choice is posted to selectedCategory or selectedLevel, whose observers refresh the list and
 * scroll it to the top. On every resume the learned-course count and, on the study-plan path, the
 * PT status are reloaded.
 */
package com.liulishuo.lingochamp.discover.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountModule
import analytics.SensorsTracker
import com.liulishuo.lingochamp.discover.api.DiscoverApi
import com.liulishuo.center.utils.addToDisposables
import com.liulishuo.center.utils.toJsonArray
import com.liulishuo.center.viewmodel.PtStatusViewModel
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.model.DifficultLevelModel
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverSeeAllViewModel
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.dialog.CommonFilterDialog
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.NavigationView
import com.liulishuo.ui.widget.ShadowLayout
import com.liulishuo.ui.widget.SkeletonShimmer
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import discover.adapter.CourseTaggedAdapter
import ums.UmsParam
import app.build.RxSchedulers
import plugin.PluginRegistry
import viewext.dpToPxInt
import viewext.setDebouncedClickListener
import java.util.Locale

class DiscoverAllCourseFragment : BaseFragmentNoLeak() {

    /**
     * The given bundle, which may be null, becomes the fragment's arguments unchanged.
     */
    companion object Factory {
        fun newInstance(bundle: Bundle?) = DiscoverAllCourseFragment().also {
            it.arguments = bundle
        }
    }

    /**
     * Created lazily by showSkeleton and cleared in onDestroyView, so it never holds on to a
     * destroyed view hierarchy.
     */
    private var skeletonView: SkeletonShimmer? = null

    private var adapter: CourseTaggedAdapter? = null

    /**
     * Assigned only on the study-plan path; otherwise it stays null, and the safe call in onResume
     * does nothing.
     */
    private var ptStatusViewModel: PtStatusViewModel? = null
    /**
     * This flag selects the page-tracking pair, the navigation title and whether the PT entrance
     * is wired up.
     */
    private var fromStudyPlan = false

    override fun getLayoutId(): Int {
        return R.layout.discover_fragment_course_list
    }

    override fun onInitArguments(argumentBundle: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(argumentBundle, savedInstanceState)
        // Read from savedInstanceState; a null bundle or a missing key yields false, which selects
        // the home/course_list tracking pair.
        fromStudyPlan = savedInstanceState?.getBoolean("EXTRA_IS_FROM_STUDY_PLAN", false) ?: false
        if (fromStudyPlan) {
            setPageTrack("learn", "all_lingospeak")
        } else {
            setPageTrack("home", "course_list")
        }
    }

    override fun onDestroyView() {
        skeletonView = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, not only the first, so both the record count and the PT entrance
     * visibility are re-queried each time the page returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadLearnedCount()
        ptStatusViewModel?.updatePtStatus(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One fragment-scoped instance is shared by every observer, retry path and filter dialog
        // set up below.
        val viewModel = ViewModelProviders.of(this).get(DiscoverSeeAllViewModel::class.java)

        //refresh
        view.findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener {
            // Pull-to-refresh and the status-layout retry both go through the same refresh call.
            viewModel.refresh()
        }

        //error retry
        view.findViewById<CommonStatusLayout>(R.id.status_layout).retryCallback = {
            viewModel.refresh()
        }

        if (fromStudyPlan) {
            initNavigationByResId(R.string.speak_course)

            //pt entrance
            view.findViewById<View>(R.id.ll_pt_entrance).setDebouncedClickListener {
                PluginRegistry.getPt().launchPtPage(getHostActivity(), false, false, false, "speak_course_list")
                doUmsAction("click_pt")
            }
            ptStatusViewModel = ViewModelProviders.of(this).get(PtStatusViewModel::class.java)
            ptStatusViewModel?.let {
                // The entrance is hidden once model.everDone is true and shown otherwise.
                it.ptStatusModel?.observe(viewLifecycleOwner) { model ->
                    view.findViewById<View>(R.id.ll_pt_entrance).visibility = if (model.everDone) View.GONE else View.VISIBLE
                }
            }
        } else {
            initNavigationByResId(R.string.all_courses)
        }

        //list
        adapter = CourseTaggedAdapter(
            this,
            object : RetryCallback { override fun retry() = viewModel.retry() }
        )
        // The adapter's retry callback goes to viewModel.retry, which is separate from the refresh
        // used by swipe and status retry.
        view.findViewById<RecyclerView>(R.id.recycler_course_list).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler_course_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // outRect is reset first so no offsets are left over from an earlier pass. Every item
            // then gets an 8dp bottom gap, and only position 0 gets an extra 18dp top gap while
            // the PT entrance is visible. For example, with the entrance visible, item 0 gets top
            // 18dp and bottom 8dp, and item 1 gets bottom 8dp only.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.setEmpty()
                if (requireView().findViewById<View>(R.id.ll_pt_entrance).visibility == View.VISIBLE) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.top = 18.dpToPxInt()
                    }
                }
                outRect.bottom = 8.dpToPxInt()
            }
        })

        viewModel.pagedList.observe(viewLifecycleOwner) { result ->
            adapter?.submitList(result)
        }
        // The spinner is on only when the state equals PagingLoadState.loading(). An empty success
        // shows the full-page empty state, a plain success hides it, and both hide the skeleton. A
        // failure hands the error to the status layout without hiding the skeleton, and END
        // changes nothing.
        viewModel.refreshState.observe(viewLifecycleOwner) { result ->
            requireView().findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = result == PagingLoadState.loading()
            val statusLayout = requireView().findViewById<CommonStatusLayout>(R.id.status_layout)
            when (result.status) {
                PagingStatus.LOADING -> {
                    statusLayout.setLoadingVisible(false)
                }
                PagingStatus.SUCCESS_EMPTY -> {
                    statusLayout.setFullStateVisible(true)
                    skeletonView?.hide()
                }
                PagingStatus.SUCCESS -> {
                    statusLayout.setFullStateVisible(false)
                    skeletonView?.hide()
                }
                PagingStatus.FAILED -> {
                    requireView().findViewById<CommonStatusLayout>(R.id.status_layout).showThrowable(result.e)
                }
                PagingStatus.END -> {}
            }
        }
        // Load-more progress goes to the adapter, which pairs it with the retry callback passed in
        // above.
        viewModel.loadMoreState.observe(viewLifecycleOwner) { result ->
            adapter?.setLoadState(result)
        }
        // The skeleton is shown only while the newly built adapter has no items. It stays until a
        // SUCCESS or SUCCESS_EMPTY refresh state hides it.
        if (adapter?.itemCount == 0) {
            showSkeleton()
        }

        //bottom
        view.findViewById<ShadowLayout>(R.id.sl_bottom).setDebouncedClickListener {
            // Opens the learning record with the source "speak_course".
            PluginRegistry.getMine().openLearningRecord(requireContext(), "speak_course")
        }

        //filter
        initCategoryFilter(view, viewModel)
        initDifficultFilter(view, viewModel)

        SensorsTracker.track2("LessonListShow", mapOf(
            "lesson_type" to "speaking"
        ))
    }

    /**
     * Sets up three things: visibility and restore of the saved choice when the list arrives,
     * reaction to each selection, and the dialog on tap.
     */
    private fun initCategoryFilter(infalteView: View, viewModel: DiscoverSeeAllViewModel) {
        viewModel.categoryList.observe(viewLifecycleOwner) { list ->
            requireView().findViewById<TextView>(R.id.tv_category_filter).visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateFilterDivider()
            // For each category, the stored key is compared with category.key. A match posts the
            // selection and sets searchTag, with an empty key mapped to "all". If nothing matches,
            // no selection is posted and the list is not refreshed here.
            list.map { category ->
                val lastCategoryKey = AccountModule.instance.getString("discover.string.all_speak_course_filter_category_key")
                if (category.key == lastCategoryKey) {
                    viewModel.selectedCategory.postValue(category)
                    adapter?.searchTag = lastCategoryKey.ifEmpty { "all" }
                }
            }
        }
        // Fires for both restored and dialog-made selections. Because postValue delivers on the
        // main thread later, the refresh happens after this observer runs rather than inside the
        // list loop.
        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            onCategorySelected(viewModel, it)
        }
        requireView().findViewById<TextView>(R.id.tv_category_filter).setDebouncedClickListener {
            // An empty string stands for "nothing selected", so no item is checked unless a
            // category's own key is empty.
            val lastCategoryKey = viewModel.selectedCategory.value?.key ?: ""
            val list = viewModel.categoryList.value?.map { category ->
                CommonFilterDialog.FilterItem(category.getNonNullLocalizedName(), category.key == lastCategoryKey) {
                    AccountModule.instance.put("discover.string.all_speak_course_filter_category_key", category.key)
                    viewModel.selectedCategory.postValue(category)
                    adapter?.searchTag = if (category.key.isEmpty()) "all" else category.key
                    doUmsAction("filter_categories", UmsParam("categories", listOf(category.key).toJsonArray()))
                    SensorsTracker.track2("ChangeTopic", mapOf(
                        "topic_name" to if (category.key.isEmpty()) "all" else category.topicName.lowercase(Locale.ROOT)
                    ))
                }
            } ?: listOf()
            // No dialog opens while the category list is null or empty.
            if (list.isEmpty()) {
                return@setDebouncedClickListener
            }
            // The dialog height is the fragment root's height minus the navigation bar's height,
            // for example 1920 - 144 = 1776 px.
            object : CommonFilterDialog(getHostActivity(), infalteView.height - requireView().findViewById<NavigationView>(R.id.navigation_view).height) {
                override fun getDialogTitle(): String = appres.getString(R.string.category)
                override fun getFilterList(): List<CommonFilterDialog.FilterItem> = list
            }.show()
        }
    }

    /**
     * Refresh runs before the label and scroll updates, so the reload starts even if the scroll is
     * still animating.
     */
    private fun onCategorySelected(viewModel: DiscoverSeeAllViewModel, category: CategoryModel) {
        viewModel.refresh()
        requireView().findViewById<TextView>(R.id.tv_category_filter).text = category.getNonNullLocalizedName()
        requireView().findViewById<RecyclerView>(R.id.recycler_course_list).smoothScrollToPosition(0)
    }

    /**
     * Mirrors initCategoryFilter for difficulty levels, but stores the level id and gives the
     * adapter the numeric code from getLevelCode.
     */
    private fun initDifficultFilter(infalteView: View, viewModel: DiscoverSeeAllViewModel) {
        viewModel.difficultLevels.observe(viewLifecycleOwner) { list ->
            requireView().findViewById<TextView>(R.id.tv_difficult_filter).visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateFilterDivider()
            list.map { level ->
                val lastDifficulty = AccountModule.instance.getString("discover.string.all_speak_course_filter_difficult_key")
                if (level.id == lastDifficulty) {
                    viewModel.selectedLevel.postValue(level)
                    // A stored "intermediate" sets searchSort to "3"; an id not in getLevelCode
                    // sets it to "all".
                    adapter?.searchSort = getLevelCode(lastDifficulty)
                }
            }
        }
        viewModel.selectedLevel.observe(viewLifecycleOwner) {
            onDifficultLevelSelected(viewModel, it)
        }
        requireView().findViewById<TextView>(R.id.tv_difficult_filter).setDebouncedClickListener {
            // An empty string marks nothing as checked unless a level's id is itself empty.
            val lastDifficulty = viewModel.selectedLevel.value?.id ?: ""
            val list = viewModel.difficultLevels.value?.map { level ->
                CommonFilterDialog.FilterItem(level.localizedId, level.id == lastDifficulty) {
                    AccountModule.instance.put("discover.string.all_speak_course_filter_difficult_key", level.id)
                    viewModel.selectedLevel.postValue(level)
                    adapter?.searchSort = getLevelCode(level.id)
                    doUmsAction("filter_levels", UmsParam("levels", listOf(level.id).toJsonArray()))
                    // Logs the numeric code, not the id; for example "advanced" is logged as "4".
                    SensorsTracker.track2("ChangeLevel", mapOf(
                        "level_id" to getLevelCode(level.id)
                    ))
                }
            } ?: listOf()
            if (list.isEmpty()) {
                return@setDebouncedClickListener
            }
            // Uses the same height rule as the category dialog: root height minus navigation bar
            // height.
            object : CommonFilterDialog(getHostActivity(), infalteView.height - requireView().findViewById<NavigationView>(R.id.navigation_view).height) {
                override fun getDialogTitle(): String = appres.getString(R.string.difficulty)
                override fun getFilterList(): List<CommonFilterDialog.FilterItem> = list
            }.show()
        }
    }

    /**
     * Same order as onCategorySelected: reload first, then relabel the filter and scroll back to
     * the top.
     */
    private fun onDifficultLevelSelected(viewModel: DiscoverSeeAllViewModel, difficultLevel: DifficultLevelModel) {
        viewModel.refresh()
        requireView().findViewById<TextView>(R.id.tv_difficult_filter).text = difficultLevel.localizedId
        requireView().findViewById<RecyclerView>(R.id.recycler_course_list).smoothScrollToPosition(0)
    }

    private fun loadLearnedCount() {
        // Fetches learned courses of kind NORMAL with arguments 0 and 1 and uses only the response
        // total, formatted into lesson_history_desc. Errors are ignored by the empty handler, and
        // the subscription is disposed with the fragment.
        DiscoverApi.IMPL.getUserCourses(0, 1, MelmeTiaLearnStatus.LEARNED, MelmeTiaKind.NORMAL)
                .observeOn(RxSchedulers.main())
                .subscribe({
                    requireView().findViewById<TextView>(R.id.tv_record_count).text = getString(R.string.lesson_history_desc, it.total.toString())
                }, {})
                .addToDisposables(this)
    }

    // Maps a difficulty id to the numeric level code, "all" when unknown
    private fun getLevelCode(level: String): String {
        // Codes rise with difficulty: beginner 1, elementary 2, intermediate 3, advanced 4.
        return when (level) {
            "beginner" -> "1"
            "intermediate" -> "3"
            "advanced" -> "4"
            "elementary" -> "2"
            else -> "all"
        }
    }

    /**
     * Called from both list observers, so whichever list arrives second decides the result. The
     * divider appears only when both filter labels are visible.
     */
    private fun updateFilterDivider() {
        if (requireView().findViewById<TextView>(R.id.tv_category_filter).visibility == View.VISIBLE && requireView().findViewById<TextView>(R.id.tv_difficult_filter).visibility == View.VISIBLE) {
            requireView().findViewById<View>(R.id.filter_divider).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.filter_divider).visibility = View.GONE
        }
    }

    private fun showSkeleton() {
        // The skeleton is built once per view and reused by later calls until onDestroyView clears
        // it.
        if (skeletonView == null) {
            skeletonView = SkeletonShimmer.Builder()
                    .setContainer(requireView().findViewById<FrameLayout>(R.id.all_skleton_root))
                    .setImageRes(R.drawable.skeleton_speak_course)
                    .build()
        }
        skeletonView?.show()
    }

    private class CourseFilterCallback(
        private val   viewModel: DiscoverSeeAllViewModel
    ) : CourseTaggedAdapter.CourseFilterCallback {
        override fun getCurrentFilter(): CommonFilterDialog.FilterItem? {

            val currentFilter = viewModel.selectedLevel.value

            return currentFilter?.let {
                CommonFilterDialog.FilterItem(it.localizedId, true) {}
            }
        }

        override fun getPopWindowAnchor(position: Int): View? = null

        override fun getFilterCallback(): CommonFilterDialog.FilterItem? = null

        override fun getFilterList(): MutableList<CommonFilterDialog.FilterItem>? {

            return viewModel.difficultLevels.value?.map { level ->
                CommonFilterDialog.FilterItem(level.localizedId, level.id == viewModel.selectedLevel.value?.id) {
                    AccountModule.instance.put(
                            "discover.string.all_speak_course_filter_difficult_key",
                            level.id
                    )
                    viewModel.selectedLevel.postValue(level)
                }
            }?.toMutableList()
        }

    }
}
