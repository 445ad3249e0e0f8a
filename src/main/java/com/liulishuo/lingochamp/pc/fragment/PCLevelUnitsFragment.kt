/*
 * Shows one course level as a star map: a pager of unit stars above a list of the selected unit's
 * lessons, plus a recommendation bar for that unit. onInitArguments picks the level from
 * PcLevelListCache, and loadData derives cachePos (status, unlocked unit, last clicked lesson)
 * from the PCLevelResponseModel handed to newInstance, then saves it through PcLessonCache.
 * onLazyInit wires the views and both adapters and schedules setViewWithData. Each onResume
 * reloads cachePos and, when shouldGoNext was set by a finished lesson, updateViewWithGoNext marks
 * progress in the in-memory model and animates to the next lesson, unit, level test or level end.
 * EventBus handlers, registered from onCreate to onDestroy, keep lessonReportModel, the star count
 * and the cached learning lesson current.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import api.ApiManager
import app.account.AccountModule
import app.animation.EmptyAnimatorListener
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import app.ui.DensityUtils
import app.ui.GradientDrawableHelper
import app.util3.ViewHelper
import app.util3.dpToPxF
import app.util3.setDebouncedClickListener
import com.google.android.material.appbar.AppBarLayout
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.FeatureSummaryModel
import com.liulishuo.center.model.MCRecomResModel
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.center.model.UserMCStatus
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.core_course.SessionKind
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.activity.PcLessonCatalogActivity
import com.liulishuo.lingochamp.pc.adapter.PcLevelLessonAdapter
import com.liulishuo.lingochamp.pc.adapter.PcStarPagerAdapter
import com.liulishuo.lingochamp.pc.adapter.openLevelLessonPremium
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PcLTResultResponseModel
import com.liulishuo.lingochamp.pc.model.PcLessonPos
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.widget.BitmapOverlayTransition
import com.liulishuo.lingochamp.pc.widget.IndicatorItem
import com.liulishuo.lingochamp.pc.widget.LevelSelectDialog
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import com.liulishuo.lingochamp.pc.widget.PcLessonUnlockGuideDialog
import com.liulishuo.lingochamp.pc.widget.StarPagerIndicator
import com.liulishuo.lingochamp.pc.widget.WrapHeightViewPager
import com.liulishuo.lingochamp.ui.widget.UnitStarLayout
import com.liulishuo.model.pc.PCUIConfigModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.RoundImageView
import course.model.LessonKey
import course.model.LevelTestFinishedEvent
import course.model.LessonCompletedEvent
import course.model.RecommendedUnit
import events.LessonReportEvent
import events.LevelTestRetryEvent
import events.ViewRefreshEvent
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plugin.PluginRegistry
import ui.sticky.StickyHeaderDecoration
import ums.UmsParam
import java.util.concurrent.TimeUnit

class PCLevelUnitsFragment : BaseFragment() {

    /**
     * Builds the fragment with the response model stored in a field rather than in the arguments
     * bundle, so an instance created any other way reaches loadData with it null and finishes its
     * host activity.
     */
    companion object {
        fun newInstance(bundle: Bundle?, levelResponseModel: PCLevelResponseModel): PCLevelUnitsFragment {
            val fragment = PCLevelUnitsFragment()
            fragment.arguments = bundle
            fragment.levelResponseModel = levelResponseModel
            PremiumCourseLog.debug("PCLevelUnitsFragment", "onNewIntent $fragment")
            return fragment
        }
    }

    /**
     * Assigned only in onInitArguments; when no level matches, the activity is finished and this
     * stays uninitialized, which onLazyInit checks before touching any view.
     */
    internal lateinit var levelModel: PCLevelModel
    private var levelResponseModel: PCLevelResponseModel? = null
    /**
     * Position state for this level, handed to both adapter constructors and written back with
     * PcLessonCache.saveLessonPos after each change, so the order of mutation and save matters.
     */
    private lateinit var cachePos: PcLessonPos
    /**
     * Stars earned but not yet animated: onStarUpdate adds to it, startStarAnimSet resets it to 0,
     * and playStarAnim does nothing while it is 0.
     */
    private var starCount = 0
    /**
     * One-shot flag from the arguments; setViewWithData uses it to open the unlocked unit and then
     * clears it.
     */
    private var switchLevel = false
    /**
     * One-shot flag from the arguments; it keeps loadData from resetting the last clicked unit on
     * a finished level and makes setViewWithData open that unit, then setViewWithData clears it.
     */
    private var specifyUnit = false

    /**
     * When true, the position passed in the arguments overrides the cached last-click values in
     * loadData; it is also forced on when the user has no PC interest.
     */
    private var fromRsp = false


    /**
     * Recommendations indexed by unit index; refreshMasterView reads it and onMCRecommend replaces
     * single entries.
     */
    private var recomResModel: MCRecomResModel? = null
    /**
     * Unit whose lessons are shown, or -1 while the level test card is shown, in which case
     * RecommendedUnit events are ignored.
     */
    private var selectedUnitIndex = 0
    /**
     * Starts true so the first onResume fetches the level test result; a finished level test sets
     * it again, so the fetch waits for the next resume.
     */
    private var needLevelRefresh = true
    private var ltResultModel: PcLTResultResponseModel? = null

    /**
     * Fetches the level test result for a level; on success both adapters and ltResultModel get
     * it, and on error all three are set to null so none keeps a stale result.
     */
    private fun fetchLtResult(levelIndex: Int) {
        addDisposable(ApiManager.instance.create(PCApi::class.java, ApiExecutionType.RxJava2)
                .getLtResult(levelIndex)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(object : ErrorToastObserver<PcLTResultResponseModel>(false) {
                    override fun onSuccess(data: PcLTResultResponseModel) {
                        super.onSuccess(data)
                        lessonAdapter?.ltResult = data
                        unitPagerAdapter?.onLevelTestResult(data)
                        ltResultModel = data
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        lessonAdapter?.ltResult = null
                        unitPagerAdapter?.onLevelTestResult(null)
                        ltResultModel = null
                    }
                }))
    }

    /**
     * Maps the cached learning lesson to a lesson id in this level, returning "" unless the model
     * belongs to this level and both indices are in range. Example: levelIndex matches, unitIndex
     * 1 of 3 units, lessonIndex 4 of a 4-lesson unit gives "", since 4 is outside 0 until 4. The
     * level test model built in onLessonFinish has unit index -1 and so also yields "".
     */
    private fun lessonIdOf(model: PcLessonLearningModel?): String {
        if (model != null
                && model.levelIndex == levelModel.index
                && model.unitIndex >= 0
                && model.unitIndex < levelResponseModel?.units?.size ?: 0) {
            val unit = levelResponseModel?.units?.get(model.unitIndex)
            if (unit != null && model.lessonIndex in 0 until unit.lessons.size) {
                return unit.lessons[model.lessonIndex].id
            }
        }
        return ""
    }

    /**
     * Creates the star pager adapter with two callbacks: a unit star click shows that unit's
     * lessons with animation, and a level test star click shows the level test card and logs
     * whether it is open.
     */
    private fun initStarViewPager() {
        unitPagerAdapter = PcStarPagerAdapter(
            requireContext(),
            levelModel.index,
            cachePos,
            { index ->
                showUnitLessons(index, animStar = true, force = false)
                doUmsAction("click_unit_point", UmsParam("unit", "${index + 1}"))
            },
            {
                showLevelTestUnit()
                // The test counts as open only when the level's stars reach the value
                // getColorShade returns for this level index and the level is no longer in
                // LEARNING. Example: status LEVEL_TEST, 30 stars against 40 gives locked true and
                // "no_enough_star"; with 40 stars it gives "ready_to_start".
                val levelStars = levelResponseModel?.stars ?: 0
                val canLearnLevelTest = levelStars >= PcLessonHelper.getColorShade(levelModel.index)
                val locked = if (cachePos.status == LevelStatus.LEARNING) true else !canLearnLevelTest
                val level_test_status = when (cachePos.status) {
                    LevelStatus.LEARNING -> "unfinished_course"
                    LevelStatus.LEVEL_TEST -> if (canLearnLevelTest) "ready_to_start" else "no_enough_star"
                    LevelStatus.COMPLETED -> "complete"
                }
                doUmsAction("click_level_test_point", UmsParam("is_unlock", "${!locked}"))
                doUmsAction("show_level_test", UmsParam("level_test_status", level_test_status))
            })
        view?.findViewById<WrapHeightViewPager>(R.id.pc_units_viewpager)?.apply {
            adapter = unitPagerAdapter
            // Keeps the indicator and the checked star in step with the page the user swipes to;
            // the adapter was assigned just above, so the non-null assertion holds here.
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    view?.findViewById<StarPagerIndicator>(R.id.pc_units_indicator)?.setIndicator(position)
                    unitPagerAdapter!!.updateStarChecked(position, false, cachePos.unlockUnitIndex, false,
                            levelResponseModel?.hasLevelTest ?: false)
                }
            })
        }
    }

    private var lessonAdapter: PcLevelLessonAdapter? = null

    /**
     * Creates the lesson list adapter over the same levelModel and cachePos as the star pager,
     * then asynchronously loads the feature summary to decide whether the level test entrance is
     * enabled.
     */
    private fun initLessonList() {
        lessonAdapter = PcLevelLessonAdapter(this@PCLevelUnitsFragment, levelModel, cachePos)
        view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.apply {
            adapter = lessonAdapter
            layoutManager = LinearLayoutManager(this@PCLevelUnitsFragment.context)
            addDisposable(
                FeatureSummaryCache.fetchSummary()
                    .subscribeOn(RxSchedulers.computation())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribeWith(object : ErrorToastObserver<FeatureSummaryModel>() {
                        // Only item 0 is redrawn, as that is the row this flag changes in the
                        // adapter.
                        override fun onSuccess(data: FeatureSummaryModel) {
                            lessonAdapter?.apply {
                                levelTestEnabled = data.pcGlossaryEntrance
                                notifyItemChanged(0)
                            }
                        }
                    }))
            // The sticky header decoration is added both as decoration and as touch listener so
            // the pinned header drawn over the list also receives taps.
            val decoration = StickyHeaderDecoration(this)
            addItemDecoration(decoration)
            addOnItemTouchListener(decoration)
        }
    }

    /**
     * Redraws without animation, so setViewWithData picks the unit from switchLevel or the cached
     * learning lesson instead of the last clicked unit.
     */
    private fun refreshUnitsDelayed() {
        setViewWithData(animate = false)
    }

    /**
     * Opens the lesson catalog for the current response and logs the star total with whether this
     * level's unlock guide flag is set in AccountModule.
     */
    private fun onLevelStarClick(view: View) {
        levelResponseModel?.let { model ->
            PcLessonCatalogActivity.launch(mContext, model)
            doUmsAction("click_total_stars", mapOf("stars" to model.stars.toString()
                    , "is_guide_shown" to AccountModule.instance
                .getBoolean("pc.object.level_unlock_guide${levelModel.index}").toString())
            )
        }
    }

    /**
     * Moves and scales the level title as the app bar collapses. verticalOffset runs from 0 when
     * expanded to -(appBar height - toolbar height), so progress goes from 0 to -1. Example:
     * height 300, toolbar 100, offset -100 gives progress -0.5, translationX = -0.5 * resultWidth
     * and scale 1.25; the back button hides only once progress drops below -0.5.
     */
    private fun onAppBarOffsetChanged(toolBarHeight: Int, appBarLayout: AppBarLayout, verticalOffset: Int) {
        val levelNameTv = view?.findViewById<CustomFontTextView>(R.id.level_name_tv) ?: return
        val resultWidth = ((DensityUtils.screenWidth() / 2) - (levelNameTv.width / 2) - 40.dpToPxF())
        val progress = verticalOffset / (appBarLayout.height - toolBarHeight).toFloat()
        levelNameTv.translationX = resultWidth * progress
        val scale = 1 + progress * -0.5f
        levelNameTv.scaleX = scale
        levelNameTv.scaleY = scale
        if (progress < -0.5f) {
            view?.findViewById<ImageButton>(R.id.pc_units_back_iv)?.visibility = View.INVISIBLE
        } else {
            view?.findViewById<ImageButton>(R.id.pc_units_back_iv)?.visibility = View.VISIBLE
        }
    }


    override fun getStatusBarColor(): Int {
        return Color.parseColor(levelModel.uiConfig.bgEndColor)
    }

    /**
     * Must be set by updateLessonReportModel or a LessonReportEvent before onLessonFinish or
     * onStarUpdate run, since both read it and a lateinit property throws when read unset.
     */
    lateinit var lessonReportModel: PcLessonReportModel
    /**
     * Null until the first onResume, so the lesson list is redrawn only on a false-to-true change
     * of PC interest between two resumes.
     */
    private var wasUnlocked: Boolean? = null
    private var savedLessonPos: PcLessonPos? = null

    /**
     * True when a later level than this one is already unlocked; loadData then treats every unit
     * as unlocked and updateViewWithGoNext takes its lastClickUnitIndex branch.
     */
    private var levelAheadOfUnlock = false

    /**
     * Reads the level index, flags and saved position from the arguments, then resolves the level
     * model. Without any PC interest it always shows level 0 with an empty saved position and
     * fromRsp on. If no single level in the cache has that index, the host activity is finished
     * and nothing else runs.
     */
    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        var levelIndex = arguments?.getInt("level_index")
        switchLevel = arguments?.getBoolean("switch_level")!!
        specifyUnit = arguments.getBoolean("specify_unit")
        fromRsp = arguments.getBoolean("from_rsp")
        savedLessonPos = arguments.getSerializable("pc_lesson_pos") as PcLessonPos?
        if (!PremiumInterestHelper.hasAnyPCInterest()) {
            levelIndex = 0
            fromRsp = true
            savedLessonPos = PcLessonPos()
        }
        levelModel = PcLevelListCache.instance.levelList
                .singleOrNull { levelIndex != null && it.index == levelIndex } ?: let {
            getHostActivity().finish()
            return
        }
        setPageTrack("premium", "stars_map", UmsParam("level", (levelModel.index + 1).toString()),
                UmsParam("source", arguments.getString("source"))
        )
        // Falls back to a fresh position when this level has nothing cached yet.
        cachePos = PcLessonCache.getLessonPos(levelModel.index) ?: PcLessonPos()
        // Needs at least one unlocked level in the list, as last throws otherwise. Example: levels
        // 0 to 3 unlocked and this is level 1 gives levelAheadOfUnlock true.
        val currentUnlockLevelIndex = PcLevelListCache.instance.levelList.last { it.unlocked }.index
        levelAheadOfUnlock = currentUnlockLevelIndex > levelModel.index
        loadData()
    }

    /**
     * Derives cachePos from the response: the unlocked unit, the lesson to continue, and the level
     * status, then saves it. Example: units finished [true, true, false, false] give the third
     * unit's index as unlockUnitIndex; all finished gives lastIndex, and so does
     * levelAheadOfUnlock.
     */
    private fun loadData() {
        val levelResponse = levelResponseModel
        if (levelResponse == null) {
            getHostActivity().finish()
            return
        }
        PremiumCourseLog.debug(this, "levelResponse is $levelResponse")
        cachePos.normalLessonId = levelResponse.getNormalLessonId()
        cachePos.unlockUnitIndex = levelResponse.units.firstOrNull { !it.finished }?.index ?: levelResponse.units.lastIndex
        if (levelAheadOfUnlock) {
            cachePos.unlockUnitIndex = levelResponse.units.lastIndex
        }
        val allLevelUnitsFinished = levelResponse.units.firstOrNull { !it.finished } == null
        // The cached learning lesson sets the last clicked lesson only when it lies in this level;
        // the fromRsp block below runs after it, so a saved position from the arguments wins.
        PcLessonCache.getLearningLesson().let {
            lessonIdOf(it).takeIf { it.isNotEmpty() }?.let {
                cachePos.lastClickLessonId = it
            }
        }
        if (fromRsp) {
            savedLessonPos?.let {
                cachePos.lastClickLessonId = it.lastClickLessonId
                cachePos.lastClickUnitIndex = it.lastClickUnitIndex
                cachePos.lastClickLevelTestFlag = it.lastClickLevelTestFlag
            }
        }
        // A finished level returns to unit 0 unless a unit was asked for, and drops the level test
        // selection. An unfinished level is LEVEL_TEST only when all units are finished and the
        // level has a test; otherwise it is LEARNING.
        if (levelResponse.finished) {
            cachePos.status = LevelStatus.COMPLETED
            if (!specifyUnit) {
                cachePos.lastClickUnitIndex = 0
            }
            cachePos.lastClickLevelTestFlag = false
        } else {
            cachePos.status = if (allLevelUnitsFinished && levelResponse.hasLevelTest) {
                LevelStatus.LEVEL_TEST
            } else {
                LevelStatus.LEARNING
            }
        }
        PremiumCourseLog.debug(this, "laoddata status:${cachePos.status}")

        PremiumCourseLog.debug(this, "loadData normalLessonId: ${cachePos.normalLessonId} unlockUnitIndex:${cachePos.unlockUnitIndex}")
        // The star total is stored under a preference key as well, for readers outside this
        // fragment.
        AdminConfig.instance.put("pc.int.level_star_count", levelResponse.stars)
        PremiumCourseLog.debug(this, "laoddata level star: ${levelResponse.stars}")
        levelResponseModel = levelResponse
        levelResponse.checkIndexSafe(cachePos)
        // The state is saved after checkIndexSafe runs on it.
        PcLessonCache.saveLessonPos(levelModel.index, cachePos)
        doUmsAction("updateApi", mapOf("normalLessonId" to cachePos.normalLessonId, "unlockUnitIndex" to cachePos.unlockUnitIndex.toString()))
    }

    /**
     * Stays true until one fetch succeeds, so every onResume retries after a failure and stops
     * fetching once data has arrived.
     */
    private var recomLoadable = true

    private fun fetchRecommend() {
        if (!recomLoadable) {
            return
        }
        addDisposable(PCApi.api.getRecommendMasterClasses(levelModel.id)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(object : ErrorToastObserver<MCRecomResModel>(false) {
                    // Redraws the bar for whichever unit is selected when the response arrives,
                    // which may differ from the unit at request time.
                    override fun onSuccess(data: MCRecomResModel) {
                        super.onSuccess(data)
                        recomLoadable = false
                        recomResModel = data
                        refreshMasterView(selectedUnitIndex)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        recomLoadable = true
                    }
                }))
    }

    /**
     * Replaces the lesson list with the given lessons for one unit and shows or hides the unit
     * lock. It expects a non-empty list, as the last lesson is read to be the highlighted one.
     * With animLessonCard a delayed transition runs over the coordinator, and the bitmap overlay
     * animates only when the card group was already visible, so a first show is not overlaid.
     */
    private fun refreshLessons(
        lessons: List<PCLessonModel>,
        unitIndex: Int,
        animLessonCard: Boolean,
        highlightEnabled: Boolean
    ) {
        if (animLessonCard) {
            val bitmapTransition = BitmapOverlayTransition()
            bitmapTransition.setOverlayRoot(view?.findViewById<FrameLayout>(R.id.fl_scene_root)!!)
            bitmapTransition.setAnimateEnabled(view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility == View.VISIBLE)
            bitmapTransition.withDelay(view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)!!, 100)
            TransitionManager.beginDelayedTransition(view?.findViewById<CoordinatorLayout>(R.id.pc_units_coordinator)!!, bitmapTransition)
        }
        view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.VISIBLE
        lessonAdapter?.unitIndex = unitIndex
        lessonAdapter?.highlightedLessonId = lessons.last().id
        lessonAdapter?.highlightEnabled = highlightEnabled
        lessonAdapter?.clear()
        lessonAdapter?.addItems(lessons)
        lessonAdapter?.notifyDataSetChanged()
        // Runs after the list is filled so the lock cover, when shown, sits over the new unit.
        tryShowUnitLock(unitIndex)
        PremiumCourseLog.debug(this, "refreshLessonsView $unitIndex")
    }

    /**
     * Updates the recommendation bar for a unit: -1 hides it, and it is also hidden when there is
     * no entry for that unit or the entry has lessonNum 0. Nothing changes while recomResModel is
     * still null. The subtitle depends on whether the user has started the recommended lesson, and
     * the icon and tap action depend on PC interest and on whether the unit before it is done.
     */
    private fun refreshMasterView(unitIndex: Int) {
        if (unitIndex == -1) {
            view?.findViewById<View>(R.id.pc_master_bottom)?.visibility = View.INVISIBLE
            return
        }
        recomResModel?.let { recom ->
            if (recom.lessons.isNullOrEmpty()
                || unitIndex < 0
                || unitIndex >= (recom.lessons?.size ?: 0)) {
                view?.findViewById<View>(R.id.pc_master_bottom)?.visibility = View.INVISIBLE
                return
            }

            val unitRecomModel = recomResModel?.lessons?.get(unitIndex)!!
            if (unitRecomModel.lessonNum == 0) {
                view?.findViewById<View>(R.id.pc_master_bottom)?.visibility = View.INVISIBLE
                return

            }
            doUmsAction("exposure_master_class", mapOf(
                    "unit" to (unitIndex + 1).toString()
            ))

            // UNLEARN and LEARNING pick the two formatted subtitles; any other status leaves the
            // previous subtitle text in place.
            if (unitRecomModel.userLesson != null && unitRecomModel.lesson != null) {
                val status = unitRecomModel.userLesson?.lessonStatus
                val title = unitRecomModel.lesson?.localizedTitle?.takeIf { title -> title?.isNotEmpty() == true }
                    ?: unitRecomModel.lesson?.title
                if (status == UserMCStatus.UNLEARN) {
                    view?.findViewById<TextView>(R.id.tv_subtitle_normal)?.text =
                        AppContextHolder.getFormattedString(R.string.master_class_entrance_sub2, title)
                } else if (status == UserMCStatus.LEARNING) {
                    view?.findViewById<TextView>(R.id.tv_subtitle_normal)?.text =
                        AppContextHolder.getFormattedString(R.string.master_class_entrance_sub1, title)
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_subtitle_normal)?.text =
                    AppContextHolder.getString(R.string.master_class_entrance_sub3)
            }

            view?.findViewById<View>(R.id.pc_master_bottom)?.visibility = View.VISIBLE
            val midColor =
                PCUIConfigModel.getMidColor(levelModel.uiConfig.bgStartColor, levelModel.uiConfig.bgEndColor)
            view?.findViewById<RoundImageView>(R.id.riv_mc_recommend)?.setBackgroundColor(midColor)
            view?.findViewById<TextView>(R.id.tv_title_normal)?.setTextColor(midColor)


            // A unit counts as reachable when the previous unit's last lesson is finished, and
            // unit 0 always does. Example: unitIndex 2 reads units[1].lessons.last().isFinished.
            val finished = if (unitIndex > 0) {
                levelResponseModel?.units?.get(unitIndex - 1)?.lessons?.lastOrNull()?.isFinished == true
            } else if (unitIndex == 0) {
                true
            } else {
                false
            }
            val hasPCLevelInterest = PremiumInterestHelper.hasPCLevelInterest(levelResponseModel?.levelIndex ?: 0)
            // Without interest only unit 0 keeps the bar, showing a lock that opens the premium
            // page; other units remove it with GONE.
            if (!hasPCLevelInterest) {
                if (unitIndex == 0) {
                    view?.findViewById<ImageView>(R.id.iv_mc_recom_status)?.setImageResource(R.drawable.ic_pc_unit_lock)
                    view?.findViewById<View>(R.id.pc_master_bottom)?.setDebouncedClickListener {
                        openLevelLessonPremium(this@PCLevelUnitsFragment, levelResponseModel?.levelIndex ?: 0, EntranceType.PC_STAR_MAP)
                    }
                } else {
                    view?.findViewById<View>(R.id.pc_master_bottom)?.visibility = View.GONE
                }
            } else if (finished) {
                view?.findViewById<ImageView>(R.id.iv_mc_recom_status)?.setImageResource(R.drawable.ic_right_jade)
                view?.findViewById<View>(R.id.pc_master_bottom)?.setDebouncedClickListener {
                    doUmsAction("click_master_class", mapOf(
                            "unit" to (unitIndex + 1).toString()
                    ))
                    val lessonId = unitRecomModel.lesson?.id
                    if (!lessonId.isNullOrEmpty()) {
                        PluginRegistry.getFlutterCenter().launchFlutterActivity(context!!,
                                "/master_class/detail?levelId=${levelModel.id}&levelIndex=${levelModel.index}&unitId=${levelResponseModel?.units?.get(unitIndex)?.id}&unitIndex=${levelResponseModel?.units?.get(unitIndex)?.index ?: 0}&lessonId=${lessonId}")
                    } else {
                        PluginRegistry.getFlutterCenter().launchFlutterActivity(context!!,
                                "/master_class/list?levelId=${levelModel.id}&levelIndex=${levelModel.index}&unitId=${levelResponseModel?.units?.get(unitIndex)?.id}&unitIndex=${levelResponseModel?.units?.get(unitIndex)?.index ?: 0}")
                    }
                }
            } else {
                view?.findViewById<ImageView>(R.id.iv_mc_recom_status)?.setImageResource(R.drawable.ic_pc_unit_lock)
                view?.findViewById<View>(R.id.pc_master_bottom)?.setDebouncedClickListener {
                    val fragment: BaseDialogFragment =
                        PcLessonDisAllowDialog.newInstance(
                                AppContextHolder.getString(R.string.change_unit_cannot_study),
                                levelResponseModel?.levelIndex
                        )
                    fragment.showWithFlags(childFragmentManager, "PcLessonDisAllowDialog", true, true)
                }
            }
        }
    }

    /**
     * Chooses which unit to open and turns it into a star page. With specifyUnit or animate the
     * last clicked unit is used, with switchLevel the unlocked unit, otherwise the cached learning
     * lesson's unit, or 0 when there is none. A level test click restored through fromRsp becomes
     * -1.
     */
    private fun setViewWithData(animate: Boolean) {
        var learningUnitPos: Int
        val pcUnitPagerParent = view?.findViewById<RelativeLayout>(R.id.pc_unit_pager_parent) ?: return
        levelResponseModel?.also { levelResponse ->
            TransitionManager.beginDelayedTransition(pcUnitPagerParent, Fade(Fade.IN))
            view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv)?.text = levelResponse.stars.toString()
            unitPagerAdapter?.setLevelData(levelResponse)
            lessonAdapter?.levelResponse = levelResponse
            learningUnitPos = if (specifyUnit || animate) cachePos.lastClickUnitIndex else {
                if (switchLevel) {
                    cachePos.unlockUnitIndex
                } else {
                    val learningUnit = PcLessonCache.getLearningLesson()
                    learningUnit?.unitIndex ?: 0
                }
            }
            if (fromRsp) {
                if (cachePos.lastClickLevelTestFlag) {
                    learningUnitPos = -1
                }
            }
            val unlockUnitIndex = learningUnitPos
            // from here on the position is the star page, five units per page
            learningUnitPos = 0

            // Each star page holds five units by position. Example: unit 7 lies in 5..9 and gives
            // page 1; a unit past every page leaves page 0, and -1 selects the last page below.
            unitPagerAdapter?.starUnits?.forEachIndexed { index, units ->
                if (unlockUnitIndex in (5 * index)..(4 + 5 * index)) {
                    learningUnitPos = index
                }
            }

            if (unlockUnitIndex == -1) {
                learningUnitPos = (unitPagerAdapter?.starUnits?.size ?: 0) - 1
            }

            PremiumCourseLog.debug("pclesson", "setViewWithData learningUnitPos:$learningUnitPos")

            // The indicator is rebuilt with one item per page, and tapping an item scrolls the
            // pager to that page.
            view?.findViewById<StarPagerIndicator>(R.id.pc_units_indicator)?.apply {
                setupItems((unitPagerAdapter?.starUnits?.size ?: 0), levelResponse.units.size) { view ->
                    val pager = this@PCLevelUnitsFragment.view?.findViewById<WrapHeightViewPager>(R.id.pc_units_viewpager)
                    view as IndicatorItem
                    pager!!.setCurrentItem(view.index, true)
                    doUmsAction("click_star_indicator", UmsParam("index", view.index.toString()))
                }
                setIndicator(learningUnitPos)
            }
            view?.findViewById<WrapHeightViewPager>(R.id.pc_units_viewpager)?.setCurrentItem(learningUnitPos, false)
            unitPagerAdapter?.updateStarChecked(learningUnitPos, true, unlockUnitIndex, switchLevel, levelResponseModel?.hasLevelTest ?: false)
            // Both one-shot flags are cleared so later redraws fall back to the learning lesson.
            switchLevel = false
            specifyUnit = false
        }
    }

    private var lastClickTime = 0L

    /**
     * Opens a lesson on request from an event, ignoring requests within 1000 ms of the last
     * accepted one by the monotonic elapsedRealtime clock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoClickLesson(event: LessonKey) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        PremiumCourseLog.debug("pclesson", "EventPCAutoClick")
        val rootView = view ?: return
        lessonAdapter?.onLessonItemClick(levelResponseModel?.getUnitIndexByLessonId(event.lessonId), rootView)
    }

    /**
     * Animates newly earned stars: the count fades in over 800 ms, then counts up one number every
     * 200 ms from the old total, and then startStarAnimSet plays the icon. Example: stars 12 and
     * starCount 3 give startCount 10, and intervalRange emits 10, 11, 12. When starCount is 0 or
     * the star view is missing it returns without calling animEndCallback.
     */
    private fun playStarAnim(animEndCallback: () -> Unit) {
        val starAnimIv = view?.findViewById<ImageView>(R.id.level_lesson_star_iv) ?: return
        if (starCount == 0) {
            return
        }
        levelResponseModel?.also { levelResponse ->
            val startCount = levelResponse.stars - starCount + 1L
            val starCountAnimFadeIn = ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).apply {
                duration = 800
                startDelay = 0
            }
            val bgAnimFadeIn = ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<ImageButton>(R.id.level_lesson_star_bg),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).apply {
                duration = 200
                startDelay = 0
            }
            val starCountAnimScale = ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)).apply {
                duration = 500
            }
            starAnimIv.setImageResource(R.drawable.ic_pc_unit_lesson_star_unlock)
            val icStarAnimScale = ObjectAnimator.ofPropertyValuesHolder(starAnimIv,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).apply {
                duration = 500
            }
            starCountAnimFadeIn.addListener(object : EmptyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // counts the star number up from the old total
                    addDisposable(Flowable.intervalRange(startCount, starCount.toLong(), 0L, 200L, TimeUnit.MILLISECONDS)
                            .observeOn(RxSchedulers.mainThread())
                            .doOnNext {
                                view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv)?.text = it.toString()
                            }
                            .doOnComplete {
                                startStarAnimSet(starCountAnimScale, icStarAnimScale, bgAnimFadeIn, animEndCallback)
                            }
                            .subscribe())
                }
            })
            starCountAnimFadeIn.start()
        }
    }

    /**
     * Clears starCount before playing so a later playStarAnim does not replay the same stars, then
     * plays the background fade followed by the count shrink together with the star pop.
     * animEndCallback runs whether the set ends or is cancelled, but not after the fragment is
     * disposed; without PC interest the star icon is put back to the locked image.
     */
    private fun startStarAnimSet(starCountAnimScale: Animator?, icStarAnimScale: Animator?, bgAnimFadeIn: Animator?, animEndCallback: () -> Unit) {
        starCount = 0
        val animSet = AnimatorSet().apply {
            playTogether(starCountAnimScale, icStarAnimScale)
        }
        val lessonReportAnimSet = AnimatorSet().apply {
            playSequentially(bgAnimFadeIn, animSet)
            addListener(object : EmptyAnimatorListener() {
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    if (isDisposed()) {
                        return
                    }
                    if (!PremiumInterestHelper.hasAnyPCInterest()) {
                        view?.findViewById<ImageView>(R.id.level_lesson_star_iv)?.setImageResource(R.drawable.ic_pc_unit_lesson_star_lock)
                    }
                    animEndCallback()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    if (isDisposed()) {
                        return
                    }
                    if (!PremiumInterestHelper.hasAnyPCInterest()) {
                        view?.findViewById<ImageView>(R.id.level_lesson_star_iv)?.setImageResource(R.drawable.ic_pc_unit_lesson_star_lock)
                    }
                    animEndCallback()
                }
            })
        }
        lessonReportAnimSet.start()
    }

    override fun getLayoutId() = R.layout.pc_fragment_level_units

    /**
     * Shows the unlock guide over a blurred, darkened snapshot of the page, passing the star count
     * read back from the count text, so that text must hold a plain number. Nothing is shown when
     * blurring returns null.
     */
    internal fun showUnlockGuide() {
        val overlayBitmap = ViewHelper.getViewBitmap(view?.findViewById<CoordinatorLayout>(R.id.pc_units_coordinator), overlayColor = Color.parseColor("#4f000000"))
        val blurred = ViewHelper.blurBitmap(requireContext(), overlayBitmap, 25f)
        blurred?.let {
            val fragment =
                    PcLessonUnlockGuideDialog.newInstance(view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv)?.text.toString().toInt(),
                            levelModel.index)
            fragment.setBackgroundBitmap(blurred)
            fragment.showWithFlags(childFragmentManager, "PcLessonUnlockGuideDialog", true, true)
        }
    }

    /**
     * Shows a single level test card instead of unit lessons and hides the recommendation bar.
     * selectedUnitIndex is set to -1 before the guard, and the list tag -1 skips a rebuild when
     * the card is already shown.
     */
    private fun showLevelTestUnit() {
        val rvLesson = view?.findViewById<RecyclerView>(R.id.rv_unit_lesson) ?: return
        selectedUnitIndex = -1
        if (rvLesson.tag == -1) {
            return
        }
        rvLesson.tag = -1
        val lessons = arrayListOf<PCLessonModel>().apply {
            this.add(PCLessonModel("", "", SessionType.Enum.AUTO_GENERATED_MIX, SessionKind.Enum.LISTENING, AppContextHolder.getString(R.string.pc_level_test)).apply {
                showType = LessonShowType.LEVEL_TEST
            })
        }
        refreshLessons(lessons, 0, animLessonCard = true, highlightEnabled = false)
        refreshMasterView(-1)
        PremiumCourseLog.debug(this, "showLTUnitView")
    }

    /**
     * Shows a single default card after a level without test is finished; tag -2 keeps it from
     * being rebuilt, and the selected unit and recommendation bar are left unchanged.
     */
    private fun showDefaultUnits() {
        if (view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.tag == -2) {
            return
        }
        view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.tag = -2
        val lessons = arrayListOf<PCLessonModel>().apply {
            this.add(PCLessonModel("", "", SessionType.Enum.AUTO_GENERATED_MIX, SessionKind.Enum.LISTENING, "").apply {
                showType = LessonShowType.DEFAULT
            })
        }
        refreshLessons(lessons, 0, animLessonCard = true, highlightEnabled = false)
    }

    /**
     * Opens the level picker over all cached levels with the current one marked.
     */
    private fun showLevelSelector() {
        PremiumCourseLog.debug("pclesson", "showLevelSelectDialog")
        val fragment: BaseDialogFragment =
                LevelSelectDialog.newInstance(PcLevelListCache.instance.levelList, levelModel.index)
        fragment.showWithFlags(childFragmentManager, "PcLevelSelectDialog", true, true)
    }

    /**
     * Shows one unit's lessons. The list tag holds the unit on screen, so a repeat call without
     * force only redraws rows, while force rebuilds and reruns the card transition. A null
     * response gives an empty list.
     */
    private fun showUnitLessons(unitIndex: Int, animStar: Boolean = true, force: Boolean = false) {
        if (isViewDestroyed()) {
            return
        }
        selectedUnitIndex = unitIndex
        if (!force && view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.tag == unitIndex) {
            view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.adapter?.notifyDataSetChanged()
            return
        }
        view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.apply {
            tag = unitIndex
            scrollToPosition(0)
        }
        val lessons = levelResponseModel?.units?.get(unitIndex)?.lessons ?: arrayListOf()
        refreshLessons(lessons, unitIndex, animStar, true)
        refreshMasterView(unitIndex)
    }

    /**
     * Posts the star animation on the app bar's queue after the delay, with an empty end callback.
     */
    private fun showStarAnimWithDelay(delay: Long) {
        if (isViewDestroyed()) {
            return
        }
        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.postDelayed({ playStarAnim {} }, delay)
    }

    /**
     * Wires the views once the fragment is first shown and is skipped when onInitArguments
     * finished the activity without a level. The list and pager adapters are created before the
     * data is applied 100 ms later through refreshUnitsDelayed.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        if (!::levelModel.isInitialized) {
            return
        }
        view?.findViewById<ImageButton>(R.id.pc_units_back_iv)?.setDebouncedClickListener {
            activity?.finish()
        }
        view?.findViewById<CustomFontTextView>(R.id.level_name_tv)?.apply {
            text = levelModel.title
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pc_arrow_down, 0)
            setDebouncedClickListener {
                showLevelSelector()
            }
        }
        view?.findViewById<CoordinatorLayout>(R.id.pc_units_coordinator)?.background =
                GradientDrawableHelper.createGradient(levelModel.uiConfig.bgStartColor,
                levelModel.uiConfig.bgEndColor,
                GradientDrawable.Orientation.BOTTOM_TOP,
                0.dpToPxF())
        // Tapping the navigation bar collapses a fully expanded app bar and expands a fully
        // collapsed one; a partly scrolled bar is left as it is.
        view?.findViewById<View>(R.id.navigation_bar)?.setDebouncedClickListener {
            view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.apply {
                (layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                    (it.behavior as? AppBarLayout.Behavior)?.let {
                        if (it.topAndBottomOffset == 0) {
                            setExpanded(false)
                        } else if (Math.abs(it.topAndBottomOffset) == this.totalScrollRange) {
                            setExpanded(true)
                        }
                    }
                }
            }
        }
        initLessonList()
        initStarViewPager()
        view?.findViewById<ImageButton>(R.id.level_lesson_star_bg)?.setOnClickListener { onLevelStarClick(it) }
        val toolBarHeight = DrawUtils.instance.getDimen(R.dimen.pc_unit_toolbar_height)
        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(toolBarHeight, appBarLayout, verticalOffset)
        })
        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.postDelayed({ refreshUnitsDelayed() }, 100L)
    }

    /**
     * Registered for the fragment's whole life, not only while its view exists, so the handlers
     * look up views through nullable calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this@PCLevelUnitsFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@PCLevelUnitsFragment)
    }

    /**
     * After a lesson ends, marks shouldGoNext on the cached position of the report's level unless
     * it was a redo, for the next updateViewWithGoNext, then records the new stars and stores
     * which lesson to learn next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonFinish(event: LessonCompletedEvent) {
        PremiumCourseLog.debug("pclesson", "EventLessonCompleted")
        PcLessonCache.getLessonPos(lessonReportModel!!.levelIndex)?.also {
            if (!lessonReportModel.isRedo) {
                it.shouldGoNext = true
            }
            PcLessonCache.saveLessonPos(lessonReportModel.levelIndex, it)
            PremiumCourseLog.debug("pclesson", "postLessonResult:" + PcLessonCache.getLessonPos(lessonReportModel!!.levelIndex))
        }
        onStarUpdate(event.stars)
        // After the last lesson of the last unit the next item is the level test when the level
        // has one; otherwise the first lesson of the next level is fetched and stored
        // asynchronously and this method returns.
        val nextStudyModel = if (lessonReportModel!!.isLastUnit && lessonReportModel!!.isLastLesson) {
            val ltModel = PcLessonLearningModel(false, AppContextHolder.getString(R.string.pc_listening), AppContextHolder.getString(R.string.pc_level_test),
                    lessonReportModel!!.levelIndex, -1, -1)
            if (!lessonReportModel!!.hasLevelText) {
                PcLessonHelper.getFirstLessonModel(lessonReportModel!!.levelIndex + 1).observeOn(RxSchedulers.callbackScheduler())
                        .subscribe(object : ErrorToastObserver<PcLessonLearningModel>(false) {
                            override fun onSuccess(data: PcLessonLearningModel) {
                                super.onSuccess(data)
                                PcLessonCache.setLearningLesson(data)
                            }
                        })
                return
            } else {
                ltModel
            }
        } else {
            // Otherwise the next lesson is the following one in the same unit, or the first lesson
            // of the next unit after a unit's last lesson. Example: unitIndex 1 and the finished
            // lesson at position 2 give (level, 1, 3). An index past the end throws and is caught,
            // leaving the learning lesson unchanged.
            val isLastLesson = lessonReportModel!!.isLastLesson
            try {
                val levelResponseModel = levelResponseModel ?: return
                val units = levelResponseModel.units ?: return
                val unit = if (isLastLesson) units[lessonReportModel!!.unitIndex + 1] ?: return else units[lessonReportModel!!.unitIndex] ?: return
                val lessons = unit.lessons ?: return
                var lessonModel = if (isLastLesson) {
                    lessons[0] ?: return
                } else {
                    val indexOfFirst = lessons.indexOfFirst { it.id == lessonReportModel!!.lesson.id }
                    lessons[indexOfFirst + 1]
                }
                PcLessonLearningModel(false, lessonModel.kindName, lessonModel.localizedName,
                        lessonReportModel!!.levelIndex,
                        if (isLastLesson) lessonReportModel!!.unitIndex + 1 else lessonReportModel!!.unitIndex,
                        if (isLastLesson) 0 else levelResponseModel.units[lessonReportModel!!.unitIndex].lessons.indexOfFirst { it.id == lessonReportModel!!.lesson.id } + 1)
            } catch (e: Exception) {
                return
            }
        }
        PcLessonCache.setLearningLesson(nextStudyModel)
    }

    /**
     * Lets the host set the report that onLessonFinish and onStarUpdate read.
     */
    fun updateLessonReportModel(reportModel: PcLessonReportModel) {
        lessonReportModel = reportModel
    }

    /**
     * Builds the report for a lesson from an event delivered on the posting thread. lastOne is
     * true when the unit has no unfinished lessons or only this one; lastUnit applies the same
     * rule to the level's units. Example: unfinished lessons [L5] with L5 reported gives lastOne
     * true.
     */
    @Subscribe
    fun onLessonReportUpdate(reportModel: LessonReportEvent) {
        val levelModel = levelResponseModel ?: return
        val units = levelModel.units ?: return
        val unit = units[reportModel.unitIndex] ?: return
        val lessons = unit.lessons ?: return
        val lessonModel = lessons[reportModel.lessonIndex] ?: return
        val unitId = levelResponseModel?.units?.get(reportModel.unitIndex)?.id ?: ""
        val unfinishedLessons = levelResponseModel?.units?.get(reportModel.unitIndex)?.lessons?.filter { it.isFinished.not() }
                ?: arrayListOf()
        val lastOne = unfinishedLessons.isEmpty() || (unfinishedLessons.size == 1 && unfinishedLessons.first().id == lessonModel.id)

        val unitUnfinished = levelResponseModel?.units?.filter { it.finished.not() } ?: arrayListOf()
        val lastUnit = unitUnfinished.isEmpty() || (unitUnfinished.size == 1 && unitUnfinished.first().id == unitId)

        val levelId = levelModel.levelId ?: ""
        lessonReportModel = PcLessonReportModel(
                lessonModel,
                reportModel.levelIndex,
                reportModel.unitIndex, lastUnit, lastOne
                , levelId,
                levelResponseModel?.hasLevelTest ?: false,
                unitId,
                lessonModel.isFinished,
                0,
                listOf())
    }

    /**
     * The level test result is fetched again on the next onResume, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompleteLevelTest(event: LevelTestFinishedEvent) {
        needLevelRefresh = true
    }

    /**
     * Replaces the recommendation for the selected unit with the one from the event and redraws
     * the bar; nothing happens while the level test card is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMCRecommend(event: RecommendedUnit) {
        if (selectedUnitIndex == -1) {
            return
        }
        recomResModel?.lessons?.set(selectedUnitIndex, event.model)
        refreshMasterView(selectedUnitIndex)
    }

    /**
     * Adds earned stars to the pending count and passes the running total with the report's lesson
     * id to updateStarCount. The count, background and icon are set to alpha 0 so playStarAnim can
     * fade them back in. With no response model the count still grows but the views are left as
     * they are.
     */
    fun onStarUpdate(starCount: Int) {
        PremiumCourseLog.debug("pclesson", "onStarUpdateEvent add count:$starCount")
        if (starCount == 0) {
            return
        }
        this@PCLevelUnitsFragment.starCount += starCount
        levelResponseModel?.let { levelResponseModel ->
            levelResponseModel.updateStarCount(lessonReportModel.lesson.id, this@PCLevelUnitsFragment.starCount)
            view?.findViewById<CustomFontTextView>(R.id.level_star_count_tv)?.apply {
                textSize = 20f
                this.alpha = 0f
                scaleX = 1f
                scaleY = 1f
                postInvalidate()
            }
            view?.findViewById<ImageButton>(R.id.level_lesson_star_bg)?.alpha = 0f
            view?.findViewById<ImageView>(R.id.level_lesson_star_iv)?.alpha = 0f
        }
    }

    /**
     * Per resume: retry recommendations, set the star icon and tap state from PC interest, redraw
     * the list when interest was just gained, fetch the level test result if needed, then apply
     * any pending go-next step.
     */
    override fun onResume() {
        super.onResume()
        fetchRecommend()
        if (PremiumInterestHelper.hasAnyPCInterest()) {
            view?.findViewById<ImageView>(R.id.level_lesson_star_iv)?.setImageResource(R.drawable.ic_pc_unit_lesson_star_unlock)
            view?.findViewById<ImageButton>(R.id.level_lesson_star_bg)?.isEnabled = true
        } else {
            view?.findViewById<ImageView>(R.id.level_lesson_star_iv)?.setImageResource(R.drawable.ic_pc_unit_lesson_star_lock)
            view?.findViewById<ImageButton>(R.id.level_lesson_star_bg)?.isEnabled = false
        }
        if (wasUnlocked == false && PremiumInterestHelper.hasAnyPCInterest()) {
            lessonAdapter?.notifyDataSetChanged()
        }
        wasUnlocked = PremiumInterestHelper.hasAnyPCInterest()
        if (needLevelRefresh) {
            fetchLtResult(levelModel.index)
            needLevelRefresh = false
        }
        updateViewWithGoNext()
    }

    /**
     * Refetches the level test result when a retry event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelTestRetry(event: LevelTestRetryEvent) = fetchLtResult(levelModel.index)

    /**
     * Reloads cachePos from the cache before redrawing; forceRefresh is passed as animate, which
     * makes setViewWithData open the last clicked unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateViewEvent(event: ViewRefreshEvent) {
        PremiumCourseLog.debug("pclesson", "onUpdateViewEvent")
        cachePos.loadFromCache(levelModel.index)
        setViewWithData(event.forceRefresh)
    }

    private var unitPagerAdapter: PcStarPagerAdapter? = null

    /**
     * Reloads cachePos and, when shouldGoNext is set, marks the finished lesson in the in-memory
     * response and moves the page on. Two paths exist: when a later level is unlocked, progress
     * follows lastClickUnitIndex; otherwise it follows unlockUnitIndex. Each path then ends the
     * level, opens the level test, unlocks the next unit or moves to the next lesson. Without
     * shouldGoNext it only plays pending star animation.
     */
    private fun updateViewWithGoNext() {
        PremiumCourseLog.debug(this, "updateViewWithGoNext: mLevelResModel is null: ${levelResponseModel == null}, PC Cache: $cachePos")
        levelResponseModel?.also { levelResponseModel ->
            cachePos.loadFromCache(levelModel.index)
            PremiumCourseLog.debug(this, "Newest PC Cache: $cachePos")
            // Last lesson position of the last clicked unit, or 0 when no unit is recorded.
            // Example: a unit of 6 lessons gives 5.
            val maxLessonIndex = if (cachePos.lastClickUnitIndex < 0) 0 else levelResponseModel.units[cachePos.lastClickUnitIndex].lessons.size - 1
            // The returned value is used below as the lesson's position inside its unit.
            var lessonIndex = levelResponseModel.getUnitIndexByLessonId(cachePos.lastClickLessonId)

            // The flag is cleared in memory at once; it is written back only by the branches below
            // that call saveLessonPos.
            if (cachePos.shouldGoNext) {
                cachePos.shouldGoNext = false
                PremiumCourseLog.debug(this, "shouldGoNext")
                if (levelAheadOfUnlock) {
                    // When this lesson is the unit's last, lessonIndex + 1 throws, is caught, and
                    // the report in finally is still sent.
                    try {
                        levelResponseModel.units[cachePos.lastClickUnitIndex].lessons[lessonIndex].isFinished = true
                        cachePos.normalLessonId = levelResponseModel.units[cachePos.lastClickUnitIndex].lessons[lessonIndex + 1].id
                        PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                        showUnitLessons(cachePos.lastClickUnitIndex, false, false)
                    } catch (e: Exception) {
                        // the report below is sent either way
                    } finally {
                        doUmsAction("updateNext", mapOf("mode" to "lesson",
                                "unlockIndex" to cachePos.unlockUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                    }

                    // The unit counts as finished when no lesson is left unfinished or the only
                    // one left is the lesson just completed.
                    val unfinishedLessons = levelResponseModel.units[cachePos.lastClickUnitIndex].lessons.filter{ !it.isFinished }
                    val isLastOne = unfinishedLessons.isEmpty() || (unfinishedLessons.size == 1 &&
                            unfinishedLessons.first().id == levelResponseModel.units[cachePos.lastClickUnitIndex].lessons[lessonIndex].id)
                    levelResponseModel.units[cachePos.lastClickUnitIndex].finished = isLastOne

                    val allFinished = levelResponseModel.units.all { it.finished }
                    val currentUnitFinished = levelResponseModel.units[cachePos.lastClickUnitIndex].finished
                    // A completed level test ends the level: position reset to unit 0 and
                    // COMPLETED, the card group hidden, and after the star line reaches its end
                    // the test card is rebuilt. Tag -3 is set first so the -1 guard in
                    // showLevelTestUnit does not skip it.
                    if (cachePos.lastClickLevelTestFlag) {
                        PremiumCourseLog.debug(this, "shouldGoNext lastClickLevelTestFlag: true")
                        cachePos.lastClickLessonId = ""
                        cachePos.lastClickUnitIndex = 0
                        cachePos.unlockUnitIndex = levelResponseModel.units.size - 1
                        cachePos.status = LevelStatus.COMPLETED
                        PcLessonCache.saveLessonPos(levelModel.index, cachePos)

                        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                        view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.GONE
                        unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToEnd {
                            view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.apply {
                                tag = -3
                                showLevelTestUnit()
                                showStarAnimWithDelay(400L)
                            }
                        }
                        unitPagerAdapter?.notifyDataSetChanged()
                    } else if (allFinished) {
                        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                        if (levelResponseModel.hasLevelTest) {
                            PremiumCourseLog.debug(this, "shouldGoNext animate lt")
                            cachePos.status = LevelStatus.LEVEL_TEST
                            PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                            unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToTest(true) {
                                showStarAnimWithDelay(400L)
                            }
                            unitPagerAdapter?.updateUnitForUnlock(cachePos.unlockUnitIndex, true)
                        } else {
                            cachePos.lastClickLessonId = ""
                            cachePos.lastClickUnitIndex = 0
                            cachePos.unlockUnitIndex = levelResponseModel.units.size - 1
                            cachePos.status = LevelStatus.COMPLETED
                            PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                            view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.GONE
                            unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToEnd {
                                showDefaultUnits()
                                showStarAnimWithDelay(400L)
                            }
                        }
                        doUmsAction("updateNext", mapOf("mode" to "level",
                                "unlockIndex" to cachePos.unlockUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                        PremiumCourseLog.debug(this, "shouldGoNext lt")
                    } else if (currentUnitFinished) {
                        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                        view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.GONE
                        doUmsAction("updateNext", mapOf("mode" to "unit",
                                "unlockIndex" to cachePos.lastClickUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                        cachePos.lastClickUnitIndex++
                        cachePos.lastClickUnitIndex = minOf(cachePos.lastClickUnitIndex, levelResponseModel.units.size - 1)
                        PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                        if (cachePos.lastClickUnitIndex % 5 == 0) {
                            view?.findViewById<ViewPager>(R.id.pc_units_viewpager)?.let {
                                it.setCurrentItem(it.currentItem + 1, true)
                            }
                            unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.setStarChecked(0)
                        }
                        showUnitLessons(cachePos.lastClickUnitIndex, true, true)
                        showStarAnimWithDelay(400L)
                        unitPagerAdapter?.setCheckedStarIndex(cachePos.lastClickUnitIndex)
                        PremiumCourseLog.debug(this, "shouldGoNext unit increase")
                    } else {
                        playStarAnim { lessonAdapter?.notifyItemChanged(lessonIndex + 1) }
                    }
                } else {
                    // Same level test completion as in the branch above, for a level that is not
                    // ahead of unlock.
                    if (cachePos.lastClickLevelTestFlag) {
                        PremiumCourseLog.debug(this, "shouldGoNext lastClickLevelTestFlag: true")
                        cachePos.lastClickLessonId = ""
                        cachePos.lastClickUnitIndex = 0
                        cachePos.unlockUnitIndex = levelResponseModel.units.size - 1
                        cachePos.status = LevelStatus.COMPLETED
                        PcLessonCache.saveLessonPos(levelModel.index, cachePos)

                        view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                        view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.GONE
                        unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToEnd {
                            view?.findViewById<RecyclerView>(R.id.rv_unit_lesson)?.apply {
                                tag = -3
                                showLevelTestUnit()
                                showStarAnimWithDelay(400L)
                            }
                        }
                        unitPagerAdapter?.notifyDataSetChanged()
                    } else {
                        // Progress here follows the unlocked unit. Finishing the last lesson of
                        // the last unit ends the level, going to the level test when there is one
                        // and to the default card otherwise.
                        val progressUnitIndex = cachePos.unlockUnitIndex
                        if (progressUnitIndex == levelResponseModel.units.size - 1 && lessonIndex == maxLessonIndex) {
                            view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                            if (levelResponseModel.hasLevelTest) {
                                PremiumCourseLog.debug(this, "shouldGoNext animate lt")
                                levelResponseModel.units[progressUnitIndex].lessons[lessonIndex].isFinished = true
                                cachePos.status = LevelStatus.LEVEL_TEST
                                PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                                unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToTest(true) {
                                    showStarAnimWithDelay(400L)
                                }
                                unitPagerAdapter?.updateUnitForUnlock(progressUnitIndex, true)
                            } else {
                                levelResponseModel.units[progressUnitIndex].lessons[lessonIndex].isFinished = true
                                cachePos.lastClickLessonId = ""
                                cachePos.lastClickUnitIndex = 0
                                cachePos.unlockUnitIndex = levelResponseModel.units.size - 1
                                cachePos.status = LevelStatus.COMPLETED
                                PcLessonCache.saveLessonPos(levelModel.index, cachePos)

                                view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility= View.GONE
                                unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToEnd {
                                    showDefaultUnits()
                                    showStarAnimWithDelay(400L)
                                }
                            }
                            doUmsAction("updateNext", mapOf("mode" to "level",
                                    "unlockIndex" to cachePos.unlockUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                            PremiumCourseLog.debug(this, "shouldGoNext lt")
                        } else {
                            // The unit's last lesson is done: it is marked finished, the next
                            // unit's first lesson becomes the normal lesson, and the unlocked unit
                            // moves on by one.
                            if (lessonIndex == maxLessonIndex) {
                                levelResponseModel.units[progressUnitIndex].lessons[lessonIndex].isFinished = true
                                cachePos.normalLessonId = levelResponseModel.units[progressUnitIndex + 1].lessons[0].id
                                PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                                view?.findViewById<AppBarLayout>(R.id.pc_units_appbar_layout)?.setExpanded(true, false)
                                view?.findViewById<ConstraintLayout>(R.id.fl_unit_transition_group)?.visibility = View.GONE
                                doUmsAction("updateNext", mapOf("mode" to "unit",
                                        "unlockIndex" to cachePos.unlockUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                                // the next unit starts a new star page
                                val starsIndicator = (progressUnitIndex + 1) % 5 == 0
                                // When the new unit starts a page, the line runs to the end before
                                // paging and checking the first star there; otherwise it runs to
                                // the next star on the same page. Example: progressUnitIndex 4
                                // gives 5 % 5 == 0 and pages forward.
                                if (starsIndicator) {
                                    cachePos.unlockUnitIndex++
                                    PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                                    unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToEnd {
                                        view?.findViewById<ViewPager>(R.id.pc_units_viewpager)?.let {
                                            it.setCurrentItem(it.currentItem + 1, true)
                                        }
                                        unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.setStarChecked(0)
                                        showUnitLessons(cachePos.unlockUnitIndex, true, false)
                                        showStarAnimWithDelay(400L)
                                    }
                                } else {
                                    cachePos.unlockUnitIndex++
                                    PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                                    unitPagerAdapter?.currentView?.findViewById<UnitStarLayout>(R.id.pc_star_layout)?.animateLineToNextStar {
                                        showUnitLessons(cachePos.unlockUnitIndex, true, false)
                                        showStarAnimWithDelay(400L)
                                    }
                                }
                                unitPagerAdapter?.updateUnitForUnlock(cachePos.unlockUnitIndex, false)
                                PremiumCourseLog.debug(this, "shouldGoNext unit increase")
                            } else {
                                // A lesson in the middle of the unit: the stars animate, the
                                // lesson is marked finished, the following lesson becomes the
                                // normal lesson, and the unit is redrawn in place since its tag
                                // already matches.
                                playStarAnim { lessonAdapter?.notifyItemChanged(lessonIndex + 1) }
                                try {
                                    levelResponseModel.units[progressUnitIndex].lessons[lessonIndex].isFinished = true
                                    cachePos.normalLessonId = levelResponseModel.units[progressUnitIndex].lessons[lessonIndex + 1].id
                                    PcLessonCache.saveLessonPos(levelModel.index, cachePos)
                                    showUnitLessons(cachePos.unlockUnitIndex, false, false)
                                } catch (e: Exception) {
                                    // the report below is sent either way
                                } finally {
                                    doUmsAction("updateNext", mapOf("mode" to "lesson",
                                            "unlockIndex" to cachePos.unlockUnitIndex.toString(), "normalLessonId" to cachePos.normalLessonId.toString()))
                                }

                                PremiumCourseLog.debug(this, "shouldGoNext lesson increase")
                            }
                        }
                    }
                }
            } else {
                // No step to apply, so any pending stars animate; with starCount 0 this does
                // nothing.
                playStarAnim {}
            }
        }
    }

    /**
     * Without any PC interest every unit except the first is covered by the lock view, whose
     * button opens the premium page only if interest is still missing when tapped; otherwise the
     * cover is removed.
     */
    private fun tryShowUnitLock(unitIndex: Int) {
        if (!PremiumInterestHelper.hasAnyPCInterest() && unitIndex != 0) {
            PremiumCourseLog.debug("pclesson", "tryShowUnitLock visiable")
            view?.findViewById<NestedScrollView>(R.id.scroll_view_unit_lock)?.visibility = View.VISIBLE
            view?.findViewById<CustomFontTextView>(R.id.tv_unit_unlock_btn)?.setDebouncedClickListener {
                doUmsAction("click_unlock")
                if (!PremiumInterestHelper.hasAnyPCInterest()) {
                    openLevelLessonPremium(this@PCLevelUnitsFragment, levelResponseModel?.levelIndex ?: 0, EntranceType.PC_STAR_MAP)
                }
            }
        } else {
            view?.findViewById<NestedScrollView>(R.id.scroll_view_unit_lock)?.visibility = View.GONE
        }
    }

}
