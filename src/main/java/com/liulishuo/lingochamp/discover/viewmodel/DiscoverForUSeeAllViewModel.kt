/*
 * Hands the injected loader of Int-keyed recommended items to the shared paging view model, which
 * uses it to load pages for the see-all list.
 */
package com.liulishuo.lingochamp.discover.viewmodel

import com.liulishuo.lingochamp.discover.model.RecommendItemModel
import com.liulishuo.ui.paging.DataLoader
import com.liulishuo.ui.paging.PagingViewModel

class DiscoverForUSeeAllViewModel(private val dataLoader: DataLoader<Int, RecommendItemModel>) :
    PagingViewModel<Int, RecommendItemModel>() {

    override fun getPagingDataLoader(): DataLoader<Int, RecommendItemModel> = dataLoader
}
