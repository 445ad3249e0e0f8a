/*
 * Shows the category list passed in the arguments as a two-column grid. newInstance attaches the
 * bundle, onInitArguments reads the list and sets page tracking, and onViewCreated sets the title
 * and binds the grid adapter.
 */
package com.liulishuo.lingochamp.discover.fragment

import discover.adapter.CategoryGridAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

class DiscoverCategoryListFragment : BaseFragmentNoLeak() {
    private var categories: ArrayList<CategoryModel>? = null
    override fun getLayoutId(): Int {
        return R.layout.discover_fragment_category_grid
    }

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        setPageTrack("discover", "categories")
        // This is null when there are no arguments or no "category_list" entry; the adapter
        // receives it unchanged.
        categories = arguments?.getParcelableArrayList("category_list")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationByResId(R.string.discover_home_all_categories)
        view.findViewById<RecyclerView>(R.id.recycler_category_list).run {
            // Two columns, scrolling vertically, with items of uneven height packed into the
            // columns.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = CategoryGridAdapter(this@DiscoverCategoryListFragment).also { adapter ->
                adapter.setCategories(categories)
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DiscoverCategoryListFragment {
            return DiscoverCategoryListFragment().apply {
                arguments = bundle
            }
        }
    }
}
