/*
 * Shows a paged, swipe-to-refresh list of past PT results. An optional status model arrives in the
 * launch bundle under "status" and gives the adapter its highest PT level. PTHistoryViewModel
 * publishes three LiveData streams: the paged list and the load-more state go to the adapter, and
 * the refresh state sets the binding's empty flag, shows a toast on failure and drives the refresh
 * spinner. A swipe clears the adapter's load-more state and then asks the view model to reload.
 */
package com.liulishuo.lingochamp.pt.activity

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import logging.Logger2
import app.pt2.PtHistoryBinding
import com.liulishuo.lingochamp.center.base.BaseActivity
import com.liulishuo.lingochamp.pt.R
import adapters.PTHistoryAdapter
import com.liulishuo.lingochamp.pt.data.PTHistoryViewModel
import bindingcomponent.HistoryBindingComponent
import com.liulishuo.lingochamp.pt.model.PTResultEntityModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import app.build.AppContextHolder
import toast.ToastHelper

class PTHistoryActivity : BaseActivity() {

    /**
     * Null when the launcher passed no status model; initView then gives the adapter a highest
     * level of 0.
     */
    private var statusModel: PTStatusResponseModel? = null
    /**
     * Kept so refresh results can set the empty flag; it stays null until initDataBinding runs,
     * and the safe calls allow for that.
     */
    private var binding: PtHistoryBinding? = null
    private lateinit var adapter: PTHistoryAdapter

    override val layoutId: Int get() = 0

    override fun initData(savedInstanceState: Bundle?, bundle: Bundle?) {
        super.initData(savedInstanceState, bundle)
        // Reads the same "status" key that the Launcher writes; a null bundle or a missing entry
        // leaves statusModel null.
        statusModel = bundle?.getParcelable("status")
    }

    override fun initDataBinding() {
        super.initDataBinding()
        // Inflates activity_pt_history through data binding with HistoryBindingComponent and makes
        // it the content view.
        val binding = DataBindingUtil.setContentView<PtHistoryBinding>(this, R.layout.activity_pt_history, HistoryBindingComponent())
        binding.setBackClickListener { onBackClick() }
        this.binding = binding
    }

    override fun initView() {
        val viewModel = ViewModelProviders.of(this).get(PTHistoryViewModel::class.java)
        adapter = PTHistoryAdapter(this, PTHistoryItemListener(viewModel))
        adapter.setHighestLevel(statusModel?.highestPtLevel?: 0)

        // setupRecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The 30dp divider replaces the default drawable only if it resolves; otherwise the
        // decoration keeps its default divider.
        ContextCompat.getDrawable(this, R.drawable.divider_horizontal_30dp)?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // binding viewModel state
        viewModel.pagedList.observe(this) { pagedList -> onPagedListChanged(pagedList) }
        viewModel.loadMoreState.observe(this) { loadMoreState -> onLoadMoreStateChanged(loadMoreState) }
        viewModel.refreshState.observe(this) { refreshState -> onRefreshStateChanged(refreshState) }
        findViewById<LCSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { onSwipeRefresh(viewModel) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUmsContext("pt", "history_report_pt")
    }

    private fun onBackClick() {
        finish()
    }

    private fun onPagedListChanged(pagedList: PagedList<PTResultEntityModel>) {
        // Logs the adapter's item count before and after submitList, so the two counts can be
        // compared against the new list's size.
        Logger2.log("PTHistoryActivity", "pagedList submit before observe itemCount is ${adapter.itemCount}, t itemCount is ${pagedList.size} ")

        adapter.submitList(pagedList)

        Logger2.log("PTHistoryActivity", "pagedList submit after observe itemCount is ${adapter.itemCount}")
    }

    private fun onLoadMoreStateChanged(loadMoreState: PagingLoadState) {
        adapter.setLoadMoreState(loadMoreState)
    }

    private fun onRefreshStateChanged(refreshState: PagingLoadState) {
        // FAILED shows the server's error message as a toast but leaves the empty flag unchanged;
        // every status other than SUCCESS_EMPTY and FAILED clears the flag.
        when (refreshState.status) {
            PagingStatus.SUCCESS_EMPTY -> binding?.setEmpty(true)
            PagingStatus.FAILED -> ToastHelper.instance.show(AppContextHolder.getContext(), RetrofitErrorHelper.toRestErrorModel(refreshState.e).error)
            else -> binding?.setEmpty(false)
        }
        // The spinner stays visible only while the state equals PagingLoadState.loading(); any
        // other state hides it.
        findViewById<LCSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = refreshState == PagingLoadState.loading()
    }

    private fun onSwipeRefresh(viewModel: PTHistoryViewModel) {
        // Resets the adapter's load-more state to null before the view model reloads.
        adapter.setLoadMoreState(null)
        viewModel.refresh()
    }

    companion object Launcher {

        /**
         * Puts the status model, which may be null, into a new Bundle under "status", the key
         * initData reads, and starts this activity through the caller's launchActivity.
         */
        fun launch(activity: com.liulishuo.ui.fragment.BaseActivity, statusModel: PTStatusResponseModel?) {
            with(Bundle()) {
                putParcelable("status", statusModel)
                activity.launchActivity(PTHistoryActivity::class.java, this)
            }
        }

    }

}
