/*
 * Shows one category as a list row, with its cover image and localized name. On a tap it logs a
 * category click through the fragment and opens the course list for that category. The click
 * listener is set once in init and reads the model that bind last stored, so taps before the first
 * bind do nothing. Each bind also sets the row's style from the category key.
 */
package com.liulishuo.lingochamp.discover.viewholder

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.activity.DiscoverCourseListActivity
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.widget.RoundImageView
import glide.image.ImageLoader
import ums.UmsParam
import java.util.Locale

class CategoryViewHolder(
    itemView: View,
    umsFragment: BaseFragmentNoLeak
) : RecyclerView.ViewHolder(itemView) {
    private var category: CategoryModel? = null
    private val categoryImage: RoundImageView = itemView.findViewById(R.id.img_category)
    private val coverView: View = itemView.findViewById(R.id.img_cover)
    private val categoryName: TextView = itemView.findViewById(R.id.tv_category_name)

    init {
        itemView.setOnClickListener { _ ->
            category?.let {
                umsFragment.doUmsAction(
                    "click_category",
                    UmsParam("category_key", it.key.lowercase(Locale.getDefault()))
                )

                DiscoverCourseListActivity.launcher.launch(umsFragment.getHostActivity(), it)
            }
        }
    }

    fun bind(categoryModel: CategoryModel) {
        category = categoryModel
        ImageLoader.loadImage(categoryImage, categoryModel.coverUrl)
        categoryName.text = categoryModel.getNonNullLocalizedName()
        // "TopSelect" hides the cover view and uses start-aligned 18sp text. Every other key
        // restores the cover and centered 16sp text, because a recycled row keeps whatever style
        // it was last given.
        if (categoryModel.key == "TopSelect") {
            coverView.visibility = View.GONE
            categoryName.textSize = 18f
            categoryName.gravity = Gravity.START
        } else {
            coverView.visibility = View.VISIBLE
            categoryName.textSize = 16f
            categoryName.gravity = Gravity.CENTER
        }
    }
}
