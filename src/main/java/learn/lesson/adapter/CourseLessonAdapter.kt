/*
 * Feeds a course screen's list with one header row at adapter position 0, bound to courseModel,
 * followed by one row per lesson. Each lesson row is either a score row or a plain locked row.
 * getItemViewType picks between them from locked and unlockedCount, and onCreateViewHolder and
 * onBindViewHolder switch on the same three type codes. The first score row also triggers a
 * one-time guide dialog, which GuideLayoutListener shows once that row has been laid out.
 */
package learn.lesson.adapter

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.lingochamp.learn.dialog.LessonGuideDialog
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.viewholder.CourseDetailVH
import com.liulishuo.lingochamp.learn.viewholder.LessonNameVH
import com.liulishuo.lingochamp.learn.viewholder.LessonScoreVH
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment

class CourseLessonAdapter(private val baseFragment: BaseFragment) : BaseRecyclerAdapter<LessonModel, RecyclerView.ViewHolder>(baseFragment.getHostActivity()) {

    var courseModel: CourseModel? = null
    var locked = false
    /**
     * When locked is false, lesson rows at adapter positions up to and including this value count
     * as unlocked; with the default of 1, only position 1 gets a score row.
     */
    var unlockedCount = 1

    // Position 0 is the header, so data positions are shifted by one.
    override fun getViewType(position: Int): Int {
        return super.getViewType(position) - 1
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty lesson list still yields a count of 1 and
        // shows just the header.
        return super.getItemCount() + 1
    }


    override fun getItemViewType(position: Int): Int {
        // When locked is true every lesson row uses type 2. Otherwise a row past unlockedCount
        // uses type 3: for example, unlockedCount 2 gives types 1, 2, 2, 3, 3 for positions 0 to
        // 4.
        return if (locked) if (position == 0) 1 else 2
        else if (position == 0) 1 else {
            if (position > unlockedCount) {
                return 3
            }
            2
        }
    }

    fun getLessonItem(position: Int): LessonModel? {
        // Looks the lesson up by the index getViewType derives from the adapter position, not by
        // the raw position.
        return super.getItem(getViewType(position))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            2 -> {
                (holder as LessonScoreVH).bindLesson(getViewType(position), getLessonItem(position), unlockedCount)
                if (position == 1) {
                    // The flag is stored before the listener is attached, so a rebind of this row
                    // before layout cannot attach a second listener, and the guide is offered at
                    // most once per user.
                    if (!UserSpHelper.getBooleanForUser("guide.bool.showed_lesson_guide")) {
                        UserSpHelper.putBooleanForUser("guide.bool.showed_lesson_guide", true)
                        // Waiting for a global layout lets the dialog highlight a row whose size
                        // and position have already been measured.
                        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(GuideLayoutListener(holder, this))
                    }
                }
            }
            3 -> {
                (holder as LessonNameVH).bindLesson(getViewType(position), getLessonItem(position))
            }
            1 -> {
                (holder as CourseDetailVH).bindCourse(courseModel)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = getInflater().inflate(R.layout.learn_course_header_view, parent, false)
                val holder = CourseDetailVH(view)
                // locked is copied into header and score holders only when they are created, so
                // changing it later does not reconfigure holders that already exist and get
                // recycled.
                holder.showEnglishFirst = locked
                holder
            }
            2 -> {
                val view = getInflater().inflate(R.layout.learn_course_lesson_item, parent, false)
                val holder = LessonScoreVH(view, getContext2() as BaseActivity)
                holder.scoreMode = locked
                holder
            }
            else -> {
                val view = getInflater().inflate(R.layout.learn_course_lesson_lock_item, parent, false)
                LessonNameVH(view, getContext2() as BaseActivity)
            }
        }
    }

    class GuideLayoutListener(private val holder: RecyclerView.ViewHolder, private val adapter: CourseLessonAdapter) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            UserSpHelper.setForuGuideShown(true)
            // The listener removes itself before showing the dialog, which keeps later layout
            // passes from opening it again.
            holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            LessonGuideDialog.newInstance().run {
                this.highLightView = holder.itemView
                showWithFlags(adapter.baseFragment.childFragmentManager, "lesson_guide", true, true)
            }
        }
    }
}
