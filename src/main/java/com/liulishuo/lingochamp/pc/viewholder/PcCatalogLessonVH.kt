/*
 * Binds one catalog lesson row: its title and either a lock icon or up to four star icons. A tap
 * on a locked row opens a disallow dialog for this level. A tap on an unlocked row records the
 * lesson as last clicked in PcLessonCache, posts a LessonReportEvent, hands a PcLaunchModel to
 * PcLessonHelper.reportAndLaunch and logs a click action. The click handler reads the model stored
 * by bind, so bind must run before a click can launch anything.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import app.build.AppContextHolder

import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PcCatalogLessonModel
import com.liulishuo.lingochamp.pc.model.PcLaunchModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import com.liulishuo.ui.fragment.BaseFragment

import app.util3.dpToPxInt

import ums.UmsParam

import multiholder.MultiViewHolder
import org.greenrobot.eventbus.EventBus
import events.LessonReportEvent

/**
 * levelIndex is used as the key for PcLessonCache reads and writes and is passed to the dialog and
 * the launch model.
 */
class PcCatalogLessonVH(
    private var fragment: BaseFragment,
    private val fragmentManager: FragmentManager,
    private val levelIndex: Int
) : MultiViewHolder<PcCatalogLessonModel>() {
    private lateinit var starView: LinearLayout

    private lateinit var titleView: TextView
    private lateinit var lockView: View

    /**
     * Set on every bind and read by the click listener, so a click always acts on the most
     * recently bound lesson; it stays null until the first bind.
     */
    private var lessonModel: PcCatalogLessonModel? = null

    override fun getLayoutId(): Int = R.layout.pc_item_catalog_lesson

    override fun initViews(convertView: View) {
        titleView = convertView.findViewById(R.id.pc_lesson_title_tv)
        starView = convertView.findViewById(R.id.pc_lesson_star_ll)
        lockView = convertView.findViewById(R.id.pc_lesson_lock_iv)

        convertView.setOnClickListener {
            // The lock state comes from the lock view's visibility as set in bind, not from the
            // model.
            if (lockView.isVisible) {
                PcLessonDisAllowDialog.newInstance(
                    AppContextHolder.getString(R.string.pc_lesson_disallow_content),
                    levelIndex
                )
                    .showWithFlags(fragmentManager, "PcLessonDisAllowDialog", true, true)
            } else {
                lessonModel?.let {
                    // The cache entry is only changed when getLessonPos returns one; if none
                    // exists for this level, nothing is saved.
                    PcLessonCache.instance.getLessonPos(levelIndex)?.apply {
                        lastClickUnitIndex = it.unitIndex
                        lastClickLessonId = it.lessonId
                        PcLessonCache.instance.saveLessonPos(levelIndex, this)
                    }
                }
                lessonModel?.let {
                    // title is passed for two constructor arguments.
                    val pcLaunchModel = PcLaunchModel(
                        it.lessonId,
                        it.levelId,
                        it.unitId,
                        it.title,
                        it.title,
                        levelIndex,
                        it.unitIndex,
                        it.lessonIndex,
                        it.sessionType,
                        it.sessionKind,
                        it.isLastLessonOfUnit,
                        it.isOtherUnitsFinished,
                        it.hasLearnedBefore
                    )
                    // The report event is posted before reportAndLaunch is called.
                    EventBus.getDefault().post(
                        LessonReportEvent(
                            pcLaunchModel.lessonIndex,
                            pcLaunchModel.lessonId,
                            pcLaunchModel.unitIndex,
                            pcLaunchModel.levelIndex
                        )
                    )
                    PcLessonHelper.reportAndLaunch(
                        fragment.requireContext(),
                        fragment,
                        pcLaunchModel,
                        convertView
                    ) {
                        // This callback stores only lastClickLessonId again; the unit index saved
                        // above is left as it was.
                        PcLessonCache.instance.getLessonPos(pcLaunchModel.levelIndex)
                            ?.apply {
                                lastClickLessonId = pcLaunchModel.lessonId
                                PcLessonCache.instance.saveLessonPos(
                                    pcLaunchModel.levelIndex,
                                    this
                                )
                            }
                    }
                }
                // This runs even when lessonModel is null, in which case the lesson_id parameter
                // is null.
                fragment.doUmsAction(
                    "click_lesson",
                    UmsParam("lesson_id", lessonModel?.lessonId)
                )
            }
        }
    }


    override fun bind(model: PcCatalogLessonModel?, position: Int) {
        lessonModel = model
        model?.apply {
            titleView.text = title
            // Locked rows hide the stars completely, so updateStars is only reached for unlocked
            // lessons.
            if (isLocked) {
                starView.isGone = true
                lockView.isVisible = true
            } else {
                starView.isVisible = true
                lockView.isGone = true
                updateStars(stars)
            }
        }
    }

    override fun release() {
    }

    private fun updateStars(star: Int) {
        // Create the four star slots once, on first use
        if (starView.childCount == 0) {
            for (i in 0 until 4) {
                val img = ImageView(starView.context)
                val width = 20.dpToPxInt()
                val height = 20.dpToPxInt()
                img.layoutParams = LinearLayout.LayoutParams(width, height)
                starView.addView(img)
            }
        }
        // For example, star = 2 gives slots 0 and 1 the normal yellow icon and slots 2 and 3 the
        // grey one. Any value of 4 or more fills all four slots, and a negative value makes all of
        // them grey.
        for (i in 0 until starView.childCount) {
            val view = starView.getChildAt(i)
            // A star count of zero clears every image rather than showing four grey stars, and
            // non-ImageView children are skipped.
            if (view !is ImageView || star == 0) {
                (view as? ImageView)?.setImageResource(0)
            } else if (i < star) {
                view.setImageResource(R.drawable.ic_pc_star_yellow_normal)
            } else {
                view.setImageResource(R.drawable.ic_pc_star_yellow_grey)
            }
        }
    }

    companion object
}
