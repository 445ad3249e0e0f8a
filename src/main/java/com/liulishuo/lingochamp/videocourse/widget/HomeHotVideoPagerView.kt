/*
 * Shows hot video courses as a stack of cover cards in a ViewPager, with the current card in front
 * and up to three smaller, shaded cards fanned out on each side. setItems hands the list to the
 * inner adapter, which inflates one page per course, loads its cover, wires taps, and puts the
 * page's mask image in the view's tag. On every scroll the page transformer reads that tag to
 * resize the mask, pull the page toward the center, layer it by elevation and fade the mask's
 * foreground. The transformer casts view.tag, so every page must come from this adapter.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.BufferedUmsSink
import app.util3.dpToPxInt
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.ui.widget.RoundImageView
import glide.image.ImageLoader

class HomeHotVideoPagerView(
    context: Context,
    attrs: AttributeSet?
) :
    ViewPager(context, attrs) {

    private val adapter = SimpleAdapter()

    init {
        // Keeps four pages on each side attached, one for each stack slot the transformer draws;
        // pages four or more away are hidden anyway.
        offscreenPageLimit = 4
        setPageTransformer(false, StackedPageTransformer())
        setAdapter(adapter)
    }

    /**
     * Shows these courses as the pager's pages.
     */
    fun setItems(items: List<VideoCourseItemModel>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private inner class SimpleAdapter : PagerAdapter() {
        /**
         * Stays null until setItems is called, and getCount returns 0 while it is null.
         */
        var items: List<VideoCourseItemModel>? = null
        private val umsReporter = BufferedUmsSink().apply {
            putPageAndParams("lingovideo", "lingovideo")
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The position is below the list size because getCount reports that size.
            val item: VideoCourseItemModel? = items?.get(position)
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_lingo_video_hot_content, container, false)
            val cover = view.findViewById<RoundImageView>(R.id.vc_cover_img_riv)
            ImageLoader.load(cover, item?.coverUrl ?: "")
            // A tap on a side page only scrolls to it; a tap on the current page opens the course
            cover.setDebouncedClickListener {
                if (position != currentItem) {
                    currentItem = position
                    return@setDebouncedClickListener
                }
                // Opens the course only when it has an id, but the click event is still sent, and
                // a missing id is reported as "null".
                item?.id?.let { VideoCourseMainActivity.launch(view.context, it, "hot") }
                umsReporter.doUmsAction(
                    "click_course",
                    mapOf("course_id" to item?.id.toString(), "position" to "hot")
                )
            }
            val mask = view.findViewById<RoundImageView>(R.id.vc_hot_video_mask)
            val d = resources.getDrawable(R.drawable.bg_hot_video_mask)
            // Alpha 0 leaves the mask clear until the transformer sets an alpha for the page's
            // slot.
            d.alpha = 0
            mask.foregroundDrawable = d
            // The transformer finds the mask through this tag instead of searching the view tree.
            view.tag = mask
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page's key object is its view, as returned by instantiateItem.
            return view == `object`
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    private class StackedPageTransformer : ViewPager.PageTransformer {

        /**
         * Each array is indexed by slot i = floor(|position|), where slot 0 is the centered page
         * and slot 3 the farthest. A value is blended toward the next slot by the fraction, and
         * past the last slot it is blended toward 0 for sizes and elevation, 1 for offset and 255
         * for alpha.
         */
        private val scaleWidths = floatArrayOf(0.61f, 0.44f, 0.3f, 0.3f)
        private val scaleHeights = floatArrayOf(1f, 0.73f, 0.5f, 0.5f)
        private val offsets = floatArrayOf(0f, 0.21f, 0.35f, 0.65f)
        private val elevations = floatArrayOf(3f, 2f, 1f, 0f)
        private val alphas = intArrayOf(0, 127, 255, 255)

        /**
         * v is the page's position relative to the current page: 0 is centered, and negative
         * values are to the left.
         */
        override fun transformPage(view: View, v: Float) {
            val absV = Math.abs(v)
            if (absV >= 4) {
                view.visibility = View.INVISIBLE
                return
            }
            view.visibility = View.VISIBLE
            // For example, v = -1.5 gives i = 1 and remainder 0.5, so width = 0.44 + (0.3 - 0.44)
            // * 0.5 = 0.37, offset = 0.28, elevation = 1.5 and alpha = 127 + 128 * 0.5 = 191.
            var i = absV.toInt()
            val remainder = absV % 1
            val coverImgView = view.tag as RoundImageView

            val scaleWidth = scaleWidths[i] + (((if (i == scaleWidths.size - 1) 0f else scaleWidths[i + 1]) - scaleWidths[i]) * remainder)

            val scaleHeight = scaleHeights[i] + (((if (i == scaleHeights.size - 1) 0f else scaleHeights[i + 1]) - scaleHeights[i]) * remainder)

            val layoutParams = coverImgView.layoutParams
            layoutParams.width = (view.width * scaleWidth).toInt()
            layoutParams.height = (view.height * scaleHeight).toInt()
            coverImgView.layoutParams = layoutParams

            val offset = offsets[i] + (((if (i == offsets.size - 1) 1f else offsets[i + 1]) - offsets[i]) * remainder)

            // ViewPager places the page |v| widths away, so this shift undoes all but offset
            // widths. At v = -1.5 it moves the page 1.22 widths right, leaving it 0.28 widths left
            // of center.
            val totalOffset = (absV - offset) * view.width
            view.translationX = if (v < 0) totalOffset else -totalOffset
            // A higher translationZ draws nearer pages over farther ones.
            view.translationZ = elevations[i] + (((if (i == elevations.size - 1) 0f else elevations[i + 1]) - elevations[i]) * remainder)

            val fromAlpha = alphas[i]
            val toAlpha = if (i == alphas.size - 1) 255 else {
                i += 1
                alphas[i]
            }
            // The mask's foreground is clear on the centered page and fully opaque from slot 2
            // outward.
            coverImgView.foregroundDrawable?.alpha = (fromAlpha + (toAlpha - fromAlpha) * remainder)
                .toInt()

        }
    }

}
