/*
 * Lets the user edit a study plan made of a daily study duration, the weekdays to study and a goal
 * level, then uploads it and closes the screen. onInitArguments fills the shared plan, scholarship
 * flag, current level and weekday selections. The init methods called from onViewCreated then read
 * that state to build the duration bar, weekday grid, level range view and submit button, so it
 * has to be ready before the view is created. Each user edit writes back into plan or weekdayItems
 * and calls refreshSubmitState, which recomputes the submit button and level hint. A default plan
 * or an active scholarship locks most controls, and the plan's allowed-change time keeps submit
 * disabled until it passes; submitPlan turns the edited state into an upload request and, on
 * success, stores the new duration goal and enables the study plan before finishing.
 */
package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.FlutterPrefs
import viewext.setDebouncedClickListener
import app.util4.DateUtils
import app.util4.HtmlUtils
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.center.model.SpUploadPlanRequestModel
import com.liulishuo.center.model.WeekDays
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.api.SPApi
import sp.binding.PremiumStudyPlanBinding
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.pc.PSLevel
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.ui.fragment.BaseBindingFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.widget.CustomTypefaceSpan
import com.liulishuo.ui.widget.OnLevelRangeChangedListener
import adapter.FrequencyAdapter
import model.WeekdayTime
import ui.spacing.SpacingDecoration
import app.util3.dpToPxInt
import com.liulishuo.ui.widget.LevelRangeView
import plugin.PluginRegistry

class SpPremiumPlanFragment : BaseBindingFragment<PremiumStudyPlanBinding>() {
    /**
     * Holds the plan being edited and is mutated in place by the controls. submitPlan reads it,
     * and when no plan is passed it stays a freshly built model.
     */
    private var plan = SpPlanResponseModel()
    /**
     * Set only when a plan is passed and a nonzero scholarship study time is stored. It is never
     * cleared afterwards, so it fixes the locked state for the fragment's lifetime.
     */
    private var scholarship: Boolean = false
    /**
     * The user's current level on a 1-based scale. It is compared with plan.goalLevelIndex + 1 to
     * decide whether the level hint shows.
     */
    private var currentLevel = 1

    /**
     * Sunday first, one entry per day, all unselected until onInitArguments marks the plan's days.
     * The frequency click handler indexes this list by adapter position, so the adapter's item
     * order must stay the same as this list. submitPlan also sends days in this order, whatever
     * order they were clicked in.
     */
    private val weekdayItems: ArrayList<WeekdayTime> = arrayListOf(
        WeekdayTime(WeekDays.SUN, false),
        WeekdayTime(WeekDays.MON, false),
        WeekdayTime(WeekDays.TUE, false),
        WeekdayTime(WeekDays.WED, false),
        WeekdayTime(WeekDays.THUR, false),
        WeekdayTime(WeekDays.FRI, false),
        WeekdayTime(WeekDays.SAT, false)
    )

    /**
     * Created in initFrequencyList, so nothing may touch it before onViewCreated has run.
     */
    private lateinit var frequencyAdapter: FrequencyAdapter

    override fun onInitArguments(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(arguments, savedInstanceState)
        // AbsBaseFragment passes the saved state first and the arguments second, so the parameter
        // named savedInstanceState holds the arguments set by newInstance; the plan is read there.
        val studyModel = savedInstanceState?.getParcelable<SpPlanResponseModel>("BUNDLE_STUDY_PLAN")
        // Stored in seconds with a default of 0, the same unit as studyDurationGoal. For example,
        // 1200 later becomes 20 minutes and seek bar progress 20.
        val dailyStudyTime = FlutterPrefs.getLong2("scholarship.daily_study_sec", 0)
        studyModel?.let {
            plan = it
            // A nonzero scholarship study time overrides the saved duration goal and turns on
            // scholarship mode, which locks the duration controls and the submit button. It only
            // applies when a plan is passed.
            if (dailyStudyTime != 0L) {
                plan.studyDurationGoal = (dailyStudyTime).toInt()
                scholarship = true
            }
        } ?: run {
            // With no plan passed, the default plan starts with five days preselected: Sunday and
            // Tuesday to Friday.
            plan.weekdays = arrayListOf(WeekDays.SUN, WeekDays.TUE, WeekDays.WED, WeekDays.THUR, WeekDays.FRI)
        }

        savedInstanceState?.let {
            // Bundle.getInt returns 0 when the key is absent, so arguments without a level give
            // level 0 rather than the initial 1.
            currentLevel = it.getInt("BUNDLE_CURRENT_LEVEL")
        }

        // Matches by enum name against the seven fixed entries, so unknown names are skipped and a
        // duplicate day only sets the same flag again.
        plan.weekdays?.forEach { weekdays ->
            weekdayItems.findLast { it.weekday.name == weekdays.name }?.isSelected = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTrack("me", "edit_study_plan")
    }

    /**
     * Order matters here. initDurationBar sets the chip labels before setDailyGoalMinutes compares
     * against them, and initSubmitButton runs last, so its enabled state and description are what
     * the page opens with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDurationBar()
        initFrequencyList()
        initLevelBar()
        refreshSubmitState()
        initSubmitButton()
    }

    private fun initFrequencyList() {
        // A default plan shows the grid read-only: the week label and day count are hidden and the
        // adapter is made unselectable.
        binding?.mineDailyFrequencyView?.tvDailyFrequency?.isEnabled = !plan.isDefault
        binding?.mineDailyFrequencyView?.cftvDailyFrequencyWeek?.visibility = if (!plan.isDefault) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding?.mineDailyFrequencyView?.cftvDailyFrequencyWeek?.isSelected = !plan.isDefault
        binding?.mineDailyFrequencyView?.tvDailyFrequencyDays?.visibility = if (!plan.isDefault) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The count comes from weekdayItems, so it reflects the days marked in onInitArguments;
        // for the five preset days of a new plan it shows 5.
        binding?.mineDailyFrequencyView?.tvDailyFrequencyDays?.text =
            AppContextHolder.formatString(
                R.string.sp_study_plan_daily_goal_days,
                weekdayItems.count { it.isSelected }.toString()
            )
        // Four columns place the seven days in two rows, four and then three.
        binding?.mineDailyFrequencyView?.rvDailyFrequency?.layoutManager =
            StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        frequencyAdapter = FrequencyAdapter(mContext).apply {
            setSelectable(plan.isDefault.not())
        }
        frequencyAdapter.addItems(weekdayItems)
        binding?.mineDailyFrequencyView?.rvDailyFrequency?.adapter = frequencyAdapter
        binding?.mineDailyFrequencyView?.rvDailyFrequency?.addItemDecoration(SpacingDecoration(4.dpToPxInt()))

        frequencyAdapter.setClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(i: Int, view: View?) {
                // This guard repeats the adapter's unselectable setting, so a default plan never
                // changes its days even if a click gets through.
                if (plan.isDefault) {
                    return
                }
                val weekdayTime = weekdayItems[i]
                weekdayTime.isSelected = weekdayTime.isSelected.not()
                binding?.mineDailyFrequencyView?.tvDailyFrequencyDays?.text =
                    AppContextHolder.formatString(
                        R.string.sp_study_plan_daily_goal_days,
                        weekdayItems.count { it.isSelected }.toString()
                    )
                // Unselecting the last day disables submit here, unless scholarship mode is on.
                refreshSubmitState()
                frequencyAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initDurationBar() {
        // Scholarship mode locks the duration the same way a default plan does, so the stored
        // scholarship time cannot be changed.
        binding?.mineDailyGoalView?.tvDailyGoalMinute?.isEnabled = !plan.isDefault && !scholarship
        binding?.mineDailyGoalView?.tvDailyGoalMinute?.isSelected = !plan.isDefault && !scholarship
        binding?.mineDailyGoalView?.cftvDailyGoalDay?.isEnabled = !plan.isDefault && !scholarship
        // The bar only uses four steps: progress 0, 20, 40 and 60 stand for 15, 20, 30 and 60
        // minutes.
        binding?.mineDailyGoalView?.seekbarStudyPlan?.max = 60

        // In scholarship mode no listeners are attached to the bar or the preset chips, so the
        // duration can't change.
        if (!scholarship) {
            binding?.mineDailyGoalView?.seekbarStudyPlan?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
                // The goal is applied only when the drag ends. Releasing at 35 snaps the bar to 40
                // and sets 30 minutes.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    setDurationFromProgress(seekBar.progress)
                    refreshSubmitState()
                }
            })
        }
        binding?.mineDailyGoalView?.tvDailyGoal15min?.run {
            text = AppContextHolder.formatString(R.string.sp_study_plan_daily_goal_min, "15")
            if (!scholarship) {
                setOnClickListener {
                    // Progress 10 falls in the 0..10 step, which resets the bar to 0 and sets 15
                    // minutes.
                    setDurationFromProgress(10)
                    refreshSubmitState()
                }
            }
        }
        binding?.mineDailyGoalView?.tvDailyGoal20min?.run {
            text = AppContextHolder.formatString(R.string.sp_study_plan_daily_goal_min, "20")
            if (!scholarship) {
                setOnClickListener {
                    setDurationFromProgress(20)
                    refreshSubmitState()
                }
            }
        }
        binding?.mineDailyGoalView?.tvDailyGoal30min?.run {
            text = AppContextHolder.formatString(R.string.sp_study_plan_daily_goal_min, "30")
            if (!scholarship) {
                setOnClickListener {
                    // Progress 40 falls in the 30..49 step, which sets 30 minutes.
                    setDurationFromProgress(40)
                    refreshSubmitState()
                }
            }
        }
        binding?.mineDailyGoalView?.tvDailyGoal60min?.run {
            text = AppContextHolder.formatString(R.string.sp_study_plan_daily_goal_min, "60")
            if (!scholarship) {
                setOnClickListener {
                    setDurationFromProgress(60)
                    refreshSubmitState()
                }
            }
        }
        // Converts seconds to whole minutes, and setDailyGoalMinutes writes minutes * 60 back. So
        // 1830 seconds becomes 30 minutes and is stored as 1800. A value that is not a preset,
        // such as 25 minutes, leaves the bar where it is and selects no chip.
        val duration = plan.studyDurationGoal / 60
        syncSeekBar(duration)
        setDailyGoalMinutes(duration)
    }

    private fun initSubmitButton() {
        // studyPlanAllowChangeAt is in epoch seconds, so now is taken in seconds too. It is
        // multiplied by 1000 below for the millisecond day count.
        val now = System.currentTimeMillis() / 1000
        // At exactly the allowed second the plan still counts as locked. refreshSubmitState uses
        // the opposite comparison, so both treat that second the same way.
        if (plan.studyPlanAllowChangeAt < now) {
            binding?.tvStudyPlanSubmit?.isEnabled = true
            binding?.tvStudyPlanSubmit?.setDebouncedClickListener {
                submitPlan()
            }
            binding?.tvStudyPlanDesc?.text = AppContextHolder.getString(R.string.sp_study_plan_modify_desc)
        } else {
            binding?.tvStudyPlanSubmit?.isEnabled = false
            val beforeModifyDay = DateUtils.daysBetween(System.currentTimeMillis(), plan.studyPlanAllowChangeAt * 1000L)
            binding?.tvStudyPlanDesc?.text = AppContextHolder.formatString(
                R.string.sp_study_plan_unmodify_desc,
                beforeModifyDay.toString()
            )
        }
        // These later checks override the branch above. A default plan keeps submit off, and a
        // scholarship also replaces the description with its own tip.
        if (plan.isDefault) {
            binding?.tvStudyPlanSubmit?.isEnabled = false
        }
        if (scholarship) {
            binding?.tvStudyPlanSubmit?.isEnabled = false
            binding?.tvStudyPlanDesc?.text = AppContextHolder.getString(R.string.study_plan_scholarship_tip)
        }
    }

    /**
     * Maps a 1-based level to its display name. Any other value, including 0, falls back to the
     * beginner name.
     */
    private fun getPsLevelName(level: Int): String {
        return getString(
            when (level) {
                1 -> {
                    R.string.ps_presale_levels_beginner
                }

                2 -> {
                    R.string.ps_presale_levels_intermediate
                }

                3 -> {
                    R.string.ps_presale_levels_advanced
                }

                4 -> {
                    R.string.ps_presale_levels_native
                }

                else -> {
                    R.string.ps_presale_levels_beginner
                }
            }
        )
    }

    private fun initLevelBar() {
        // English users get levelChooseView and everyone else gets psLevelChooseView. Both getters
        // below pick by the same flag, so they always return the same view.
        getLevelRangeView()?.setStarPositionLevel(currentLevel)
        getLevelLayout()?.visibility = View.VISIBLE
        binding?.mineDailyGoalView?.tvDailyGoal?.isEnabled = !plan.isDefault && !scholarship
        binding?.mineGoalLevelView?.tvGoalLevel?.isEnabled = !plan.isDefault
        getLevelLayout()?.isEnabled = !plan.isDefault
        binding?.mineDailyGoalView?.seekbarStudyPlan?.isEnabled = !plan.isDefault && !scholarship
        // The progress drawable is swapped as well, so a locked bar also looks disabled.
        binding?.mineDailyGoalView?.seekbarStudyPlan?.progressDrawable = ContextCompat.getDrawable(mContext, if (!plan.isDefault && !scholarship) R.drawable.sp_bg_seekbar else R.drawable.sp_bg_seekbar_disable)
        if (plan.isDefault) {
            getLevelRangeView()?.setSelectedLevelRange(0, 0, 0)
        } else {
            if (UserHelper.getUser().isEnglish) {
                // goalLevelIndex and originalLevelIndex are 0-based, and the view takes 1-based
                // levels, so index 2 is shown as level 3.
                getLevelRangeView()?.setSelectedLevelRange(
                    plan.originalLevelIndex + 1,
                    plan.goalLevelIndex + 1,
                    1
                )
            } else {
                // PS level ordinals are clamped to at least 1, so an ordinal of 0 is drawn at
                // level 1.
                getLevelRangeView()?.setSelectedLevelRange(
                    plan.originalPsLevel.ordinal.coerceAtLeast(1),
                    plan.goalPsLevel.ordinal.coerceAtLeast(1),
                    0
                )
            }
        }

        getLevelRangeView()?.setOnLevelRangeChangedListener(object : OnLevelRangeChangedListener {
            override fun onLevelRangeChanged(start: Int, end: Int) {
                // Only the end of the range is kept, converted back to a 0-based index; end 3
                // stores 2. For non-English users submitPlan turns it back into a PSLevel from
                // index + 1.
                plan.goalLevelIndex = end - 1
                refreshSubmitState()
            }
        })
    }

    private fun refreshSubmitState() {
        val hasSelectedDay = weekdayItems.any { it.isSelected }
        // In scholarship mode the button state set by initSubmitButton is left alone.
        if (!scholarship) {
            binding?.tvStudyPlanSubmit?.isEnabled = hasSelectedDay
        }
        if (hasSelectedDay) {
            // The hint shows only when the goal is above the current level. With currentLevel 2
            // and goalLevelIndex 2, goal 3 > 2 shows it, and a default plan always hides it.
            binding?.mineGoalLevelView?.tvGoalLevelDesc?.visibility = if (currentLevel < plan.goalLevelIndex + 1 && !plan.isDefault) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            val span = HtmlUtils.fromHtml(
                if (UserHelper.getUser().isEnglish) {
                    AppContextHolder.formatString(R.string.sp_study_plan_level_desc, currentLevel.toString(), (plan.goalLevelIndex + 1).toString())
                } else {
                    // For non-English users both values are shown as level names from
                    // getPsLevelName instead of numbers.
                    AppContextHolder.formatString(
                        R.string.sp_study_plan_level_desc_es,
                        if (UserHelper.getUser().isEnglish) {
                            currentLevel.toString()
                        } else {
                            getPsLevelName(currentLevel)
                        },
                        if (UserHelper.getUser().isEnglish) {
                            (plan.goalLevelIndex + 1).toString()
                        } else {
                            getPsLevelName(plan.goalLevelIndex + 1)
                        }
                    )
                }
            ) as Spannable
            val styleFile = FontUtils.getTypeface(AppContextHolder.getString(R.string.font_gilroy_bold), mContext)
            val spanArray = span.getSpans(0, span.length, ForegroundColorSpan::class.java)
            // Colored parts of the description are also drawn in the bold font
            spanArray.forEach { fontSpan ->
                span.setSpan(CustomTypefaceSpan(styleFile), span.getSpanStart(fontSpan), span.getSpanEnd(fontSpan), span.getSpanFlags(fontSpan))
            }
            binding?.mineGoalLevelView?.tvGoalLevelDesc?.text = span
        } else {
            binding?.mineGoalLevelView?.tvGoalLevelDesc?.visibility = View.INVISIBLE
        }
        // The lock window is applied last, so a day selection can't enable submit before the
        // allowed time.
        if (plan.studyPlanAllowChangeAt > System.currentTimeMillis() / 1000) {
            binding?.tvStudyPlanSubmit?.isEnabled = false
        }
    }

    private fun syncSeekBar(duration: Int) {
        // A default plan always shows the bar at its start, whatever duration it holds.
        if (plan.isDefault) {
            binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 0
            return
        }
        // Only the four preset minute values move the bar. Any other value leaves the progress
        // unchanged.
        when (duration) {
            15 -> binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 0
            20 -> binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 20
            30 -> binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 40
            60 -> binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 60
        }
    }

    // Snaps the seek bar to the preset step matching the progress and applies its goal
    private fun setDurationFromProgress(progress: Int) {
        // The ranges together cover the bar's whole 0 to 60 range, so every release lands on one
        // of the four steps.
        when (progress) {
            in 0..10 -> {
                binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 0
                setDailyGoalMinutes(15)
            }
            in 11..29 -> {
                binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 20
                setDailyGoalMinutes(20)
            }
            in 30..49 -> {
                binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 40
                setDailyGoalMinutes(30)
            }
            in 50..60 -> {
                binding?.mineDailyGoalView?.seekbarStudyPlan?.progress = 60
                setDailyGoalMinutes(60)
            }
        }
    }

    private fun setDailyGoalMinutes(minutes: Int) {
        // Stores seconds, the unit the plan and the upload use. 20 minutes becomes 1200.
        plan.studyDurationGoal = minutes * 60
        val currentText = AppContextHolder.formatString(R.string.sp_study_plan_daily_goal_min, minutes.toString())
        binding?.mineDailyGoalView?.tvDailyGoalMinute?.text = currentText

        if (!scholarship) {
            binding?.mineDailyGoalView?.tvDailyGoalMinute?.isEnabled = !plan.isDefault
            // A chip is marked selected when its label equals the formatted goal text, both built
            // from the same string resource. So 30 minutes selects only the 30 chip, and 25
            // selects none.
            binding?.mineDailyGoalView?.tvDailyGoal15min?.isSelected = binding?.mineDailyGoalView?.tvDailyGoal15min?.text.toString() == currentText
            binding?.mineDailyGoalView?.tvDailyGoal15min?.isEnabled = !plan.isDefault
            binding?.mineDailyGoalView?.tvDailyGoal20min?.isSelected = binding?.mineDailyGoalView?.tvDailyGoal20min?.text.toString() == currentText
            binding?.mineDailyGoalView?.tvDailyGoal20min?.isEnabled = !plan.isDefault
            binding?.mineDailyGoalView?.tvDailyGoal30min?.isSelected = binding?.mineDailyGoalView?.tvDailyGoal30min?.text.toString() == currentText
            binding?.mineDailyGoalView?.tvDailyGoal30min?.isEnabled = !plan.isDefault
            binding?.mineDailyGoalView?.tvDailyGoal60min?.isSelected = binding?.mineDailyGoalView?.tvDailyGoal60min?.text.toString() == currentText
            binding?.mineDailyGoalView?.tvDailyGoal60min?.isEnabled = !plan.isDefault
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PremiumStudyPlanBinding.inflate(inflater, container, false)

    private fun getLevelRangeView(): LevelRangeView? = if (UserHelper.getUser().isEnglish) {
        binding?.mineGoalLevelView?.levelChooseView
    } else {
        binding?.mineGoalLevelView?.psLevelChooseView
    }

    private fun getLevelLayout(): View? = if (UserHelper.getUser().isEnglish) {
        binding?.mineGoalLevelView?.levelChooseView
    } else {
        binding?.mineGoalLevelView?.psLevelChooseView
    }

    /**
     * Builds the request from the edited state and uploads it; only a successful response leaves
     * the page.
     */
    private fun submitPlan() {
        val weekdays = mutableListOf<WeekDays>()
        weekdayItems.forEach {
            if (it.isSelected) {
                weekdays += it.weekday
            }
        }
        val d = SpUploadPlanRequestModel()
        // English users send the 0-based goal index. Everyone else sends a PSLevel built from
        // index + 1, so each request carries only one of the two level fields.
        if (UserHelper.getUser().isEnglish) {
            d.goalLevelIndex = plan.goalLevelIndex
        }
        d.studyDurationGoal = plan.studyDurationGoal
        d.weekdays = weekdays.toList()
        if (UserHelper.getUser().isEnglish.not()) {
            d.goalPsLevel = PSLevel.valueOf(plan.goalLevelIndex + 1)
        }
        addDisposable(
            SPApi.uploadPlan(d)
                .observeOn(RxSchedulers.applySchedulers())
                .subscribeWith(object : ErrorToastObserver<BaseResponseModel>() {
                    override fun onSuccess(t: BaseResponseModel) {
                        super.onSuccess(t)
                        // The tracked values are the goal in minutes, the number of selected days
                        // and the 1-based goal level.
                        doUmsAction(
                            "click_submit",
                            mapOf(
                                "pg_status" to "1",
                                "dailygoal" to (d.studyDurationGoal / 60).toString(),
                                "frequency" to d.weekdays.size.toString(),
                                "levelgoal" to (plan.goalLevelIndex + 1).toString()
                            )
                        )
                        // Stores the uploaded goal in seconds and marks it as fetched.
                        SettingsSyncManager.instance.setDurationGoal(d.studyDurationGoal)
                        SettingsSyncManager.instance.setFetchedDurationGoal(true)
                        PluginRegistry.getStudyPlan().setStudyPlanEnabled(true)
                        // Finishes mContext, closing the screen after a successful upload.
                        mContext.finish()
                    }
                })
        )
    }

    companion object {
        fun newInstance(args: Bundle?): SpPremiumPlanFragment {
            // The arguments set here are stored on the fragment, and onInitArguments reads the plan
            // from them.
            return SpPremiumPlanFragment().also {
                it.arguments = args
            }
        }
    }
}
