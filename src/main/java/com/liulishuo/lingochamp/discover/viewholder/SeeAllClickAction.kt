/*
 * Handles a "see all" tap: it logs a category click event through the holder's fragment, then
 * opens the category list activity with the holder's items, cast to categories.
 */
package com.liulishuo.lingochamp.discover.viewholder

import com.liulishuo.lingochamp.discover.activity.DiscoverCategoryListActivity
import com.liulishuo.model.course.CategoryModel
import ums.UmsParam

internal class SeeAllClickAction(
    private val holder: DiscoverViewHolder
) : Function0<Unit> {

    override fun invoke() {
        // 统计专有事件 点击“see all”查看category
        DiscoverViewHolder.getFragment(holder).doUmsAction(
            "click_see_all",
            UmsParam("type", "category")
        )
        DiscoverCategoryListActivity.launcher.launch(
            DiscoverViewHolder.getFragment(holder).getHostActivity(),
            DiscoverViewHolder.getItems(holder) as List<CategoryModel>?
        )
    }
}
