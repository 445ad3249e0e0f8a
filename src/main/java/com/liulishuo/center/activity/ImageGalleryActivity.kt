/*
 * Shows a list of image URLs full screen in a swipeable pager, opening at a chosen index. The
 * companion start method checks the list and index, packs them into extras and launches the
 * activity. onCreate reads them back and hands them to an inner pager adapter, which inflates one
 * zoomable page per image. Tapping an image finishes the activity, and neither entry nor exit
 * plays a transition animation.
 */
package com.liulishuo.center.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseActivity
import glide.image.ImageLoader
import kotlin.jvm.JvmOverloads

class ImageGalleryActivity : BaseActivity() {

    private var currentIndex: Int = 0
    private var images: ArrayList<String>? = null

    private var viewPager: ViewPager? = null

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition, matching the one start
        // suppresses on entry.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        images = intent.getStringArrayListExtra(EXTRA_IMAGES)
        // Falls back to 0 when the extra is absent; start has already range-checked the index it
        // sends.
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 0)
        setContentView(R.layout.activity_image_gallery)

        viewPager = findViewById(R.id.viewPager)
        viewPager?.adapter = ImagePagerAdapter()
        // Set after the adapter so the pager has pages to select from.
        viewPager?.currentItem = currentIndex
    }

    inner class ImagePagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view === obj
        }

        override fun getCount(): Int {
            return images!!.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(this@ImageGalleryActivity)
                .inflate(R.layout.activity_image_detail, container, false)
            val photoView = view.findViewById<PhotoView>(R.id.photo_view)
            view.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            photoView.setOnViewTapListener { _, _, _ -> finish() }
            val url = images!![position]
            val positionTxt = view.findViewById<TextView>(R.id.position_view)
            // The counter is 1-based, so position 0 of 3 images reads "1/3".
            positionTxt.text = String.format("%d/%d", position + 1, images!!.size)
            ImageLoader.display(photoView, url,
                    R.drawable.default_placeholder_photo).start()
            // The page must be attached to the container before it is returned, as PagerAdapter
            // expects.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {

        /**
         * Generates an extra overload without index, so Java callers can omit it and get 0.
         */
        @JvmOverloads
        fun start(activity: BaseActivity, images: ArrayList<String>?, index: Int = 0) {
            val extras = Bundle()
            if (images == null) {
                return
            }
            // Out-of-range indexes launch nothing, so with 3 images an index of 3 or -1 returns
            // silently.
            if (index < 0 || index >= images.size) {
                return
            }
            extras.putStringArrayList(EXTRA_IMAGES, images)
            extras.putInt(EXTRA_INDEX, index)
            activity.launchActivity(ImageGalleryActivity::class.java, extras)
            activity.overridePendingTransition(0, 0)
        }

        private val EXTRA_IMAGES = "images"
        private val EXTRA_INDEX = "index"
    }
}
