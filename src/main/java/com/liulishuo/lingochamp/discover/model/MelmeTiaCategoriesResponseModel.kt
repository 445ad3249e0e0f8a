/*
 * Wraps a mutable list of categories, which starts empty when none is given.
 */
package com.liulishuo.lingochamp.discover.model

import com.liulishuo.model.course.CategoryModel

data class MelmeTiaCategoriesResponseModel(
    val categories: MutableList<CategoryModel> = mutableListOf()
)
