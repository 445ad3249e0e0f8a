/*
 * Adapts a paged list of Lingo Speak learn items to four kinds of rows, taking each row's view
 * type from the item's own type field. createDataViewHolder maps type codes 100 to 103 to holders,
 * and bindDataViewHolder fills the holders that need data. diffCallback tells the paged base
 * adapter how to compare items between lists.
 */
package learn.lesson.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.melmetia.MelmeTiaItem
import com.liulishuo.center.viewholder.LearnAddCourseVH
import com.liulishuo.lingochamp.learn.model.LingoSpeakLearnItemModel
import com.liulishuo.lingochamp.learn.viewholder.HomeMyCourseItemVH
import com.liulishuo.lingochamp.learn.viewholder.LingoSpeakFilterViewHolder
import com.liulishuo.lingochamp.learn.viewholder.PtEntryVH
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

class LearnSpeakAdapter(retryCallback: RetryCallback, private val fragment: BaseFragmentNoLeak, private val clickCallback: ((List<MelmeTiaItem>) -> Unit)?) : BasePagedListAdapter<LingoSpeakLearnItemModel>(retryCallback, diffCallback) {

    /**
     * Read only when a course holder is created, so toggling it affects only holders made
     * afterwards.
     */
    var compactMode = false

    override fun getDataItemViewType(position: Int): Int {
        // A null item at a data position has no type and is rejected with an exception.
        return getItem(position)?.type ?: throw IllegalArgumentException("empty item in position " + position)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders created for type 101 match none of these branches, so they receive no
        // per-position binding.
        getItem(position)?.let { item ->
            when (holder) {
                is LingoSpeakFilterViewHolder -> {
                    holder.bind(item)
                }
                is HomeMyCourseItemVH -> {
                    // A course row with no course model is bound to an empty UserCourseModel
                    // instead.
                    holder.bind(item.courseModel ?: UserCourseModel())
                }
                is PtEntryVH -> {
                    holder.updateVisibility()
                }
            }
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> HomeMyCourseItemVH(parent, fragment).apply {
                this.showOriginalTitle = compactMode
            }
            101 -> LearnAddCourseVH(parent).apply {
                setupWithLingoSpeak(fragment)
            }
            102 -> LingoSpeakFilterViewHolder(parent, clickCallback)
            103 -> PtEntryVH(parent, fragment)
            else -> {
                throw IllegalArgumentException("un except viewType " + viewType)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LingoSpeakLearnItemModel>() {
            override fun areItemsTheSame(oldItem: LingoSpeakLearnItemModel, newItem: LingoSpeakLearnItemModel): Boolean {
                // Identity is the type alone, so an old and a new item of the same type count as
                // the same item, and only their contents are then compared.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: LingoSpeakLearnItemModel, newItem: LingoSpeakLearnItemModel): Boolean {
                return oldItem == newItem
            }
        }
    }
}
