package com.liulishuo.ui.paging

import android.os.Looper
import androidx.paging.PagedList
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverSeeAllViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Job 2.10: a paged list (discover's "see all" courses) loads its first page from the server and,
 * scrolled to its end, asks for the next page and reaches the end of the list.
 */
@RunWith(AppTestRunner::class)
class PagedListTest {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
        idleUntil { list?.isNotEmpty() == true && refresh.lastOrNull() == PagingStatus.SUCCESS }
        assertEquals(2, list!!.size)
        assertEquals(PagingStatus.SUCCESS, refresh.last())

        list!!.loadAround(list!!.size - 1)
        idleUntil { more.lastOrNull() == PagingStatus.END }
        assertEquals(PagingStatus.END, more.last()) // posted only by the load of the next page, which came back empty
        assertEquals(2, list!!.size)
    }
}
