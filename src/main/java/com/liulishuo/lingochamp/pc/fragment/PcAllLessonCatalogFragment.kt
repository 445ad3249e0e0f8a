/*
 * Shows the lesson catalog for one level at a time. It first loads the levels the user has
 * reached, then loads the chosen level's structure and progress and merges them. It saves a lesson
 * position to PcLessonCache, builds a flat list of unit titles and grouped lesson collections for
 * the adapter, and finally appends a level-test item. The same detail load runs again when the
 * user picks another level or a LessonFinishEvent arrives. buildCatalogItems reads back the cached
 * position, so the save must happen before the list is built.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import viewext.dpToPxInt
import viewext.setDebouncedClickListener
import api.ApiManager
import com.liulishuo.center.api.UserPropertyApi
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.pc.verbose
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.adapter.PcMultiTypeAdapter
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PcCatalogLessonModel
import com.liulishuo.lingochamp.pc.model.PcLTResultResponseModel
import com.liulishuo.lingochamp.pc.model.PcLessonCollectModel
import com.liulishuo.lingochamp.pc.model.PcLessonPos
import com.liulishuo.lingochamp.pc.model.PcLevelTestModel
import com.liulishuo.lingochamp.pc.model.PcUnitTitleModel
import com.liulishuo.lingochamp.pc.model.PcUserLevelResponseModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.widget.ChooseLevelDialog
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.widget.GradientTextView
import course.model.LessonFinishEvent
import ums.UmsParam
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

internal class PcAllLessonCatalogFragment : BaseFragment() {
    /**
     * The label is initialised to level 1, which matches this starting index of 0.
     */
    private var initialLevelIndex = 0
    /**
     * Set only when loadLevels succeeds; the click handler and onLessonFinish check isInitialized
     * and do nothing until then.
     */
    private lateinit var levels: List<PCLevelModel>
    private var currentLevelIndex = initialLevelIndex
    /**
     * Replaced with a new instance on every detail load; it stays nullable so the item decoration
     * and the level-test callback cope before the first load.
     */
    private var adapter: PcMultiTypeAdapter? = null
    private lateinit var levelTv: TextView

    override fun getLayoutId(): Int {
        return R.layout.pc_fragment_all_lesson_catalog
    }

    override fun onInitArguments(
        savedArguments: Bundle?,
        savedInstanceState: Bundle?
    ) {
        super.onInitArguments(savedArguments, savedInstanceState)

        setPageTrack("me", "study_record", UmsParam("page_type", "pc"))
    }

    override fun onLazyInit() {
        super.onLazyInit()

        loadLevels()

        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        levelTv = requireView().findViewById<GradientTextView>(R.id.tv_level).apply {
            text = AppContextHolder.getString(R.string.level_untranslatable, 1)
            setDebouncedClickListener {
                // Until the level list has arrived, tapping the label does nothing.
                if (!::levels.isInitialized) {
                    return@setDebouncedClickListener
                }
                val chooseLevelDialog = ChooseLevelDialog(mContext, levels)
                // A selection updates the label to index + 1, stores the index for later reloads
                // and fetches that level's detail.
                chooseLevelDialog.onLevelSelected = {
                    levelTv.text = AppContextHolder.getString(R.string.level_untranslatable, it.index + 1)

                    currentLevelIndex = it.index
                    loadLevelDetail(it)
                }
                chooseLevelDialog.show()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val pos = parent.getChildAdapterPosition(view)
                    // Only the last item gets 40dp of bottom spacing; with 12 items, only position
                    // 11 gets it.
                    outRect.bottom = if (pos + 1 == this@PcAllLessonCatalogFragment.adapter?.itemCount) 40.dpToPxInt() else 0
                }
            })
        }
    }

    private fun loadLevels() {
        // Waits for both the level list and the user's current level, then keeps the levels up to
        // highestLevelIndex in ascending index order. For example, with a highest index of 2 it
        // keeps levels 0, 1 and 2. If either request fails, the whole zip goes to the observer's
        // onError.
        Single.zip(
            PCApi.api.getLevels(),
            UserPropertyApi.getApi().getCurrentLevel()
        ) { t1, t2 ->
            t1.levels
                .filter { it.index <= t2.highestLevelIndex }
                .sortedBy { it.index }
        }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<List<PCLevelModel>>() {
                override fun onSuccess(t1: List<PCLevelModel>) {
                    levels = t1
                    // On the first load currentLevelIndex is 0, so this shows the lowest level in
                    // the filtered list.
                    loadLevelDetail(levels[currentLevelIndex])
                }
            })
            .addToFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLessonFinish(data: LessonFinishEvent) {
        // Reloads the level being viewed so that stars and finished flags reflect the lesson just
        // completed.
        if (!::levels.isInitialized) return
        loadLevelDetail(levels[currentLevelIndex])
    }

    private fun loadLevelDetail(model: PCLevelModel) {
        // Fetches the user's progress and the level structure in parallel; the merge runs inside
        // the zip, before results are observed on the main scheduler.
        val levelDetailSingle = Single.zip(
            PCApi.api.getUserLevel(model.id),
            PCApi.api.getLevel(model.id)
        ) { t1, t2 ->
            mergeLevelResponse(model, t1, t2)
        }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
        val observer = object : ErrorToastObserver<PCLevelResponseModel>() {
            override fun onSuccess(levelResponse: PCLevelResponseModel) {
                verbose("levelResponse is $levelResponse")
                with(PcLessonCache.instance) {
                    val currentIndex = levelResponse.levelIndex
                    val pos = getLessonPos(levelResponse.levelIndex) ?: PcLessonPos()
                    pos.normalLessonId = levelResponse.getNormalLessonId()
                    // This is the index of the first unfinished unit. If every unit is finished,
                    // it falls back to the last list position: with 3 finished units it gives 2,
                    // and with no units it gives -1.
                    val currentUnitIndex = levelResponse.units.find { !it.finished }?.index ?:
                            levelResponse.units.lastIndex
                    pos.unlockUnitIndex = currentUnitIndex
                    // A finished level is COMPLETED and its click markers reset. Otherwise the
                    // status is LEVEL_TEST only when the last unit is finished and the level has a
                    // test, and LEARNING in every other case.
                    if (levelResponse.finished) {
                        pos.status = LevelStatus.COMPLETED
                        pos.lastClickUnitIndex = 0
                        pos.lastClickLevelTestFlag = false
                    } else {
                        if (levelResponse.units.lastOrNull()?.finished == true &&
                            levelResponse.hasLevelTest) {
                            pos.status = LevelStatus.LEVEL_TEST
                        } else {
                            pos.status = LevelStatus.LEARNING
                        }
                    }
                    // The save comes before showLevelResponse because buildCatalogItems reads
                    // normalLessonId from this cached position.
                    saveLessonPos(currentIndex, pos)
                }

                showLevelResponse(levelResponse)
            }
        }
        // The observer is registered as a disposable before the subscription starts.
        addDisposable(observer)
        levelDetailSingle.subscribe(observer)
    }

    private fun showLevelResponse(levelResponse: PCLevelResponseModel) {
        val items = buildCatalogItems(levelResponse)
        adapter = PcMultiTypeAdapter(this, items, levelResponse.levelIndex, childFragmentManager)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The level-test item is appended only after the new adapter is attached, because
        // showResult adds it through the adapter field.
        loadLevelTest(levelResponse)
    }

    private fun loadLevelTest(d: PCLevelResponseModel) {
        // Levels without a test get no test item.
        if (!d.hasLevelTest) return

        addDisposable(ApiManager.instance.create(PCApi::class.java, ApiExecutionType.RxJava2)
            .getLtResult(d.levelIndex)
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<PcLTResultResponseModel>(false) {
                override fun onSuccess(t: PcLTResultResponseModel) {
                    super.onSuccess(t)
                    showResult(t.score)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request still adds a test item, with a score of 0.
                    showResult(0)
                }

                private fun showResult(result: Int) {
                    // The score is passed as text along with whether it is zero, so a real zero
                    // and a failed request produce the same item.
                    adapter?.addLessonTest(
                        PcLevelTestModel(
                            result.toString(), result == 0,
                            PcLessonHelper.getColorShade(d.levelIndex),
                            d.levelId
                        )
                    )
                }
            }))
    }

    /**
     * For each unit, adds a title and then one collection for each run of consecutive lessons that
     * share a showType.
     */
    private fun buildCatalogItems(levelResponse: PCLevelResponseModel): List<Any> {
        val result = mutableListOf<Any>()
        val levels = PcLevelListCache.instance.levelList
        // Requires at least one unlocked level in PcLevelListCache; viewing a level below the last
        // unlocked one counts as review.
        val currentLevel = levels.last { it.unlocked }
        val isReview = currentLevel.index > levelResponse.levelIndex
        var currentType: LessonShowType
        levelResponse.units.forEach {
            result.add(PcUnitTitleModel(AppContextHolder.getString(R.string.unit_untranslatable, it.index + 1)))

            val lessonsItems = mutableListOf<PcCatalogLessonModel>()
            var prevIndex = 0
            // The type resets per unit, so a unit that opens with a PRESENTATION lesson triggers
            // no flush at index 0. A unit that opens with another type switches the type at index
            // 0 but still flushes nothing.
            currentType = LessonShowType.PRESENTATION
            val pos = PcLessonCache.instance.getLessonPos(levelResponse.levelIndex)
            // Consecutive lessons of the same show type are grouped into one collection
            it.lessons.forEachIndexed { index, lesson ->
                lessonsItems.add(PcCatalogLessonModel(
                    lesson.run {
                        // Presentation lessons use their localized name and others use kindName.
                        // Of the later flags, the first is true only outside review for an
                        // unfinished lesson other than the cached normalLessonId, the next marks
                        // the only unfinished lesson in the unit, and the next marks the only
                        // unfinished unit in the level.
                        if (type == SessionType.Enum.PRESENTATION) {
                            localizedName
                        } else {
                            kindName
                        }
                    },
                    lesson.stars,
                    !isReview && !lesson.isFinished && pos?.normalLessonId != lesson.id,
                    it.index, index,
                    levelResponse.levelId, it.id, lesson.id,
                    lesson.type.value, lesson.kind.value,
                    !lesson.isFinished && it.lessons.filter{ !it.isFinished }.size == 1,
                    !it.finished && levelResponse.units.filter{ !it.finished }.size == 1,
                    lesson.isFinished
                ))
                // Trace for types [P, P, S, S, S]: at index 2 the type changes, so lessons 0–1 are
                // flushed under the title of lesson 1's type (P) and prevIndex becomes 2. At index
                // 4 the last-lesson branch flushes lessons 2–4 under S.
                if (currentType != lesson.showType) {
                    currentType = lesson.showType
                    if (index > 0) {
                        result.add(PcLessonCollectModel(
                            getShowTypeTitle(it.lessons[index-1].showType),
                            lessonsItems.subList(prevIndex, index).toMutableList()))
                    }
                    prevIndex = index
                }
                // The last lesson always flushes the run that is still open; a unit with no
                // lessons contributes only its title.
                if (index == it.lessons.size - 1) {
                    result.add(PcLessonCollectModel(
                        getShowTypeTitle(lesson.showType),
                        lessonsItems.subList(prevIndex, lessonsItems.size).toMutableList()))
                }
            }

        }

        return result
    }

    private fun getShowTypeTitle(type: LessonShowType): String {
        // Any show type other than PRESENTATION or SUPPORT gets the unknown title.
        return AppContextHolder.getString(when (type) {
            LessonShowType.PRESENTATION -> R.string.pc_learning
            LessonShowType.SUPPORT -> R.string.pc_games
            else -> R.string.pc_unknown
        })
    }

    private fun mergeLevelResponse(
        levelModel: PCLevelModel,
        userLevelModel: PcUserLevelResponseModel,
        levelResModel: PCLevelResponseModel
    ): PCLevelResponseModel {
        // Mutates levelResModel in place and returns it, copying level-wide stars and finished
        // from the progress response and the index from the list model.
        levelResModel.stars = userLevelModel.stars
        levelResModel.finished = userLevelModel.finished
        levelResModel.levelIndex = levelModel.index

        // Unit status is matched by id; units with no matching status keep their server values.
        levelResModel.units.forEach { unitModel ->
            userLevelModel.unitsStatus.forEach { status ->
                if (unitModel.id == status.id) {
                    unitModel.finished = status.finished
                    unitModel.stars = status.stars
                    unitModel.lessons.forEach { lessonModel ->
                        val lessonStatus = status.lessonsStatus.singleOrNull { lessonModel.id == it.id }
                        if (lessonStatus != null) {
                            lessonModel.stars = lessonStatus.stars
                            lessonModel.bestScore = lessonStatus.bestScore
                            // Any lesson that has a status entry counts as finished.
                            lessonModel.isFinished = true
                        }
                    }
                }
            }
        }

        // An admin setting that is 0 by default, which leaves the lessons untrimmed.
        val debugSublistLessonCount =
            AdminConfig.instance.getInt2("admin.int.pc_debug_sublist_lesson_count", 0)

        levelResModel.units.forEach { unitModel ->
            unitModel.lessons = unitModel.lessons
                .sortedBy { it.type.ordinal }
                .sortedBy { it.order }
            if (debugSublistLessonCount != 0) {
                // A non-zero setting keeps only the first N lessons of each unit after sorting.
                unitModel.lessons = ArrayList(unitModel.lessons.subList(0, debugSublistLessonCount))
            }
        }

        val debugSublistUnitCount =
            AdminConfig.instance.getInt2("admin.int.pc_debug_sublist_unit_count", 0)
        if (debugSublistUnitCount != 0) {
            // A non-zero setting keeps only the first N units in server order, because sorting by
            // index happens afterwards.
            levelResModel.units = ArrayList(levelResModel.units.subList(0, debugSublistUnitCount))
        }

        // Sorting here puts units in index order, which the title text and the last-unit checks in
        // loadLevelDetail depend on.
        levelResModel.units = levelResModel.units.sortedBy { it.index }

        return levelResModel
    }

    companion object {
        /**
         * Takes no arguments; all state is loaded after the view exists.
         */
        fun createInstance(): PcAllLessonCatalogFragment {
            return PcAllLessonCatalogFragment()
        }
    }
}
