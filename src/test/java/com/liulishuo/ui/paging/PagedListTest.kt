package com.liulishuo.ui.paging

import androidx.paging.PagedList
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverSeeAllViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * A paged list (discover's "see all" courses) loads its first page from the server and,
 * scrolled to its end, asks for the next page and reaches the end of the list.
 */
@RunWith(AppTestRunner::class)
class PagedListTest {
    @Test
    fun listLoadsTheFirstPageAndReachesItsEndWhenScrolled() {
        AppStart.signIn()
        val model = DiscoverSeeAllViewModel()
        var list: PagedList<*>? = null
        val refresh = mutableListOf<PagingStatus>()
        val more = mutableListOf<PagingStatus>()
        model.pagedList.observeForever { list = it }
        model.refreshState.observeForever { refresh += it.status }
        model.loadMoreState.observeForever { more += it.status }
        AppStart.waitFor("the first page") { list?.isNotEmpty() == true && refresh.lastOrNull() == PagingStatus.SUCCESS }
        assertEquals(2, list!!.size)
        assertEquals(PagingStatus.SUCCESS, refresh.last())

        list!!.loadAround(list!!.size - 1)
        AppStart.waitFor("the end of the list") { more.lastOrNull() == PagingStatus.END }
        assertEquals(PagingStatus.END, more.last()) // posted only by the load of the next page, which came back empty
        assertEquals(2, list!!.size)
    }
}
