/*
 * Shows the units of one course level. The activity first shows a loading fragment, then fetches
 * the level list and picks a level by index. It then fetches that level's content and the user's
 * progress in parallel, merges the two, and swaps in the units fragment. Intent extras hold the
 * state between calls: `start` writes them, `startLevel` and `onNewIntent` replace them, and
 * `onSaveInstanceState` and `onCreate` carry them across recreation. After a successful load, an
 * account for which `isTwoCAccount` is false and whose cached PT status lacks `everDone` gets a
 * dialog that finishes the activity when dismissed.
 */
package com.liulishuo.lingochamp.pc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import api.ApiManager
import plugin.PluginRegistry
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.fragment.PCLevelUnitsFragment
import com.liulishuo.lingochamp.pc.fragment.PcLevelUnitsLoadingFragment
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PCLevelsResponseModel
import com.liulishuo.lingochamp.pc.model.PcLessonPos
import com.liulishuo.lingochamp.pc.model.PcUserLevelResponseModel
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.widget.PCCommonDialog
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.R
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.addToActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

class PCLevelUnitsActivity : BaseActivity() {

    companion object {

        /**
         * A lesson position is stored only when `levelTestFlag` is true or `unitIndex` is given,
         * and that case also forces `specify_unit` and `from_rsp` to true. For example,
         * `start(ctx, 2, levelTestFlag = true)` stores a position with unit 0. `start(ctx, 2)`
         * stores a null position, keeps `specifyUnit` as passed and sets `from_rsp` to false.
         */
        fun start(
            context: Context,
            levelIndex: Int,
            specifyUnit: Boolean = false,
            unitIndex: Int? = null,
            lessonId: String? = null,
            levelTestFlag: Boolean = false,
            source: String? = null
        ) {
            val intent = Intent()
            intent.setClass(context, PCLevelUnitsActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("level_index", levelIndex)

            var fromRsp = false
            var newSpecifyUnit = specifyUnit
            val pcLessonPos = if (levelTestFlag || unitIndex != null) {
                newSpecifyUnit = true
                fromRsp = true
                PcLessonPos().apply {
                    lastClickUnitIndex = unitIndex ?: 0
                    lastClickLessonId = lessonId ?: ""
                    lastClickLevelTestFlag = levelTestFlag
                }
            } else {
                null
            }
            bundle.putString("source", source)
            bundle.putBoolean("specify_unit", newSpecifyUnit)
            bundle.putBoolean("from_rsp", fromRsp)
            bundle.putSerializable("pc_lesson_pos", pcLessonPos)
            intent.putExtras(bundle)
            // Needed when `context` is not an activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Runs a blocking service call inside `Single.create`. `tryOnError` drops an error that
         * arrives after the subscriber has disposed, instead of sending it to RxJava's global
         * error handler.
         */
        private fun fetchUserLevel(levelModel: PCLevelModel, emitter: SingleEmitter<PcUserLevelResponseModel>) {
            try {
                val result = ApiManager.instance()
                        .createService(PCApi::class.java, ApiExecutionType.CommonType)
                        .fetchUserLevel(levelModel.id)
                emitter.onSuccess(result)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

        /**
         * Same pattern as `fetchUserLevel`, here for the level's unit and lesson content.
         */
        private fun fetchLevelResponse(levelModel: PCLevelModel, emitter: SingleEmitter<PCLevelResponseModel>) {
            try {
                val result = ApiManager.instance()
                        .createService(PCApi::class.java, ApiExecutionType.CommonType)
                        .fetchLevel(levelModel.id)
                emitter.onSuccess(result)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

        /**
         * Mutates `levelResModel` in place and returns it. Units are matched to status entries by
         * id. A lesson gets stars, best score and `isFinished` only when exactly one lesson status
         * has its id, because `singleOrNull` returns null both for no match and for duplicates.
         * Unmatched units and lessons keep their server values.
         */
        private fun mergeLevelStatus(
                levelModel: PCLevelModel,
                userLevelModel: PcUserLevelResponseModel,
                levelResModel: PCLevelResponseModel
        ): PCLevelResponseModel {
            levelResModel.stars = userLevelModel.stars
            levelResModel.finished = userLevelModel.finished
            levelResModel.levelIndex = levelModel.index

            levelResModel.units.forEach { pcUnitModel ->
                userLevelModel.unitsStatus.forEach { unitStatusModel ->
                    if (pcUnitModel.id == unitStatusModel.id) {
                        pcUnitModel.finished = unitStatusModel.finished
                        pcUnitModel.stars = unitStatusModel.stars
                        pcUnitModel.lessons.forEach { pcLessonModel ->
                            unitStatusModel.lessonsStatus.singleOrNull {
                                it.id == pcLessonModel.id
                            }?.let {
                                pcLessonModel.stars = it.stars
                                pcLessonModel.bestScore = it.bestScore
                                pcLessonModel.isFinished = true
                            }
                        }
                    }
                }
            }

            // An admin setting of 0 turns off the lesson truncation below.
            val debugCount = AdminConfig.instance.getInt("admin.int.pc_debug_sublist_lesson_count", 0)

            // Lessons are sorted by type ordinal, then by order, before grouping. A lesson is
            // flagged as a group start whenever its `showType` differs from the previous lesson's.
            // For example, show types A, A, B, A give flags on the first, third and fourth
            // lessons. The flag is only ever set, never cleared.
            levelResModel.units.forEachIndexed { _, unitModel ->
                unitModel.lessons = unitModel.lessons.sortedWith(
                    compareBy({ it.type.ordinal }, { it.order })
                )
                var lastLessonShowType: LessonShowType? = null
                unitModel.lessons.forEachIndexed { _, lessonModel ->
                    if (lastLessonShowType != lessonModel.showType) {
                        lessonModel.firstGroupItem = true
                    }
                    lastLessonShowType = lessonModel.showType
                }

                if (debugCount != 0) {
                    // Keeps only the first `debugCount` lessons of each unit, after sorting.
                    unitModel.lessons = ArrayList(unitModel.lessons.subList(0, debugCount))
                }
            }

            val debugUnitCount = AdminConfig.instance.getInt("admin.int.pc_debug_sublist_unit_count", 0)

            // This cut happens before the sort by index below, so it keeps the first units in
            // server order, not the lowest indexes.
            if (debugUnitCount != 0) {
                levelResModel.units = ArrayList(levelResModel.units.subList(0, debugUnitCount))
            }

            levelResModel.units = levelResModel.units.sortedBy {
                it.index
            }

            return levelResModel
        }

        /**
         * Sorts the levels by index and caches a copy of the sorted list before resolving the
         * level. An explicit `requestedLevelIndex` wins over the `level_index` extra. If no level
         * or more than one level has that index, the thrown exception becomes an error in the
         * calling `flatMap`, and the observer's `onError` finishes the activity.
         */
        private fun findLevelAndLoad(
            requestedLevelIndex: Int?,
            activity: PCLevelUnitsActivity,
            response: PCLevelsResponseModel
        ): SingleSource<PCLevelResponseModel> {
            response.levels = response.levels.sortedBy {
                it.index
            }

            PcLevelListCache.instance.saveLevelList(ArrayList(response.levels))
            val levelIndex = requestedLevelIndex ?: activity.intent.extras?.getInt("level_index")
            val levelModel = response.levels.singleOrNull {
                levelIndex != null && it.index == levelIndex
            }
            return if (levelModel != null) {
                activity.loadLevelUnitData(levelModel)
            } else {
                throw IllegalArgumentException("Empty levelModel with levelIndex: $levelIndex")
            }
        }

    }

    /**
     * `zip` subscribes to both requests, and the merge runs only after both succeed. If either
     * request fails, the whole `Single` fails.
     */
    private fun loadLevelUnitData(model: PCLevelModel): Single<PCLevelResponseModel> {
        return Single.zip(createUserLevel(model), createLevelResponse(model)) {
            userLevelModel: PcUserLevelResponseModel, levelResModel: PCLevelResponseModel ->
            mergeLevelStatus(model, userLevelModel, levelResModel)
        }
    }

    private fun createLevelResponse(model: PCLevelModel) = Single.create<PCLevelResponseModel> {
        fetchLevelResponse(model, it)
    }

    private fun createUserLevel(model: PCLevelModel) = Single.create<PcUserLevelResponseModel> {
        fetchUserLevel(model, it)
    }

    /**
     * A null `levelIndex` means the level is taken from the intent extras. The loading fragment
     * goes in first, so it stays visible until the network chain finishes.
     */
    private fun replaceUnitsFragment(levelIndex: Int? = null) {
        val fragment = PcLevelUnitsLoadingFragment.create(intent.extras)
        replaceFragment(fragment, false,
                transEnterAnimRes = R.anim.effect_fade_in, transExitAnimRes = R.anim.effect_fade_out,
                popEnterAnimRes = R.anim.effect_fade_in, popExitAnimRes = R.anim.effect_fade_out)

        val activity = this
        PCApi.api.getLevels()
                .flatMap {
                    findLevelAndLoad(levelIndex, activity, it)
                }
                .observeOn(RxSchedulers.ui())
                .subscribeWith(object : ErrorToastObserver<PCLevelResponseModel>() {
                    override fun onSuccess(it: PCLevelResponseModel) {
                        super.onSuccess(it)
                        val pcLevelUnitsFragment = PCLevelUnitsFragment.newInstance(intent.extras, it)
                        replaceFragment(pcLevelUnitsFragment, false,
                                transEnterAnimRes = R.anim.effect_fade_in, transExitAnimRes = R.anim.effect_fade_out,
                                popEnterAnimRes = R.anim.effect_fade_in, popExitAnimRes = R.anim.effect_fade_out)

                        // The dialog appears after the units fragment has replaced the loading
                        // fragment.
                        if (!UserHelper.instance.isTwoCAccount()) {
                            val ptStatusResponseModel = PtUtils.getCachedPtStatus()
                            // `!= true` also covers a missing cached status.
                            if (ptStatusResponseModel?.everDone != true) {
                                val dialog = PCCommonDialog.newInstance(AppContextHolder.getString(R.string.pc_cannot_study_tob_nopt))
                                dialog.setDismissCallback {
                                    this@PCLevelUnitsActivity.finish()
                                }
                                dialog.showWithFlags(supportFragmentManager, "nopt", true, true)
                            }
                        }
                    }

                    // Any failure, including an unknown level index, closes the screen after the
                    // base observer has handled the error.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish()
                        PremiumCourseLog.debug("PCLevelUnitsActivity",
                                "replaceUnitsFragment error:" + e.message)
                    }
                })
                .addToActivity(this)
    }

    /**
     * Saved extras are copied back into the intent before `super.onCreate`, so the reload reads
     * the same level. Passing null to `super` stops the framework from restoring the old
     * fragments, and the fragments are rebuilt from the intent instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            val intent = intent
            intent.putExtras(bundle.getBundle("BUNDLE_INTENT_EXTRAS") ?: Bundle())
        }
        super.onCreate(null)
    }

    override fun initView() {
        super.initView()
        replaceUnitsFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the reload and later extras reads see the new level.
        setIntent(intent)
        replaceUnitsFragment()
    }

    /**
     * Stores the extras under the key that `onCreate` reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("BUNDLE_INTENT_EXTRAS", intent.extras)
    }

    fun startLevel(levelIndex: Int, switchLevel: Boolean = false) {
        //判断功能权益是否可用
        if (!PremiumInterestHelper.hasPCLevelInterest(levelIndex)) {
            //admin开关打开的话，全部可用
            if (!AdminConfig.instance.getBoolean("admin.bool.pc_unlock_all_level", false)) {
                // Without the level interest, and with the unlock-all admin switch off, only the
                // dialog is shown, and the intent and screen stay unchanged.
                PluginRegistry.getPc().showNoInterestDialog(
                        supportFragmentManager,
                        levelIndex,
                        "3",
                        null
                )
                return
            }
        }

        // The extras are written so that recreation or a later reload shows this level. The index
        // is also passed directly to `replaceUnitsFragment`. `from_rsp` is reset to false here.
        intent.putExtra("level_index", levelIndex)
        intent.putExtra("switch_level", switchLevel)
        intent.putExtra("from_rsp", false)
        replaceUnitsFragment(levelIndex)
    }

}
