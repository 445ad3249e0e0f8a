/*
 * Shows a grid of category cells followed by one fixed "coming soon" cell. setCategories swaps the
 * list and redraws, getItemCount reserves the extra last slot, and getItemViewType marks that last
 * slot as type 1 and the rest as type 0, which then picks the layout and holder in
 * onCreateViewHolder.
 */
package discover.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.viewholder.CategoryViewHolder
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.viewholder.SimpleViewHolder

class CategoryGridAdapter(private val baseFragment: BaseFragmentNoLeak) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<CategoryModel>? = null

    /**
     * Redraws every cell, with no diffing; null is accepted and leaves only the coming-soon cell.
     */
    fun setCategories(categories: List<CategoryModel>?) {
        this.categories = categories
        notifyDataSetChanged()
    }

    // One extra slot for the trailing "coming soon" item
    override fun getItemCount(): Int = (categories?.size ?: 0) + 1

    /**
     * With three categories itemCount is 4, so positions 0–2 are type 0 and position 3 is type 1;
     * with a null or empty list, position 0 is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            // Only category cells take data; the coming-soon holder is left as inflated.
            val category = categories?.get(position) ?: return
            holder.bind(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 0) {

            val itemView = inflater.inflate(R.layout.discover_home_category_grid_item, parent, false)
            viewHolder = CategoryViewHolder(itemView, baseFragment)
        } else {
            val itemView =
                inflater.inflate(R.layout.discover_home_category_grid_item_coming_soon, parent, false)
            viewHolder = SimpleViewHolder(itemView)
        }
        return viewHolder
    }

}
