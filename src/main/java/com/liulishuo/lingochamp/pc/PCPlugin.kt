/*
 * Implements IPCPlugin for the premium course by handing each call to caches, helpers, dialogs and
 * activities. The companion subscribes itself to the default EventBus when the class is
 * initialised, so purchase events set a guide flag. PcLessonCache holds the learning lesson that
 * several methods share: checkPcUpdate clears it, setPcMode refills it in the background, and
 * getPcLessonLearning reads it. When that lesson is missing or only a default, getPcLessonLearning
 * asks the server for the current level.
 */
package com.liulishuo.lingochamp.pc

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.build.RxSchedulers
import app.prefs.AdminConfig
import com.liulishuo.center.api.UserPropertyApi
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.center.plugin.iml.IPCPlugin
import com.liulishuo.center.utils.normalizeKey
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.fragment.PcAllLessonCatalogFragment
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.util.PcLessonAnswerMigrator
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import com.liulishuo.lingochamp.pc.widget.PcLevelPermissionDialog
import com.liulishuo.model.pc.PCUIConfigModel
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import course.model.LevelTestFinishedEvent
import course.model.PcLessonEvent
import course.model.ProductId
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PCPlugin : IPCPlugin {

    companion object {
        init {
            EventBus.getDefault().register(this)
        }

        /**
         * Called on the main thread for every posted ProductId, repeats included, and each call
         * writes true under the normalized guide key.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPurchaseSuccess(event: ProductId) {
            AdminConfig.putAsync(normalizeKey("guide.bool.should_show_pc_level_guide"), true)
        }
    }

    /**
     * singleOrNull yields null both on no match and on several matches, so a levelIndex of 3 that
     * is absent from the cached list, or listed twice, gets the first default config.
     */
    override fun getPcUiConfig(levelIndex: Int): PCUIConfigModel =
        PcLevelListCache.instance.levelList.singleOrNull { it.index == levelIndex }
            ?.uiConfig
            ?: PCUIConfigModel.DEFAULT_UI_CONFIG_LIST[0]

    override fun checkPcUpdate() {
        // Clearing the cached learning lesson makes the next getPcLessonLearning take the server
        // path.
        PcLessonCache.saveLearningLesson(null)
    }

    override fun disconnectPc() {
        PcLessonAnswerMigrator.instance.migrateLegacyCache()
    }

    override fun setPcLessonVisible(levelIndex: Int, isVisible: Boolean) {
        // Only a cached position is touched: LEVEL_TEST marks it to advance, and other statuses
        // are saved back unchanged.
        PcLessonCache.getLessonPos(levelIndex)?.let {
            if (it.status == LevelStatus.LEVEL_TEST) {
                it.shouldGoNext = true
            }
            PcLessonCache.saveLessonPos(levelIndex, it)
            PremiumCourseLog.verbose("pclesson", "finishLevelTest $it shouldGoNext:${it.shouldGoNext}")
        }
        // Posted even when no position is cached for the level.
        EventBus.getDefault().post(LevelTestFinishedEvent(levelIndex, isVisible))
    }

    override fun showNoInterestDialog(fragmentManger: FragmentManager, levelIndex: Int, sourceFrom: String, dismissListener: (() -> Unit)?) {
        PcLevelPermissionDialog.newInstance(levelIndex, sourceFrom)
            .apply { setDismissCallback { dismissListener?.invoke() } }
            .showWithFlags(fragmentManger, "PcLevelPermissionDialog", true, true)
    }

    override fun setPcMode(mode: Int) {
        // The helper gets mode + 1, so mode 0 asks for index 1; the load runs on the io scheduler
        // and LessonLearningSubscriber caches its result, while the event below is posted at once,
        // before the load finishes.
        PcLessonHelper.getFirstLessonModel(mode + 1)
            .subscribeOn(RxSchedulers.io())
            .subscribe(LessonLearningSubscriber())
        EventBus.getDefault().post(PcLessonEvent(mode))
    }

    override fun getPcFragment(): Fragment =
        PcAllLessonCatalogFragment.createInstance()

    // first lesson or current lesson
    override fun getPcLessonLearning(): Single<PcLessonLearningModel> {
        val model = PcLessonCache.learningLesson
        return when {
            // A cached lesson that is not marked default is returned without a network call.
            model == null || model.isDefault ->
                UserPropertyApi.getApi().getCurrentLevel()
                    .flatMap { currLevelModel ->
                        when {
                            model == null ->
                                PcLessonHelper.getFirstLessonModel(currLevelModel.highestLevelIndex)
                                    .doOnSuccess { PcLessonCache.saveLearningLesson(it.apply { isDefault = true }) }
                            // A default lesson is replaced once the highest level moves on: a
                            // cached level 2 against a highest level of 3 loads level 3's first
                            // lesson. The new lesson is saved with isDefault set, so this check
                            // repeats on later calls.
                            model.levelIndex != currLevelModel.highestLevelIndex ->
                                PcLessonHelper.getFirstLessonModel(currLevelModel.highestLevelIndex)
                                    .doOnSuccess { PcLessonCache.saveLearningLesson(it.apply { isDefault = true }) }
                            else -> Single.just(model)
                        }
                    }
            else -> Single.just(model)
        }
    }

    override fun launchPcLesson(
            context: Context,
            levelIndex: Int,
            learningLesson: Int?,
            title: String?,
            firstTime: Boolean,
            backToLevelTest: String?) {
        // Parameters change roles here: learningLesson becomes unitIndex, title becomes lessonId,
        // firstTime becomes levelTestFlag and backToLevelTest becomes source.
        startLevelUnits(context, levelIndex, learningLesson, title, firstTime, backToLevelTest)
    }

    fun startLevelUnits(
            context: Context,
            levelIndex: Int,
            learningLesson: Int?,
            title: String?,
            firstTime: Boolean,
            backToLevelTest: String?) {
        PCLevelUnitsActivity.start(
            context,
            levelIndex,
            unitIndex = learningLesson,
            lessonId = title,
            levelTestFlag = firstTime,
            source = backToLevelTest
        )
    }

    /**
     * Saves the loaded lesson after the base observer's onSuccess, without setting isDefault,
     * unlike the fallback path in getPcLessonLearning.
     */
    private class LessonLearningSubscriber : SimpleSingleObserver<PcLessonLearningModel>() {
        override fun onSuccess(t: PcLessonLearningModel) {
            super.onSuccess(t)
            PcLessonCache.saveLearningLesson(t)
        }
    }
}
