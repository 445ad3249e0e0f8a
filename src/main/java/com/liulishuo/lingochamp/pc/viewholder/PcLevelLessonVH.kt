/*
 * Shows one lesson row in a RecyclerView and also supplies the sticky header for the lesson's
 * group. bindLesson stores the lesson, unit, level, indices and unlock boundary, and derives
 * unlockedLevelPassed from the cached level list. The header callbacks read that stored state, so
 * bindLesson has to run before onBindHeaderView. Each inflated header keeps its child views in a
 * HeaderHolder tag. When the lesson's show type is PRESENTATION and presentationMode is on, the
 * header shows a glossary button whose icon and click action depend on premium interest and unlock
 * state; otherwise it shows a lock tip and, for locked units, a lock icon.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.ui.GradientDrawableHelper
import app.util3.dpToPx
import app.util3.dpToPxF
import viewext.setDebouncedClickListener
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.adapter.openLevelLessonPremium
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PCUnitModel
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import com.liulishuo.model.pc.PCUIConfigModel
import com.liulishuo.center.router.RouteBuilder
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.GradientTextView
import com.liulishuo.ui.widget.ShadowLayout
import plugin.PluginRegistry
import ui.sticky.StickyHeaderHolder

class PcLevelLessonVH(
    parent: ViewGroup,
    userAction: BaseFragment
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.pc_fragment_lesson_item, parent, false)
), StickyHeaderHolder {
    /**
     * Used as the host for the premium page, as the sink for "click_glossary" actions, and as the
     * caller context for the glossary page.
     */
    val fragment = userAction
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.crl_pc_lesson_item_root)
    val kindIcon: ImageView = itemView.findViewById(R.id.iv_pc_lesson_kind)
    val preLayout: LinearLayout = itemView.findViewById(R.id.ll_pc_lesson_pre)
    val preNameView: TextView = itemView.findViewById(R.id.tv_pc_lesson_pre_name)
    val preKindView: TextView = itemView.findViewById(R.id.tv_pc_lesson_pre_kind)
    val supportKindView: TextView = itemView.findViewById(R.id.tv_pc_lesson_support_kind)
    val statusIcon: ImageView = itemView.findViewById(R.id.iv_pc_lesson_status)

    val expandBottomView: View = itemView.findViewById(R.id.expand_bottom_view)

    /**
     * Stays null until bindLesson runs; until then isFirstInGroup is false, getHeaderId is
     * Long.MIN_VALUE and the header skips all lesson-dependent views.
     */
    private var lesson: PCLessonModel? = null

    private var unitIndex = 0

    private var levelIndex = 0

    /**
     * A unit counts as open when unitIndex is at most this value, or when unlockedLevelPassed is
     * true.
     */
    private var unlockBoundary = 0

    private var unlockedLevelPassed = false

    private var unit: PCUnitModel? = null

    private var level: PCLevelModel? = null

    /**
     * Only together with a PRESENTATION show type does this switch the header to the glossary
     * layout.
     */
    private var presentationMode = false

    override fun onCreateHeaderView(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.pc_lesson_header, parent, false)
            .apply {
                // onBindHeaderView casts the tag back without any check, so it only works on views
                // created here.
                tag = HeaderHolder(
                    findViewById(R.id.tv_unit_title),
                    findViewById(R.id.tv_lock_tip),
                    findViewById(R.id.iv_lock),
                    findViewById(R.id.bottom_line),
                    findViewById(R.id.sl_glossary),
                    findViewById(R.id.iv_glossary)
                )
            }
    }

    override fun isFirstInGroup(): Boolean {
        return lesson?.firstGroupItem ?: false
    }

    override fun onBindHeaderView(view: View, headerId: Long) {
        val headerHolder = view.tag as HeaderHolder
        // Color.parseColor throws on a colour string it cannot parse, so both config colours must
        // be valid.
        level?.uiConfig?.let {
            headerHolder.titleView.setGradientColors(
                Color.parseColor(it.bgStartColor),
                Color.parseColor(it.bgEndColor)
            )
        }
        lesson?.let {
            // When level is missing, the title uses level index 0.
            headerHolder.titleView.text =
                PcLessonHelper.getUnitTitle(unitIndex, level?.index ?: 0, it.showType)
            if (it.showType == LessonShowType.PRESENTATION && presentationMode) {
                headerHolder.lockTipView.visibility = View.GONE
                headerHolder.lockIcon.visibility = View.GONE
                headerHolder.glossaryShadowLayout.visibility = View.VISIBLE
                level?.uiConfig?.let {
                    val background = GradientDrawableHelper.createGradient(
                        it.bgStartColor,
                        it.bgEndColor,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        dpToPxF(30),
                    )
                    headerHolder.glossaryShadowLayout.background = background
                    headerHolder.glossaryShadowLayout.setShadow(
                        dpToPxF(20),
                        20f.dpToPx(),
                        0f,
                        8f,
                        DrawUtils.withAlpha(
                            PCUIConfigModel.getMidColor(
                                it.bgStartColor,
                                it.bgEndColor
                            ),
                            50
                        )
                    )
                }
                // Example for the three branches: with premium interest, unlockBoundary 3 and
                // unlockedLevelPassed false, unit 2 opens the glossary and unit 5 gets the
                // disallow dialog. Without interest for levelIndex, the purchase page wins
                // regardless of unit.
                if (!PremiumInterestHelper.hasPCLevelInterest(levelIndex)) { //非会员布学习
                    headerHolder.glossaryIcon.setImageResource(R.drawable.ic_pc_glossary_lock)
                    headerHolder.glossaryShadowLayout.setDebouncedClickListener {
                        openLevelLessonPremium(
                            fragment,
                            level?.index ?: 0,
                            EntranceType.PC_STAR_MAP
                        )
                    }
                } else if (unlockedLevelPassed || unitIndex <= unlockBoundary) { //学习
                    headerHolder.glossaryIcon.setImageResource(R.drawable.ic_pc_glossary)
                    headerHolder.glossaryShadowLayout.setDebouncedClickListener {
                        // The logged status is "1" here and "0" in the locked branch, and both
                        // carry the same level and unit indices.
                        fragment.doUmsAction(
                            "click_glossary", mutableMapOf(
                                "status" to "1",
                                "level_index" to levelIndex.toString(),
                                "unit_index" to unitIndex.toString()
                            )
                        )
                        // The ids go through toString, so a missing level or unit is passed on as
                        // the text "null".
                        PluginRegistry.getFlutterCenter().launchFlutterActivity(
                            view.context,
                            RouteBuilder.build("/pc/glossary", mapOf("levelId" to level?.id.toString(), "unitId" to unit?.id.toString()))
                        )
                    }
                } else { //不能学习
                    headerHolder.glossaryIcon.setImageResource(R.drawable.ic_pc_glossary_lock)
                    headerHolder.glossaryShadowLayout.setDebouncedClickListener {
                        fragment.doUmsAction(
                            "click_glossary", mutableMapOf(
                                "status" to "0",
                                "level_index" to levelIndex.toString(),
                                "unit_index" to unitIndex.toString()
                            )
                        )
                        // The dialog is shown through the header view's context, which has to be a
                        // BaseActivity for the cast to succeed.
                        PcLessonDisAllowDialog.newInstance(
                            AppContextHolder.getString(R.string.change_unit_cannot_study),
                            levelIndex
                        ).showWithFlags(
                            (view.context as BaseActivity).supportFragmentManager,
                            "PcLessonDisAllowDialog",
                            true,
                            true
                        )
                    }
                }
            } else {
                // Outside presentation mode the lock tip is always visible, while the lock icon
                // uses the inverse of the open-unit test.
                headerHolder.glossaryShadowLayout.visibility = View.GONE
                headerHolder.lockIcon.visibility =
                    if (!unlockedLevelPassed && unitIndex > unlockBoundary) View.VISIBLE else View.GONE
                headerHolder.lockTipView.visibility = View.VISIBLE
            }
        }


        // This runs even when no lesson is bound, so the bottom line always follows the open-unit
        // test.
        if (unlockedLevelPassed || unitIndex <= unlockBoundary) {
            headerHolder.bottomLineView.visibility = View.VISIBLE
        } else {
            headerHolder.bottomLineView.visibility = View.GONE
        }
    }

    override fun getHeaderId(): Long {
        // Headers are keyed by show type ordinal, so lessons with the same show type produce the
        // same id.
        return lesson?.showType?.ordinal?.toLong() ?: Long.MIN_VALUE
    }

    /**
     * Besides storing the arguments, this computes unlockedLevelPassed. It is true when the last
     * unlocked level in the cached list has a higher index than levelIndex. It is false if no
     * cached level is unlocked.
     */
    fun bindLesson(
        lessonModel: PCLessonModel,
        unitIndex: Int,
        levelIndex: Int,
        unlockBoundary: Int,
        unitModel: PCUnitModel?,
        levelModel: PCLevelModel,
        presentationMode: Boolean = false
    ) {
        // Each call overwrites all seven fields, so a recycled holder keeps nothing from its
        // previous lesson. Example for the cache lookup below: if levels 0 and 1 are unlocked, the
        // last unlocked index is 1, so levelIndex 0 gives true and levelIndex 1 gives false.
        this.lesson = lessonModel
        this.unitIndex = unitIndex
        this.levelIndex = levelIndex
        this.unlockBoundary = unlockBoundary
        this.unit = unitModel
        this.level = levelModel
        this.presentationMode = presentationMode
        //用户是否有检查通过的level， 有的话将不展示大白锁
        unlockedLevelPassed = PcLevelListCache.instance.levelList
            .lastOrNull { it.unlocked }?.let { it.index > levelIndex } ?: false
    }

    /**
     * Holds the views of one inflated header, so binding needs no repeated findViewById.
     */
    private class HeaderHolder(
        val titleView: GradientTextView,
        val lockTipView: TextView,
        val lockIcon: ImageView,
        val bottomLineView: View,
        val glossaryShadowLayout: ShadowLayout,
        val glossaryIcon: ImageView
    )
}
