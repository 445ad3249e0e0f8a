/*
 * Shows a list of video works in a paged RecyclerView fed by VideoWorkListPageModel, which is
 * scoped to this fragment. Callers go through newInstance or setWorkResponse first, because
 * onInitArguments reads the initial response from a static companion slot. LiveData from the model
 * drives the adapter's items, load state, refresh spinner, total count and empty view. EventBus
 * events carrying a CourseId or VideoWorkId trigger a reload. Row clicks are routed by course
 * state to open the work or show a dialog. Counts of local upload reports are added as tracking
 * params on a background scheduler.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import app.account.AccountModule
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.build.AppContextHolder
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.report.ReportCollectRateDialog
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.adapter.VideoWorkAdapter
import com.liulishuo.lingochamp.videocourse.adapter.WorkDateDecoration
import com.liulishuo.lingochamp.videocourse.viewmodel.VideoWorkListPageModel
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.video_course.UserVideoWorkResponseModel
import com.liulishuo.video_course.VideoWorkInfoModel
import com.liulishuo.video_course.content.State
import course.model.CourseId
import course.model.UploadWorkDeletedEvent
import course.model.VideoWorkId
import io.reactivex.Completable
import kotlinx.android.synthetic.main.fragment_user_video_work.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plugin.PluginRegistry
import app.build.RxSchedulers

import toast.ToastHelper
import ums.UmsParam
import app.util3.setDebouncedClickListener

class UserVideoWorkFragment : BaseFragmentNoLeak() {
    /**
     * Assigned in onInitArguments; setupRecyclerView reads its total to seed
     * VideoWorkAdapter.lastPosition.
     */
    private lateinit var userWorkResponse: UserVideoWorkResponseModel

    /**
     * Stays null until onInitArguments runs, and every use is safe-called, so earlier calls do
     * nothing.
     */
    private var workListModel: VideoWorkListPageModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_video_work
    }

    override fun onInitArguments(bundle: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(bundle, savedInstanceState)

        // Paired with the unregister in onDestroy; all three @Subscribe handlers are delivered on
        // the main thread.
        EventBus.getDefault().register(this)
        // Falls back to an empty model when no response was stored. The slot is not cleared, so a
        // later instance created without setWorkResponse reuses the last value.
        userWorkResponse = pendingWorkResponse ?: UserVideoWorkResponseModel()
        setPageTrack("me", "all_videowork")
        savedInstanceState?.getString("extra_from_source")?.let { fromSource ->
            addUmsParams(UmsParam("from_source", fromSource))
        }

        loadUploadStatusCounts()

        // Because the model is scoped to this fragment, the same instance is handed out by
        // getWorkListModel and used by the adapter's retry.
        workListModel = ViewModelProviders.of(this).get(VideoWorkListPageModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteLocalVideoWork(event: UploadWorkDeletedEvent) {
        // Safe-called because the view may already be gone; only the row at adapter position 1 is
        // rebound.
        rv_user_video_work?.adapter?.notifyItemChanged(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(courseId: CourseId) {
        workListModel?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        with(AccountModule.instance) {
            // Shows the rate dialog only when the publish count is exactly 3 and the flag is
            // unset. The flag is written before showing, so a count of 3 shows it once and a count
            // of 4 never does.
            if (getInt("sp.int.publish_count", 0) == 3 &&
                !getBoolean("sp.bool.showed_report_collect_dialog", false)) {
                put("sp.bool.showed_report_collect_dialog", true)
                ReportCollectRateDialog.newInstance(MoreSource.PC_RATE_REPORT)
                        .showWithFlags(childFragmentManager, "reportCollectDialog", true, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(id : VideoWorkId) {
        workListModel?.refresh()
    }

    private fun setupRecyclerView() {
        rv_user_video_work.layoutManager = LinearLayoutManager(context)
        val adapter = VideoWorkAdapter(this, object : RetryCallback {
            override fun retry() {
                getWorkListModel()?.retry()
            }
        })

        // lastPosition lives in the adapter's companion, so it is shared by every adapter
        // instance; updateVideoCount overwrites it later.
        VideoWorkAdapter.lastPosition = userWorkResponse.total
        rv_user_video_work.addItemDecoration(WorkDateDecoration(adapter))
        adapter.setItemClickListener(
                object : BasePagedListAdapter.OnItemClickListener {
                    override fun onItemClick(
                        position: Int,
                        view: View?
                    ) {
                        // The bounds and null checks skip positions whose items are not loaded or
                        // are outside the current list.
                        adapter.currentList?.let { list ->
                            if (position < list.size && list[position] != null) {
                                handleVideoWorkClick(list[position]!!)
                            }
                        }
                    }
                })

        rv_user_video_work.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so they detach with the view; a null LiveData
        // is simply not observed.
        workListModel?.apply {
            pagedList?.observe(viewLifecycleOwner, Observer {
                adapter.submitList(it)
            })

            loadMoreState?.observe(viewLifecycleOwner, Observer {
                adapter.setLoadState(it)
            })

            refreshState?.observe(viewLifecycleOwner, Observer {
                updateRefreshState(it)
            })

            totalVideoCount?.observe(viewLifecycleOwner, Observer {
                updateVideoCount(it)
            })

            videoWorkEmpty?.observe(viewLifecycleOwner, Observer {
                updateEmptyState(it)
            })
        }

        wrl_refresh.setOnRefreshListener {
            refreshList()
        }

        // With no animator, item changes such as notifyItemChanged rebind without animation.
        rv_user_video_work.itemAnimator = null

        tv_create_now.setDebouncedClickListener {
            doUmsAction("click_create")
            activity?.finish()
        }
    }

    fun getWorkListModel(): VideoWorkListPageModel? {
        return workListModel
    }

    private fun updateRefreshState(state: PagingLoadState) {
        // The spinner shows only while the state equals loading(); any other state hides it.
        // FAILED also toasts the error converted from e.
        wrl_refresh.isRefreshing = state == PagingLoadState.loading()
        state.run {
            if (status == PagingStatus.FAILED) {
                ToastHelper.show(
                        AppContextHolder.getContext(),
                        RetrofitErrorHelper.toRestErrorModel(e).error
                )
            }
        }
    }

    private fun updateVideoCount(count: Int?) {
        if (VideoWorkAdapter.lastPosition != count) {
            VideoWorkAdapter.lastPosition = count!!
        }
    }

    private fun updateEmptyState(isEmpty: Boolean?) {
        ll_empty.visibility = if (isEmpty!!) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun refreshList() {
        workListModel?.refresh()
    }

    private fun handleVideoWorkClick(model: VideoWorkInfoModel) {
        // upload_status is always reported as "2" for these clicks.
        doUmsAction(
                "click_video_work",
                UmsParam("course_id", model.videoCourseInfo.id),
                UmsParam("video_work_id", model.videoWork.id),
                UmsParam("upload_status", "2")
        )

        model.videoCourseInfo.state.let { state ->
            when (state) {
                State.ONLINE_STATE.name -> {
                    PluginRegistry.getVideoCourse().openVideoWork(
                            getHostActivity(), model, "user_video_work", null, null,
                            model.videoCourseInfo.category?.topicName ?: "",
                            model.videoCourseInfo.level.id)
                }
                State.REVOKE_STATE.name -> {
                    AlertDialog.Builder(context)
                            .setMessage(R.string.mine_user_work_revoke)
                            .setPositiveButton(R.string.mine_ok) { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                }
                State.DISCARD_STATE.name -> {
                    AlertDialog.Builder(context)
                            .setMessage(R.string.mine_user_work_discard)
                            .setPositiveButton(R.string.mine_ok) { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                }
            }
        }
    }

    private fun loadUploadStatusCounts() {
        // The subscription is tied to the fragment through addToFragment and runs off the main
        // thread.
        emitUploadStatusCounts()
                .subscribeOn(RxSchedulers.background())
                .subscribe().addToFragment(this@UserVideoWorkFragment)
    }

    private fun emitUploadStatusCounts(): Completable {
        // Both params are always added. Reports with statuses [1, 1, 2] give failed_count "2" and
        // uploading_count "1"; with no reports both are "0".
        return Completable.create { emitter ->
            val videoWorks = ArrayList<VideoCourseReportModel>()
            PluginRegistry.getVideoCourse().videoReports.forEach { model ->
                videoWorks.add(model)
            }
            val distributedVideoWorks = videoWorks.groupBy {
                it.status
            }
            // status 1: upload failed, status 2: uploading
            distributedVideoWorks[1]?.run {
                addUmsParams(UmsParam("failed_count", size.toString()))
            } ?: addUmsParams(UmsParam("failed_count", "0"))
            distributedVideoWorks[2]?.run {
                addUmsParams(UmsParam("uploading_count", size.toString()))
            } ?: addUmsParams(UmsParam("uploading_count", "0"))
            emitter.onComplete()
        }
    }

    companion object {

        fun newInstance(workResponse: UserVideoWorkResponseModel?, fromSource: String): UserVideoWorkFragment {
            // The response is stored statically before the fragment exists, and only fromSource
            // travels in the arguments bundle.
            setWorkResponse(workResponse)
            val argsBundle = Bundle()
            argsBundle.putString("extra_from_source", fromSource)
            val fragment = UserVideoWorkFragment()
            fragment.arguments = argsBundle
            return fragment
        }

        /**
         * 暂存 [UserVideoWorkResponseModel]，供新建的 fragment 读取
         */
        fun setWorkResponse(workResponse: UserVideoWorkResponseModel?) {
            pendingWorkResponse = workResponse
        }

        /**
         * There is one slot for all instances, so the last value written wins.
         */
        private var pendingWorkResponse: UserVideoWorkResponseModel? = null
    }
}
