/*
 * One item on the discover home screen, whose item type depends on which fields are set.
 */
package com.liulishuo.lingochamp.discover.model

import com.liulishuo.model.course.CategoryModel

data class DiscoverHomeItemModel(
        var categoryList: List<CategoryModel>? = null,
        var recommendModel: RecommendModel? = null,
        var hasNewestCourse: Boolean = false,
        var premiumEnterItemModel: Boolean = false) {

    /**
     * The premium flag wins with 3. Otherwise a non-null category list gives 1, and anything else
     * gives 2, for example an item with only a recommend model.
     */
    val itemType: Int
        get() = if (premiumEnterItemModel) 3 else if (categoryList != null) 1 else 2

}
