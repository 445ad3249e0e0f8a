/*
 * Shows one of the user's courses as a list row inflated from learn_home_my_course_item, and
 * handles taps on it. The listeners are installed once in init and read the userCourse field,
 * which each bind call replaces, so a tap always acts on the item bound most recently. A row tap
 * either opens the course or, for a REVOKED course, shows an alert. The more view opens
 * MelmeTiaMoreActionDialog, and a long press reuses that view's click. showOriginalTitle picks the
 * title that bind shows and is also passed on as isTobCustomCourse.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.CourseActivity
import com.liulishuo.lingochamp.learn.dialog.MelmeTiaMoreActionDialog
import com.liulishuo.model.course.CourseStatus
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.utils.showIfActivityValid
import com.liulishuo.ui.utils.showWithContext
import app.util3.setDebouncedClickListener
import glide.image.ImageLoader
import ums.UmsParam

class HomeMyCourseItemVH(parent: ViewGroup, baseFragment: BaseFragmentNoLeak) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.learn_home_my_course_item, parent, false)
    ) {

    private val learnInvalidFl: View
    private val topSelectCourseTv: TextView
    private val coverImg: ImageView
    private val localizedNameTv: TextView
    private val progressBar: ProgressBar
    private val progressTv: TextView
    private val levelTv: TextView
    private val redPointImg: ImageView
    private val morePlaceHolder: View
    /**
     * Stays null until the first bind call. A tap before then reports null ids, and launchCourse
     * receives a null course.
     */
    private var userCourse: UserCourseModel? = null
    /**
     * bind reads this flag only for the title, while the click handlers read it when the tap
     * happens. Changing it after bind affects launches at once, but the shown title changes only
     * on the next bind.
     */
    var showOriginalTitle: Boolean = false

    // A long press behaves like tapping the "more" button.
    private fun onItemLongClick(v: View): Boolean {
        return morePlaceHolder.performClick()
    }

    init {
        learnInvalidFl = itemView.findViewById(R.id.learn_invalid_fl)
        topSelectCourseTv = itemView.findViewById(R.id.tv_top_select_course)
        coverImg = itemView.findViewById(R.id.img_course_cover)
        localizedNameTv = itemView.findViewById(R.id.tv_course_localized_name)
        progressBar = itemView.findViewById(R.id.progress_my_course)
        progressTv = itemView.findViewById(R.id.tv_my_course_progress)
        redPointImg = itemView.findViewById(R.id.img_red_point)
        levelTv = itemView.findViewById(R.id.tv_difficult_level)
        // Reports click_course with the course id and title, either of which may be null, and then
        // branches on the course status.
        itemView.setDebouncedClickListener {
            baseFragment.doUmsAction(
                "click_course",
                UmsParam("course_id", userCourse?.course?.id),
                UmsParam("title", userCourse?.course?.title)
            )
            // A revoked course gets an alert whose button only dismisses it, and launchCourse is
            // not called. A null course does not equal REVOKED, so it reaches launchCourse.
            if (userCourse?.course?.status == CourseStatus.REVOKED) {
                val c = AlertDialog.Builder(itemView.context)
                    .setTitle(R.string.center_tips)
                    .setMessage(R.string.course_invalid_desc)
                    .setPositiveButton(R.string.center_ok, null)
                    .create()
                c.showWithContext(itemView.context)
            } else {
                CourseActivity.launchCourse(baseFragment.getHostActivity(), userCourse?.course,
                    isTobCustomCourse = showOriginalTitle
                )
            }
        }
        // This must be assigned before the long-press listener below can fire, because
        // onItemLongClick clicks this view.
        morePlaceHolder = itemView.findViewById(R.id.iv_more)
        morePlaceHolder.setDebouncedClickListener {
            baseFragment.doUmsAction("click_more_button")
            // The dialog gets a copy of the fragment's action context with course_title added, the
            // course id or an empty string, and whether the course is revoked. It is shown only
            // through showIfActivityValid.
            MelmeTiaMoreActionDialog(
                baseFragment.getHostActivity(),
                baseFragment.cloneUmsActionContext().apply {
                    put("course_title", userCourse?.course?.title ?: "")
                },
                userCourse?.courseId ?: "",
                userCourse?.course?.status == CourseStatus.REVOKED,
                source = MoreSource.LEARN_SPEAK,
                isTobCustomCourse = showOriginalTitle
            ).showIfActivityValid(baseFragment.getHostActivity())
        }
        // This returns whatever performClick returns. The more view has a click listener set just
        // above, so the long press is normally reported as handled.
        itemView.setOnLongClickListener {
            onItemLongClick(it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: UserCourseModel) {
        userCourse = item
        val course = item.course
        // course may be null here, and its null cover URL is passed to ImageLoader as it is.
        ImageLoader.load(coverImg, course?.coverUrl)

        if (showOriginalTitle) {
            localizedNameTv.text = item.course?.title
        } else {
            localizedNameTv.text = item.course?.uILocalizedTitle
        }
        // Every visibility bind controls is set again on each call, because a recycled holder
        // keeps the previous item's state. The red point is always hidden here.
        redPointImg.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        progressTv.visibility = View.VISIBLE
        // A missing course is treated like a zero lesson count: the bar is empty and the counter
        // is blank.
        if (course != null) {
            val totalLessonCount = course.totalLessonsCount
            // Guards the division. Integer math truncates, so 1 of 3 lessons gives 1*100/3 = 33
            // and 3 of 12 gives 25. A zero total gives an empty bar and a blank counter.
            if (totalLessonCount > 0) {
                progressBar.progress = item.finishedLessonsCount * 100 / totalLessonCount
                progressTv.text = "${item.finishedLessonsCount}/${totalLessonCount}"
            } else {
                progressBar.progress = 0
                progressTv.text = ""
            }
        } else {
            progressBar.progress = 0
            progressTv.text = ""
        }
        levelTv.text = item.course?.localizedLevel
        // The invalid overlay shows only for a revoked course. The safe call makes a null course
        // count as not revoked.
        if (item.course?.status == CourseStatus.REVOKED) {
            learnInvalidFl.visibility = View.VISIBLE
        } else {
            learnInvalidFl.visibility = View.GONE
        }
        // Comparing with == true makes both a null course and a null flag hide the label.
        topSelectCourseTv.visibility =
            if (item.course?.isTopSelectCourse == true) View.VISIBLE else View.GONE
    }
}
