/*
 * Checks ImageGalleryActivity.start and the gallery it opens. An index outside the list starts
 * nothing, and a valid one starts a pager over all the given urls at that index. The counters come
 * from the pager's child views, which hold only the pages the pager has built, so the expected set
 * shrinks after the swipe.
 */
package com.liulishuo.center.activity

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner

/** A web page's images open full-screen at the picked one and the user swipes between them. */
@RunWith(AppTestRunner::class)
class ImageGalleryActivityTest {
    @Test
    fun galleryShowsTheGivenImagesAndSwipesBetweenThem() {
        val cdn = System.getProperty("app.server.baseUrl") + "/cdn/"
        val images = arrayListOf(cdn + "cover-cafe.png", cdn + "cover-travel.png", cdn + "cover-work.png")
        val page = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        ImageGalleryActivity.start(page, images, 5) // an index outside the list opens nothing
        assertNull(shadowOf(page).nextStartedActivity)

        ImageGalleryActivity.start(page, images, 1)
        val intent = shadowOf(page).nextStartedActivity
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().get()
        val pager = gallery.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        fun counters() = (0 until pager.childCount).map {
            pager.getChildAt(it).findViewById<TextView>(R.id.position_view).text.toString()
        }.sorted()
        assertEquals(listOf("1/3", "2/3", "3/3"), counters())

        pager.currentItem = 2
        // Idling lets the pager finish the page change. At item 2 of 3 it keeps the pages showing
        // 2/3 and 3/3 and drops the first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf("2/3", "3/3"), counters())
    }
}
