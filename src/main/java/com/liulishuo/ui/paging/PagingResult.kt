/*
 * Bundles what a screen needs to drive one paged source: the live paged list, its load and refresh
 * states, and the refresh and retry actions.
 */
package com.liulishuo.ui.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class PagingResult<T>(
    val pagedList: LiveData<PagedList<T>>,
    val loadState: LiveData<PagingLoadState>,
    val refreshState: LiveData<PagingLoadState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
) {
    override fun toString(): String {
        return "PagingResult(pagedList=$pagedList, " +
                "loadState=$loadState, " +
                "refreshState=$refreshState, " +
                "refresh=$refresh, " +
                "retry=$retry)"
    }
}
