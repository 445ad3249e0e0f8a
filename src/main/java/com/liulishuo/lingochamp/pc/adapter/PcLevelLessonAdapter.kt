/*
 * Shows the lessons of one unit of a level as RecyclerView rows, plus a level-test card and a
 * closing card for the level. Rows use three view types: 1 for presentation and support lessons, 2
 * for the level test and 0 for the rest, and onCreateViewHolder builds the holder matching each
 * type. The host sets unitIndex, levelResponse, levelTestEnabled and the highlight fields before
 * binding. A lesson tap is checked against level availability and unlock rules, then opened
 * through PcLessonHelper. The last tapped lesson is then written into mLessonPos, saved through
 * PcLessonCache and the list redrawn, so the highlight follows the tap.
 */
package com.liulishuo.lingochamp.pc.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.prefs.AdminConfig
import viewext.setDebouncedClickListener
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.core_course.SessionKind
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.activity.PcLessonCatalogActivity
import com.liulishuo.lingochamp.pc.fragment.PCLevelUnitsFragment
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PcLTResultResponseModel
import com.liulishuo.lingochamp.pc.model.PcLaunchModel
import com.liulishuo.lingochamp.pc.model.PcLessonPos
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.model.PcLessonSentenceModel
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.viewholder.DefaultViewHolder
import com.liulishuo.lingochamp.pc.viewholder.LevelTestViewHolder
import com.liulishuo.lingochamp.pc.viewholder.PcLevelLessonVH
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import com.liulishuo.model.pc.PCUIConfigModel
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.SelectorDrawables
import com.liulishuo.ui.widget.CustomFontTextView
import ums.UmsParam
import learn.recordguide.RecordPermissionHelper
import plugin.PluginRegistry
import events.LevelTestRetryEvent
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * mLessonPos is shared with PcLessonCache: taps change its lastClickLessonId in place and the
 * whole object is saved per level index, so highlight and lock decisions read the same instance.
 */
class PcLevelLessonAdapter(
    val baseFragment: BaseFragment,
    val levelModel: PCLevelModel,
    val mLessonPos: PcLessonPos
) : BaseRecyclerAdapter<PCLessonModel, RecyclerView.ViewHolder>(baseFragment.mContext) {

    /**
     * Index into levelResponse.units for the unit these rows belong to; every unit lookup in
     * binding, launching and reporting goes through it, so it must be in range once levelResponse
     * is set.
     */
    var unitIndex = 0
    /**
     * Works only together with highlightedLessonId: a support row shows its expanded bottom view
     * only when this is true and its id matches.
     */
    var highlightEnabled = false
    var highlightedLessonId = ""
    /**
     * Source of the unit lists, the star count and the level index used by binding and click
     * handling; while it is null, star counts read as 0 and the level comparisons fall back to the
     * cached unlocked level.
     */
    var levelResponse: PCLevelResponseModel? = null
    /**
     * Passed only to presentation rows through bindLesson; support rows omit this argument.
     */
    var levelTestEnabled = false
    /**
     * Only the level-test card reads this result, but the setter redraws every row whenever it is
     * assigned, even to the same value.
     */
    var ltResult: PcLTResultResponseModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps each item to the holder type that onBindViewHolder later casts to, so the two functions
     * and onCreateViewHolder must agree: presentation and support give 1, level test gives 2, and
     * DEFAULT or a missing item gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.showType) {
            LessonShowType.PRESENTATION, LessonShowType.SUPPORT -> 1
            LessonShowType.LEVEL_TEST -> 2
            else -> 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item matches the null branch below and leaves the holder as it is.
        val model = getItem(position)
        when (model?.showType) {
            // Holders are recycled between presentation and support rows because both use type 1,
            // so each branch resets expandBottomView and the pre or support labels instead of
            // trusting what a previous bind left.
            LessonShowType.PRESENTATION -> {
                (holder as PcLevelLessonVH).run {
                    expandBottomView.visibility = GONE
                    bindLessonTitle(this, model)
                    bindClickListener(this, model, position)
                    bindLesson(
                        model,
                        unitIndex,
                        levelModel.index,
                        mLessonPos.unlockUnitIndex,
                        levelResponse?.units?.get(unitIndex),
                        levelModel,
                        levelTestEnabled
                    )
                }
            }
            // A support row expands only when highlighting is on and its id equals
            // highlightedLessonId; every other case hides the bottom view so a recycled holder
            // does not keep an old expansion.
            LessonShowType.SUPPORT -> {
                (holder as PcLevelLessonVH).run {
                    if (highlightEnabled) {
                        if (model.id == highlightedLessonId) {
                            expandBottomView.visibility = VISIBLE
                        } else {
                            expandBottomView.visibility = GONE
                        }
                    } else {
                        expandBottomView.visibility = GONE
                    }
                    bindKindLabel(this, model)
                    bindClickListener(this, model, position)
                    bindLesson(
                        model,
                        unitIndex,
                        levelModel.index,
                        mLessonPos.unlockUnitIndex,
                        levelResponse?.units?.get(unitIndex),
                        levelModel
                    )
                }
            }
            // The card picks a state number from the level status, the star count and ltResult,
            // lets an admin preference override it, then rebuilds the title area, texts and
            // buttons for that state.
            LessonShowType.LEVEL_TEST -> {
                (holder as LevelTestViewHolder).run {
                    // Starts at 3, which no branch of the when below handles, so a COMPLETED level
                    // without ltResult, or any status not listed, ends up in the loading-failed
                    // retry branch.
                    var state = 3
                    val stars = levelResponse?.stars ?: 0
                    // The helper's value is used here as the star count needed for the test; with
                    // 10 stars and a value of 12, enoughStar is false.
                    val enoughStar = stars >= PcLessonHelper.getColorShade(levelModel.index)
                    testView.text = AppContextHolder.getString(R.string.pc_level_start_level_test)

                    // 管理后台 test ui
                    val forceShowTest = AdminConfig.prefs.getBoolean2(
                        "admin.bool.pc_unlock_all_lt",
                        false
                    )

                    // With LEVEL_TEST status and too few stars the state is 1, for example 10
                    // stars against 12 gives 1; with enough stars it is 2. COMPLETED gives 4 only
                    // once ltResult is present.
                    when (mLessonPos.status) {
                        LevelStatus.LEARNING -> {
                            state = 0
                        }
                        LevelStatus.LEVEL_TEST -> {
                            state = if (enoughStar) {
                                2
                            } else {
                                1
                            }
                        }
                        LevelStatus.COMPLETED -> {
                            if (ltResult != null) {
                                state = 4
                            }
                        }
                    }
                    // When the admin flag is on, a stored status other than the default 5 replaces
                    // the computed state; 0, 1, 2 and 4 select their branches and any other value
                    // goes to the retry branch.
                    if (forceShowTest) {
                        val forceStatus = AdminConfig.prefs.getInt2(
                            "admin.int.pc_lt_status",
                            5
                        )
                        if (forceStatus != 5) {
                            state = forceStatus
                        }
                    }
                    // Each branch first clears titleLayout, because recycled holders would
                    // otherwise pile up children added by earlier binds.
                    when (state) {
                        0 -> { // 学习中 无星星 无测验  LevelStatus.LEARNING
                            titleLayout.removeAllViews()
                            testView.visibility = GONE
                            againView.visibility = GONE
                            descView.text =
                                AppContextHolder.getString(R.string.lt_unfinished_all_course)
                            // Lock image sized to its own content and placed as the only title
                            // child while the level is still being learned.
                            val iv = ImageView(getContext2()).apply {
                                layoutParams =
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                scaleType = ImageView.ScaleType.FIT_XY
                                setImageResource(R.drawable.ic_pc_lesson_lock)
                            }
                            titleLayout.addView(iv)
                        }
                        1 -> { // 有测验 但是没有星星 去兑换 enableTest && !enoughStar
                            titleLayout.removeAllViews()
                            // Shows how many stars are still missing: with a needed value of 12
                            // and 10 stars the formatted argument is 2, and with no levelResponse
                            // the full needed count is shown.
                            descView.text =
                                AppContextHolder.getString(
                                    R.string.lt_no_enough_star, PcLessonHelper.getColorShade(
                                        levelModel.index
                                    ) - (levelResponse?.stars ?: 0)
                                )

                            val starView = LayoutInflater.from(getContext2()).inflate(
                                R.layout.pc_level_test_lack_star,
                                null
                            )
                            val starBg: ImageView =
                                starView.findViewById(R.id.pc_level_test_star_bg)
                            val starIv: ImageView = starView.findViewById(R.id.pc_level_test_star_iv)
                            val starCount: CustomFontTextView =
                                starView.findViewById(R.id.level_star_count_tv)
                            // Color.parseColor throws on a string it cannot parse, so
                            // uiConfig.bgStartColor must hold a valid color string for this state
                            // to bind.
                            starBg.setColorFilter(Color.parseColor(levelModel.uiConfig.bgStartColor))
                            starIv.setColorFilter(Color.parseColor(levelModel.uiConfig.bgStartColor))
                            starCount.setTextColor(Color.parseColor(levelModel.uiConfig.bgStartColor))
                            starCount.text = levelResponse?.stars.toString()
                            titleLayout.addView(starView)

                            againView.visibility = GONE

                            testView.visibility = View.VISIBLE
                            testView.text =
                                AppContextHolder.getString(R.string.lt_no_enough_star_btn)
                            testView.setTextColor(DrawUtils.getColor(R.color.lc_white))
                            // Opens the star catalog only when levelResponse is loaded; the
                            // star-bank action is logged on every tap either way.
                            testView.setDebouncedClickListener {
                                levelResponse?.let {
                                    PcLessonCatalogActivity.launch(
                                        baseFragment.getHostActivity(),
                                        it
                                    )
                                }
                                baseFragment.doUmsAction("click_star_bank")
                            }
                        }
                        // Enough stars and the test is open: the title becomes a plain text label
                        // and the button starts the test.
                        2 -> { // 有测验 有星星 开始测验 enableTest && enoughStar
                            titleLayout.removeAllViews()

                            val levelTestTv = CustomFontTextView(getContext2(), null).apply {
                                setTextColor(Color.BLACK)
                                text = AppContextHolder.getString(R.string.level_test)
                                typeface = FontUtils.getTypeface(
                                    resources.getString(com.liulishuo.lingochamp.center.R.string.font_gilroy_medium),
                                    context
                                )
                                textSize = 18f
                            }
                            titleLayout.addView(levelTestTv)

                            descView.text =
                                AppContextHolder.getString(R.string.lt_before_start)
                            againView.visibility = GONE

                            testView.visibility = View.VISIBLE
                            testView.text = AppContextHolder.getString(R.string.start_test)
                            testView.setTextColor(DrawUtils.getColor(R.color.lc_white))
                            // The action is logged before the test starts; learningLesson is then
                            // set with -1 for the unit and lesson positions, unlike lesson taps,
                            // which store real indexes.
                            testView.setDebouncedClickListener {
                                baseFragment.doUmsAction(
                                    "click_level_test_begin",
                                    UmsParam("level_test_begin", "ready_to_start")
                                )
                                PluginRegistry.getLt()
                                    .startLevelTest(
                                        baseFragment.getHostActivity(),
                                        levelModel.index,
                                        levelModel.id,
                                        6,
                                        0
                                    )
                                PcLessonCache.learningLesson =
                                    PcLessonLearningModel(
                                        true,
                                        model.kindName,
                                        model.localizedName,
                                        levelModel.index,
                                        -1,
                                        -1
                                    )
                            }
                        }
                        // A finished test shows its score, a retake button that starts the same
                        // test again, and a button that moves to the following level.
                        4 -> {
                            titleLayout.removeAllViews()
                            val levelTestTv = CustomFontTextView(getContext2(), null).apply {
                                setTextColor(DrawUtils.getColor(R.color.color_00aa6d))
                                // Falls back to a score of 0 if ltResult is cleared before this
                                // text is built.
                                text = AppContextHolder.getString(R.string.lt_score, ltResult?.score ?:
                                0)
                                typeface = FontUtils.getTypeface(
                                    resources.getString(com.liulishuo.lingochamp.center.R.string.font_gilroy_extra_bold),
                                    context
                                )
                                textSize = 18f
                            }
                            titleLayout.addView(levelTestTv)
                            descView.text =
                                AppContextHolder.getString(R.string.lt_enough_score)

                            againView.visibility = View.VISIBLE
                            againView.text = AppContextHolder.getString(R.string.test_again)
                            // Retaking repeats the start-test steps from state 2 with a different
                            // logged action.
                            againView.setDebouncedClickListener {
                                baseFragment.doUmsAction(
                                    "click_level_test_again"
                                )
                                PluginRegistry.getLt()
                                    .startLevelTest(
                                        baseFragment.getHostActivity(),
                                        levelModel.index,
                                        levelModel.id,
                                        6,
                                        0
                                    )
                                PcLessonCache.learningLesson =
                                    PcLessonLearningModel(
                                        true,
                                        model.kindName,
                                        model.localizedName,
                                        levelModel.index,
                                        -1,
                                        -1
                                    )
                            }

                            testView.visibility = View.VISIBLE
                            testView.setTextColor(DrawUtils.getColor(R.color.lc_white))
                            testView.text = AppContextHolder.getString(R.string.lt_go_next_level)
                            // Moves to levelIndex plus one, so a response with levelIndex 2 calls
                            // startLevel(3, true); the host activity must be a
                            // PCLevelUnitsActivity for the cast to succeed.
                            testView.setDebouncedClickListener {
                                (baseFragment.getHostActivity() as PCLevelUnitsActivity).startLevel(
                                    levelResponse?.levelIndex!! + 1,
                                    true
                                )
                                baseFragment.doUmsAction("click_go_next_level")
                            }
                        }
                        else -> { // 加载失败 重试
                            // Covers state 3 and any override value without its own branch: a
                            // wifi-error image, a loading-failed text and a retry button.
                            titleLayout.removeAllViews()
                            againView.visibility = GONE
                            descView.text =
                                AppContextHolder.getString(R.string.loading_failed)
                            val iv = ImageView(getContext2()).apply {
                                layoutParams =
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                scaleType = ImageView.ScaleType.FIT_XY
                                setImageResource(R.drawable.ic_common_wifi_error)
                            }
                            titleLayout.addView(iv)
                            testView.visibility = View.VISIBLE
                            testView.setTextColor(DrawUtils.getColor(R.color.lc_white))
                            testView.text = AppContextHolder.getString(R.string.retry)
                            // Retry only posts an event on the default EventBus; reloading and
                            // setting ltResult are left to whoever subscribes.
                            testView.setDebouncedClickListener {
                                EventBus.getDefault().post(LevelTestRetryEvent())
                            }
                        }
                    }
                }
            }

            // Closing card of the list; its content depends on whether the level index is 6.
            LessonShowType.DEFAULT -> {
                (holder as DefaultViewHolder).run {
                    // For index 6 the button is always shown and reset to enabled and white first,
                    // because a recycled holder may still be in the disabled sent state left by
                    // the request tap below.
                    if (levelModel.index == 6) {
                        descView.text =
                            AppContextHolder.getString(R.string.pc_lesson_card_level7_complete, 7)
                        button.visibility = VISIBLE
                        button.isEnabled = true
                        button.setTextColor(DrawUtils.getColor(R.color.lc_white))
                        // If level 7 is available, the extra text is hidden and the button jumps
                        // there; otherwise the text is shown and the button sends an access
                        // request.
                        if (PremiumInterestHelper.isLevelAvailable(7)) {
                            // 显示跳转按钮
                            contentView.visibility = GONE
                            button.setText(R.string.pc_lesson_card_level7_go_next)

                            button.setDebouncedClickListener {
                                (baseFragment.getHostActivity() as PCLevelUnitsActivity).startLevel(7)
                            }
                        } else {
                            // 显示文案
                            contentView.visibility = VISIBLE
                            contentView.setText(R.string.authority_disable_next_level_popup_content)
                            button.setText(R.string.authority_popup_request_btn)
                            // 点击申请
                            button.setDebouncedClickListener {
                                ToastHelper.show(
                                    AppContextHolder.getContext(),
                                    R.string.authority_popup_sent_toast_content
                                )
                                // pt_level carries the cached highest level as text, or the
                                // literal string "null" when no status is cached.
                                val umsParams = mapOf(
                                    "pt_level" to (PtUtils.getCachedPtStatus()?.highestPtLevel?.toString()
                                        ?: "null"),
                                    "click_level" to 7.toString(),
                                    "display_from" to "3"
                                )
                                baseFragment.doUmsAction(
                                    "click_request",
                                    umsParams
                                )
                                // Disabling and relabeling the button stops repeat requests until
                                // the row is bound again, which resets it.
                                button.isEnabled = false
                                button.setTextColor(DrawUtils.getColor(R.color.color_9f9f9f))
                                button.setText(R.string.authority_popup_sent_btn)
                            }
                        }
                    } else {
                        // Other levels show only a completion text; INVISIBLE keeps the button's
                        // space in the layout while hiding it.
                        descView.text =
                            AppContextHolder.getString(R.string.pc_lesson_card_level8_complete)
                        contentView.visibility = GONE
                        button.visibility = INVISIBLE
                    }
                }
            }
            null -> {}
        }
    }

    /**
     * Styles a presentation row. The highlight here follows mLessonPos.lastClickLessonId, not
     * highlightedLessonId, so it moves whenever a tap updates mLessonPos.
     */
    private fun bindLessonTitle(
        vh: PcLevelLessonVH,
        model: PCLessonModel
    ) {
        val highLightLessonId = mLessonPos.lastClickLessonId
        updateLockIcon(model, vh)
        // The highlighted row takes the midpoint of the level's two background colors for the icon
        // tint, both texts and a 25-alpha background; other rows get the default icon, grey and
        // black text and a white background at the same alpha.
        if (model.id == highLightLessonId) {
            val color = PCUIConfigModel.getMidColor(
                levelModel.uiConfig.bgStartColor,
                levelModel.uiConfig.bgEndColor
            )
            vh.kindIcon.setImageDrawable(getKindBackground(model.kind, color))
            vh.preKindView.setTextColor(color)
            vh.preNameView.setTextColor(color)
            val wrappedDrawable = SelectorDrawables.instance.createBackground(DrawUtils.withAlpha(color, 25), -13421773)
            vh.rootLayout.background = wrappedDrawable
        } else {
            vh.kindIcon.setImageResource(getKindIcon(model.kind))
            vh.preKindView.apply {
                setTextColor(DrawUtils.getColor(R.color.pc_grey))
            }
            vh.preNameView.setTextColor(DrawUtils.getColor(R.color.lc_black))
            val wrappedDrawable =
                SelectorDrawables.instance.createBackground(DrawUtils.withAlpha(DrawUtils.getColor(R.color.white), 25), -13421773)
            vh.rootLayout.background = wrappedDrawable
        }
        // Both label areas are set on every bind because support rows share this holder type and
        // switch them the other way.
        vh.preLayout.visibility = VISIBLE
        vh.supportKindView.visibility = INVISIBLE
        vh.preKindView.text = model.kindName
        vh.preNameView.text = model.localizedName
    }

    /**
     * Support-row counterpart of bindLessonTitle: same highlight rule and colors, but only the
     * single kind label is tinted and shown.
     */
    private fun bindKindLabel(
        vh: PcLevelLessonVH,
        model: PCLessonModel
    ) {
        val highLightLessonId = mLessonPos.lastClickLessonId
        updateLockIcon(model, vh)
        if (model.id == highLightLessonId) {
            val color = PCUIConfigModel.getMidColor(
                levelModel.uiConfig.bgStartColor,
                levelModel.uiConfig.bgEndColor
            )
            vh.supportKindView.setTextColor(color)
            vh.kindIcon.setImageDrawable(getKindBackground(model.kind, color))
            val wrappedDrawable = SelectorDrawables.instance.createBackground(DrawUtils.withAlpha(color, 25), -13421773)
            vh.rootLayout.background = wrappedDrawable
        } else {
            vh.kindIcon.setImageResource(getKindIcon(model.kind))
            vh.supportKindView.setTextColor(DrawUtils.getColor(R.color.lc_black))
            val wrappedDrawable =
                SelectorDrawables.instance.createBackground(DrawUtils.withAlpha(DrawUtils.getColor(R.color.white), 25), -13421773)
            vh.rootLayout.background = wrappedDrawable
        }

        // Mirror of the visibility pair in bindLessonTitle, hiding the presentation labels a
        // recycled holder may still show.
        vh.preLayout.visibility = INVISIBLE
        vh.supportKindView.visibility = VISIBLE
        vh.supportKindView.text = model.kindName
    }

    /**
     * Picks the status icon, first match wins: admin unlock-all hides it; a level not available
     * under the premium rules shows a lock; a finished lesson shows a done mark; a higher unlocked
     * level hides it; otherwise only the current normal lesson is left without a lock.
     */
    private fun updateLockIcon(
        model: PCLessonModel,
        vh: PcLevelLessonVH
    ) {
        // last throws when no cached level is unlocked, so the level list cache must hold at least
        // one unlocked level before any row binds.
        val lastLevel = PcLevelListCache.instance.levelList.last { it.unlocked }
        if (AdminConfig.prefs.getBoolean2("admin.bool.unlock_all_lesson", false)) {
            vh.statusIcon.visibility = GONE
        } else if (!PremiumInterestHelper.isLevelAvailable(levelModel.index)
        ) {
            vh.statusIcon.visibility = VISIBLE
            vh.statusIcon.setImageResource(R.drawable.ic_pc_unit_lock)
        } else if (model.isFinished) {
            vh.statusIcon.visibility = VISIBLE
            vh.statusIcon.setImageResource(R.drawable.ic_pc_lesson_done)
        } else if (lastLevel.index > (levelResponse?.levelIndex ?: lastLevel.index)) {
            // Reached when the highest unlocked cached level is above this response's level; for
            // example 3 against 2 hides the icon. With no levelResponse both sides equal the
            // cached index, so this never applies.
            vh.statusIcon.visibility = GONE
        } else {
            // Inside the newest level, only the lesson matching normalLessonId is open; every
            // other unfinished lesson shows the lock.
            if (model.id == mLessonPos.normalLessonId) {
                vh.statusIcon.visibility = GONE
            } else {
                vh.statusIcon.visibility = VISIBLE
                vh.statusIcon.setImageResource(R.drawable.ic_pc_unit_lock)
            }
        }
    }

    /**
     * Sets the row tap, applying the same gates as updateLockIcon so that what the icon shows
     * agrees with what a tap allows.
     */
    private fun bindClickListener(
        vh: PcLevelLessonVH,
        model: PCLessonModel,
        position: Int
    ) {
        // The cached unlocked level is read at tap time, so the decision reflects the cache when
        // tapped, not when the row was bound.
        vh.rootLayout.setDebouncedClickListener {
            val lastLevel = PcLevelListCache.instance.levelList.last { it.unlocked }
            // An unavailable level sends the user to the premium entrance and skips all other
            // checks.
            if (!PremiumInterestHelper.isLevelAvailable(levelModel.index)
            ) {
                openLevelLessonPremium(baseFragment, levelModel.index, EntranceType.PC_STAR_MAP)
                return@setDebouncedClickListener
            }
            // 已完成 or 当前lesson or 全部解锁 or 已学到更高level  ->  openLesson
            // 其余情况 ->  disAllow dialog
            val unlockAllLesson = AdminConfig.prefs.getBoolean2 (
                "admin.bool.unlock_all_lesson", false)
            // Any one condition opens the lesson: it was finished, it is the current normal
            // lesson, admin unlock-all is on, or a higher level is already unlocked; otherwise the
            // not-allowed dialog appears.
            if (model.isFinished ||
                model.id == mLessonPos.normalLessonId ||
                unlockAllLesson ||
                lastLevel.index > (levelResponse?.levelIndex ?: lastLevel.index)
            ) {
                openLesson(vh, baseFragment, model, position)
                return@setDebouncedClickListener
            } else {
                PcLessonDisAllowDialog.newInstance(
                    AppContextHolder.getString(R.string.pc_lesson_catalog_dialog_content_1),
                    levelModel.index
                ).showWithFlags(
                    baseFragment.childFragmentManager,
                    "PcLessonDisAllowDialog", true, true
                )
            }
        }
    }

    /**
     * Passes a report model to the host fragment and launches the lesson; target must be a
     * PCLevelUnitsFragment, since it is cast without a check.
     */
    private fun openLesson(
        vh: PcLevelLessonVH,
        target: BaseFragment,
        model: PCLessonModel, position: Int
    ) {
        val lessonReportModel = buildReportModel(model)

        // The report model is handed over before launching, so the fragment already has it when
        // the lesson finishes.
        val fragment = target as PCLevelUnitsFragment
        fragment.updateLessonReportModel(lessonReportModel)

        // isLastLessonOfUnit is true only when this lesson is the first unfinished one and exactly
        // one is unfinished: lessons A done, B not, C done gives true for B. isOtherUnitsFinished
        // is true when no unit with another id is unfinished.
        PcLessonHelper.reportAndLaunch(
            target.requireContext(),
            target, PcLaunchModel(
                lessonId = model.id,
                levelId = levelModel.id,
                unitId = levelResponse?.units?.get(unitIndex)?.id!!,
                title = model.name,
                localizedTitle = model.localizedName,
                levelIndex = levelModel.index,
                unitIndex = unitIndex,
                lessonIndex = position,
                sessionType = model.type.value,
                sessionKind = model.kind.value,
                isLastLessonOfUnit = levelResponse?.units?.get(unitIndex)?.lessons?.firstOrNull { !it.isFinished }?.id == model.id &&
                    levelResponse?.units?.get(unitIndex)?.lessons?.count { !it.isFinished } == 1,
                isOtherUnitsFinished = levelResponse?.units?.filter { it.id != levelResponse?.units?.
                get(unitIndex)?.id }?.firstOrNull {
                    !it.finished
                } == null,
                hasLearnedBefore = model.isFinished
            ), vh.itemView.parent as View
        ) {
            // The trailing block given to reportAndLaunch logs the tap, records and saves the
            // clicked lesson and redraws the list; when it runs is decided by reportAndLaunch.
            baseFragment.doUmsAction(
                "click_lesson",
                UmsParam("lesson_id", model.id)
            )
            mLessonPos.lastClickLessonId = model.id
            PremiumCourseLog.verbose(
                PcLevelLessonAdapter::class.java.simpleName,
                "clickPreOrSupportLesson $mLessonPos"
            )
            PcLessonCache.saveLessonPos(levelModel.index, mLessonPos)

            // A full redraw moves the highlight, which bindLessonTitle and bindKindLabel read from
            // lastClickLessonId, to the newly opened lesson.
            notifyDataSetChanged()
        }
    }

    /**
     * Kinds with no icon of their own get the listening icon.
     */
    private fun getKindIcon(kind: SessionKind.Enum): Int {
        when (kind) {
            SessionKind.Enum.LISTENING -> return R.drawable.ic_pc_lesson_listening
            SessionKind.Enum.VOCABULARY -> return R.drawable.ic_pc_lesson_vocabulary
            SessionKind.Enum.DIALOG -> return R.drawable.ic_pc_lesson_dialog
            SessionKind.Enum.READING -> return R.drawable.ic_pc_lesson_reading
            SessionKind.Enum.SPEAKING -> return R.drawable.ic_pc_lesson_speaking
            SessionKind.Enum.MATCHING -> return R.drawable.ic_pc_lesson_matching
            SessionKind.Enum.GRAMMAR -> return R.drawable.ic_pc_lesson_grammer
            SessionKind.Enum.LETTERS_AND_NUMBERS -> return R.drawable.ic_pc_lesson_letters_num
            SessionKind.Enum.LESSON_DICTATION -> return R.drawable.ic_pc_lesson_dictation
            SessionKind.Enum.VIDEO -> return R.drawable.ic_pc_lesson_video
            else -> return R.drawable.ic_pc_lesson_listening
        }
    }

    /**
     * Chooses the kind's selected background, with listening as fallback for unlisted kinds, and
     * tints it with the given color.
     */
    private fun getKindBackground(kind: SessionKind.Enum, color: Int): Drawable {
        var resId = R.drawable.bg_lesson_listening_select
        when (kind) {
            SessionKind.Enum.LISTENING -> resId = R.drawable.bg_lesson_listening_select
            SessionKind.Enum.VOCABULARY -> resId = R.drawable.bg_lesson_vocabulary_select
            SessionKind.Enum.DIALOG -> resId = R.drawable.bg_lesson_dialog_select
            SessionKind.Enum.READING -> resId = R.drawable.bg_lesson_reading_select
            SessionKind.Enum.SPEAKING -> resId = R.drawable.bg_lesson_speaking_select
            SessionKind.Enum.MATCHING -> resId = R.drawable.bg_lesson_matching_select
            SessionKind.Enum.GRAMMAR -> resId = R.drawable.bg_lesson_grammer_select
            SessionKind.Enum.LETTERS_AND_NUMBERS -> resId =
                    R.drawable.bg_lesson_letters_num_select
            SessionKind.Enum.LESSON_DICTATION -> resId =
                    R.drawable.bg_lesson_dictation_select
            SessionKind.Enum.VIDEO -> resId = R.drawable.bg_lesson_video_select
            else -> resId = R.drawable.bg_lesson_listening_select
        }
        val originDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), resId)
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource; the non-null assertion throws if the resource cannot be loaded.
        val drawable = DrawableCompat.wrap(originDrawable!!).mutate()
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    /**
     * Builds the report the host fragment receives before launch, flagging whether finishing this
     * lesson would finish its unit and whether that unit is the last unfinished one of the level.
     */
    private fun buildReportModel(model: PCLessonModel): PcLessonReportModel {
        // Holds the current unit's id despite its name, falling back to an empty string when the
        // unit or response is missing.
        val unitFinished = levelResponse?.units?.get(unitIndex)?.id ?: ""
        val isLastUnfinishedLesson = levelResponse?.units?.get(unitIndex)?.lessons?.filter {
            !it.isFinished
        }?.toList() ?: emptyList()

        // True when no lesson is unfinished or the only unfinished one is this lesson: one
        // unfinished lesson with this id gives true, two unfinished give false.
        val isLastUnfinishedLessonDone =
            isLastUnfinishedLesson.isEmpty() || (isLastUnfinishedLesson.size == 1 && isLastUnfinishedLesson[0].id == model.id)
        val isLastUnfinsihedUnit = levelResponse?.units?.filter {
            !it.finished
        }?.toList() ?: emptyList()

        // Same rule for units: true when none is unfinished or the only unfinished unit is the
        // current one.
        val isLastUnfinsihedUnitDone =
            isLastUnfinsihedUnit.isEmpty() || (isLastUnfinsihedUnit.size == 1 && isLastUnfinsihedUnit[0].id == unitFinished)
        // The constructor arguments are positional, so their order must match
        // PcLessonReportModel's declaration; the trailing 0 and empty sentence list are passed as
        // fixed values.
        return PcLessonReportModel(
            model,
            levelModel.index,
            unitIndex,
            isLastUnfinsihedUnitDone,
            isLastUnfinishedLessonDone,
            levelModel.id,
            levelResponse?.hasLevelTest ?: false,
            unitFinished,
            model.isFinished,
            0,
            emptyList<PcLessonSentenceModel>()
        )
    }

    /**
     * Types match getItemViewType: 1 builds the lesson holder, 2 the level-test holder, anything
     * else the default holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> PcLevelLessonVH(parent, baseFragment)
            2 -> LevelTestViewHolder(parent)
            else -> DefaultViewHolder(parent)
        }
    }

    /**
     * Records a tap from outside the row listener: a null position is ignored and a position
     * without an item throws at the assertion.
     */
    fun onLessonItemClick(position: Int?, view: View) {
        if (position == null) {
            return
        }
        val model = getItem(position)!!
        // learningLesson is set only when the recording-permission helper calls back, whereas
        // logging and saving below run right away, whatever happens with the permission.
        RecordPermissionHelper(baseFragment.mContext, view).whenReady {
            PcLessonCache.learningLesson =
                PcLessonLearningModel(
                    true,
                    model.kindName,
                    model.localizedName,
                    levelModel.index,
                    unitIndex,
                    position
                )
        }
        baseFragment.doUmsAction("click_lesson", UmsParam("lesson_id", model.id))
        mLessonPos.lastClickLessonId = model.id
        PremiumCourseLog.verbose(
            PcLevelLessonAdapter::class.java.simpleName,
            "clickPreOrSupportLesson $mLessonPos"
        )
        // Saves the updated position without redrawing, unlike the launch callback in openLesson,
        // so highlights refresh on the next bind.
        PcLessonCache.saveLessonPos(levelModel.index, mLessonPos)
    }

    companion object

}
