/*
 * Answers two Flutter method-channel calls for the study plan screen. One loads the PC lesson
 * learning data on an IO thread and replies from a nested observer on the UI thread. The other
 * saves today's study duration with the current date, stores the duration goal as learn progress,
 * starts the home dialog dispatch and replies with an empty model.
 */
package com.liulishuo.lingochamp.home.flutterbridge

import app.account.AccountModule
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.center.model.UserMatrixModel
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.lingochamp.home.dialog.HomeDialogController
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import io.flutter.plugin.common.MethodChannel
import logging.Logger2
import plugin.PluginRegistry
import app.build.RxSchedulers
import app.util3.DateUtils

/**
 * 转到学习计划 获取学习时间
 */
class StudyPlanMethodBridge(methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {
    companion object {
        const val BRIDGE_NAME = "com.lingochamp/study_plan_method"
    }

    @FlutterFunction(name = "getShownPCLesson")
    fun getShownPCLesson(result: MethodChannel.Result) {
        // The reply is posted from the UI scheduler because Flutter expects method-channel results
        // on the platform thread.
        PluginRegistry.getPc().getPcLessonLearning()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.ui())
            .subscribe(PcLessonSubscriber(result))
    }

    @FlutterFunction(name = "todayLearnMatrix")
    fun setTodayLearnMatrix(result: MethodChannel.Result, model: UserMatrixModel) {
        val prefs = AccountModule.instance
        // Date and duration are written side by side so the saved duration can be matched to the
        // day it was reported.
        prefs.put("sp.string.request_learn_time", DateUtils.currentDate)
        prefs.put("sp.int.request_learn_time", model.studyDurationSec)

        // LearnPlugin stores this through LearnConfig.setProgress, so getLearnProgress in the log
        // below reads back the goal just set.
        PluginRegistry.getLearn().setLearnTab(model.studyDurationGoalSec)

        HomeDialogController.getInstance().startDispatch()

        Logger2.logWarning(
            "LearningTimeUtils",
            "total learning time: " + model.studyDurationSec + ", checkInGoal: " + PluginRegistry.getLearn().getLearnProgress()
        )

        result.success(SingleFlutterBridgeModel(null))
    }


    class PcLessonSubscriber(private val result: MethodChannel.Result) : SimpleSingleObserver<PcLessonLearningModel>() {
        override fun onSuccess(t: PcLessonLearningModel) {
            super.onSuccess(t)
            result.success(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Failures reach Flutter with code "-1", and the message passed along may be null.
            result.error("-1", e.message, e)
        }
    }

}
