/*
 * Shows one premium-course level as a scrollable catalog of unit titles and lesson groups, built
 * from a level model passed in the fragment arguments. The first render uses that model as given,
 * and a separate request then appends the level-test card. The fragment registers on EventBus once
 * its view exists, and each finished lesson reloads the level. The reload zips the user-status and
 * level requests, merges them in mergeLevelStatus, and saves the derived position to
 * PcLessonCache. It then rebuilds the adapter, because buildCatalogItems reads that saved position
 * to mark the current lesson.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import app.util3.dpToPxInt
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.adapter.PcMultiTypeAdapter
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PCUnitModel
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
import com.liulishuo.lingochamp.pc.widget.PcCatalogTipsDialog
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import ums.UmsParam
import io.reactivex.Single
import course.model.LessonFinishEvent
import kotlinx.android.synthetic.main.pc_fragment_lesson_catalog.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PcLessonCatalogFragment : BaseFragment() {
    companion object {
        /**
         * The bundle must carry a PCLevelResponseModel under "extra_level_response_model", or
         * onViewCreated finishes the host activity.
         */
        fun newInstance(bundle: Bundle?) = PcLessonCatalogFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Replaced wholesale on every reload, and read by the last-item decoration and by the
     * level-test callback.
     */
    private var adapter: PcMultiTypeAdapter? = null
    /**
     * Copied from the argument model in onViewCreated so that onLessonFinish can reload the same
     * level.
     */
    private var levelIndex = 0
    private var levelId = ""

    @Suppress("RemoveRedundantQualifierName")
    private fun loadLevel(levelId: String, levelIndex: Int) {
        // Both requests must succeed before mergeLevelStatus runs; if either fails, the error
        // observer handles it and the catalog keeps its previous content.
        val levelSingle = Single.zip(PCApi.api.getUserLevel(levelId), PCApi.api.getLevel(levelId),
                io.reactivex.functions.BiFunction<PcUserLevelResponseModel, PCLevelResponseModel, PCLevelResponseModel> { userLevelModel, levelResModel -> mergeLevelStatus(levelIndex, userLevelModel, levelResModel)})
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
        val observer = object : ErrorToastObserver<PCLevelResponseModel>() {
                 override fun onSuccess(t: PCLevelResponseModel) {
                     PremiumCourseLog.verbose(this@PcLessonCatalogFragment, "levelResponse is $t")

                     val levelIndex = t.levelIndex
                     // Starts from the cached position for this level so fields not set here, such
                     // as the last clicked unit, carry over.
                     val lessonPos = PcLessonCache.getLessonPos(t.levelIndex)?:PcLessonPos()
                     lessonPos.normalLessonId = t.getNormalLessonId()
                     // Gives the index field of the first unfinished unit, or the last list
                     // position when all are finished; for example, three finished units give 2.
                     lessonPos.unlockUnitIndex = t.units.find { !it.finished }?.index?:(t.units.size - 1)

                     // The checks run in order: a finished level wins and resets the last-click
                     // state, a finished last unit in a level with a test gives LEVEL_TEST, and
                     // everything else is LEARNING.
                     lessonPos.status = when {
                         t.finished -> {
                             lessonPos.lastClickUnitIndex = 0
                             lessonPos.lastClickLevelTestFlag = false
                             LevelStatus.COMPLETED
                         }
                         t.units.lastOrNull()?.finished == true && t.hasLevelTest -> {
                             LevelStatus.LEVEL_TEST
                         }
                         else -> {
                             LevelStatus.LEARNING
                         }
                     }
                     // Must be saved before showLevelCatalog, because buildCatalogItems reads this
                     // position back.
                     PcLessonCache.saveLessonPos(levelIndex, lessonPos)

                     t.showLevelCatalog()
                 }
             }
        addDisposable(observer)
        levelSingle.subscribe(observer)
    }

    /**
     * Copies stars and finished flags from the user status onto the level model by matching unit
     * ids, then lesson ids. A lesson with a status entry is marked finished, and a lesson id that
     * appears twice in lessonsStatus makes singleOrNull return null, so that lesson is left
     * unchanged.
     */
    private fun mergeLevelStatus(levelIndex: Int, userLevelModel: PcUserLevelResponseModel, levelResModel: PCLevelResponseModel): PCLevelResponseModel {
        levelResModel.stars = userLevelModel.stars
        levelResModel.finished = userLevelModel.finished
        levelResModel.levelIndex = levelIndex
        levelResModel.units.forEach{ unitModel->
            userLevelModel.unitsStatus.forEach { unitStatusModel->
                if (unitModel.id == unitStatusModel.id) {
                    unitModel.finished = unitStatusModel.finished
                    unitModel.stars = unitStatusModel.stars
                    unitModel.lessons.forEach { lesson->
                        val lessonStatusModel = unitStatusModel.lessonsStatus.singleOrNull { lesson.id == it.id }
                        if (lessonStatusModel != null) {
                            lesson.stars = lessonStatusModel.stars
                            lesson.bestScore = lessonStatusModel.bestScore
                            lesson.isFinished = true
                        }
                    }
                }
            }
        }

        // An admin setting of 0 keeps every lesson; a positive value keeps only that many lessons
        // from the start of each unit.
        val lessonCount = AdminConfig.getInt("admin.int.pc_debug_sublist_lesson_count", 0)
        levelResModel.units.forEach {
            // sortedBy is stable, so the second sort orders by order and breaks ties by type
            // ordinal; two lessons with order 1 and type ordinals 2 and 0 end up as the ordinal-0
            // lesson first.
            it.lessons = it.lessons.sortedBy { lesson -> lesson.type.ordinal }
            it.lessons = it.lessons.sortedBy { lesson -> lesson.order }

            if (lessonCount != 0) {
                it.lessons = mutableListOf<PCLessonModel>().apply {
                    addAll(it.lessons.subList(0, lessonCount))
                }
            }
        }

        // The unit limit is applied before units are sorted by index, so it keeps the first units
        // in server order.
        val unitCount = AdminConfig.getInt("admin.int.pc_debug_sublist_unit_count", 0)
        if (unitCount != 0) {
            levelResModel.units = (mutableListOf<PCUnitModel>().apply {
                addAll(levelResModel.units.subList(0, unitCount))
            })
        }

        return levelResModel.apply { units = units.sortedBy { it.index } }
    }

    /**
     * Building a new adapter drops the level-test card, so the test result is fetched again after
     * it.
     */
    private fun PCLevelResponseModel.showLevelCatalog() {
        adapter = PcMultiTypeAdapter(this@PcLessonCatalogFragment, this.buildCatalogItems(), this.levelIndex, childFragmentManager)
        recycler_view.adapter = adapter
        loadLevelTest(this)
    }

    private fun loadLevelTest(levelModel: PCLevelResponseModel) {
        // Levels without a test get no test card and make no request.
        if (!levelModel.hasLevelTest) {
            return
        }

        addDisposable(ApiManager.getApiClient()
                .createApi(PCApi::class.java, ApiExecutionType.RxJava2)
                .getLtResult(levelModel.levelIndex)
                .observeOn(RxSchedulers.ui())
                .subscribeWith(object : ErrorToastObserver<PcLTResultResponseModel>(false) {
                    override fun onSuccess(t: PcLTResultResponseModel) {
                        super.onSuccess(t)
                        showResult(t.score)
                    }

                    // A failed request still adds the card, with score 0, which also sets the
                    // card's zero-score flag.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showResult(0)
                    }

                    private fun showResult(score: Int) {
                        // The score is shown as text and also decides the flag; for example, 85
                        // gives "85" and false.
                        adapter?.addLessonTest(PcLevelTestModel(
                                score.toString(),
                                score == 0,
                                PcLessonHelper.getColorShade(levelModel.levelIndex),
                                levelModel.levelId
                        ))
                    }
                })
        )
    }

    /**
     * Flattens the units into a list where each unit title is followed by groups of consecutive
     * lessons that share a showType. Each group is titled by that showType.
     */
    private fun PCLevelResponseModel.buildCatalogItems(): List<Any> {
        val retList = ArrayList<Any>()
        //找到最后一个解锁的关卡
        val availableLevelIndex = PcLevelListCache.instance.levelList.last { it.unlocked }.index
        // Every level below the last unlocked one in PcLevelListCache counts as done, so none of
        // its lessons is marked current.
        val levelAlreadyFinished = this.levelIndex < availableLevelIndex

        //添加Unit 解析
        for (unit in this.units) {
            retList.add(PcUnitTitleModel(AppContextHolder.formatString(R.string.pc_unit, unit.index + 1)))
            //添加步骤描述
            val groupLessonModels = mutableListOf<PcCatalogLessonModel>()
            var lastShowType = LessonShowType.PRESENTATION
            var lastIndex = 0
            for (index in unit.lessons.indices) {
                val lesson = unit.lessons[index]
                val lessonName = if (lesson.type == SessionType.Enum.PRESENTATION) {
                    lesson.localizedName
                } else {
                    lesson.kindName
                }
                val lessonStars = lesson.stars
                // When neither case applies, the flag is true whenever the cached normalLessonId
                // differs from this lesson's id, including when no position is cached.
                val lessonIsCurrent = if (levelAlreadyFinished || lesson.isFinished) {
                    false
                } else {
                    PcLessonCache.getLessonPos(this.levelIndex)?.normalLessonId != lesson.id
                }

                groupLessonModels.add(PcCatalogLessonModel(
                    lessonName,
                    lessonStars,
                    lessonIsCurrent,
                    unit.index,
                    index,
                    this.levelId,
                    unit.id,
                    lesson.id,
                    lesson.type.value,
                    lesson.kind.value,
                    !lesson.isFinished && unit.lessons.count { !it.isFinished } == 1,
                    !unit.finished && this.units.count { !it.finished } == 1,
                    lesson.isFinished
                ))

                // Grouping starts from PRESENTATION, so a leading SUPPORT lesson opens a group
                // without emitting an empty one. For showTypes P,P,S,S, index 2 emits lessons 0–1
                // titled by lesson 1's type, and the last index emits lessons 2–3.
                if (lastShowType != lesson.showType) {
                    lastShowType = lesson.showType
                    if (index > 0) {
                        retList.add(PcLessonCollectModel(
                                unit.lessons[index - 1].showType.getSectionTitle(),
                                groupLessonModels.subList(lastIndex, index).toMutableList()))
                    }
                    lastIndex = index
                }

                // The final group is closed at the unit's last lesson, so a unit with no lessons
                // shows only its title.
                if (index == unit.lessons.size - 1) {
                    retList.add(PcLessonCollectModel(
                            lesson.showType.getSectionTitle(),
                            groupLessonModels.subList(lastIndex, groupLessonModels.size).toMutableList()))

                }
            }
        }
        return retList
    }

    private fun LessonShowType.getSectionTitle(): String {
        return AppContextHolder.getString(when (this) {
            LessonShowType.PRESENTATION -> R.string.pc_learning
            LessonShowType.SUPPORT -> R.string.pc_games
            else -> R.string.pc_unknown
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.pc_fragment_lesson_catalog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Level numbers are tracked 1-based: index 0 gives "1", and a missing argument also gives
        // "1".
        setPageTrack("premium", "lesson_list", UmsParam("level", (((arguments?.getSerializable("extra_level_response_model") as? PCLevelResponseModel)?.levelIndex?:0) + 1).toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so reloads only run while recycler_view
        // exists.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLessonFinish(data: LessonFinishEvent) {
        // Uses the stored fields rather than the arguments, so the reload reflects the latest
        // server status.
        loadLevel(levelId, levelIndex)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        EventBus.getDefault().register(this)

        val levelModel = arguments?.getSerializable("extra_level_response_model") as? PCLevelResponseModel
        if (levelModel == null) {
            mContext.finish()
        } else {
            levelIndex = levelModel.levelIndex
            levelId = levelModel.levelId
            recycler_view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            // The first render uses the argument model without a network call; star and finished
            // state are whatever that model carries.
            adapter = PcMultiTypeAdapter(this, levelModel.buildCatalogItems(), levelModel.levelIndex, childFragmentManager)
            recycler_view.adapter = adapter
            recycler_view.addItemDecoration(object:RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Only the last item gets 40dp of bottom space. When adapter is null, -1 never
                    // equals position + 1, since RecyclerView's NO_POSITION is -1 and gives 0.
                    outRect.bottom = if (position + 1 == adapter?.getItemCount() ?: -1) dpToPxInt(40) else 0
                }
            })

            // The title shows the 1-based level number.
            initNavigationByTitle(AppContextHolder.formatString(R.string.pc_level_index, levelModel.levelIndex + 1),
                    leftClick(),
                    rightClick(),
                    R.drawable.ic_pc_titlebar_question
            )

            loadLevelTest(levelModel)
        }
    }

    private fun  leftClick(): View.OnClickListener  {
        return View.OnClickListener { v : View? ->
            mContext.finish()
        }
    }

    private fun  rightClick(): View.OnClickListener  {
        return View.OnClickListener { v : View? ->
            PcCatalogTipsDialog().showWithFlags(childFragmentManager, null, true, true)
            doUmsAction("click_help")
        }
    }
}
