/*
 * Runs the feedback step for an open question: once output is done it uploads the recorded audio
 * and then fires the feedback-done callbacks after fixed delays. onOutputDone reads the recording
 * result and finishes at once when there is no file path. Otherwise analyzeAudio wraps the
 * blocking upload in a Single that runs on the subscribe scheduler behind a loading dialog. On
 * success, runFeedbackDone waits for the recorder's UI-done callback, and onAdditionFeedbackDone
 * follows one second later. On failure, the same pair runs after an 800 ms delay. The uploaded URL
 * is cached in analysisResult, so later calls on this agent reuse it.
 */
package com.liulishuo.lingochamp.exercise.op

import android.annotation.SuppressLint
import android.content.Context
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.ScorerResult
import com.liulishuo.lingochamp.exercise.op.entity.OPLocalRecorderEntity
import com.liulishuo.sdk.utils.FileType
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import io.reactivex.Single
import logging.Logger2
import rx.Completable
import app.build.Rx1Schedulers
import app.task2.AsyncTask
import app.build.RxSchedulers
import upload.AudioUploader
import java.util.concurrent.TimeUnit

open class OPFeedbackAgent(
        private val playerEntity: MultiAudioPlayerEntity,
        activityConfig: ActivityConfig,
        private val context: Context,
        data: OpenQuestionLessonData,
        private val recorderEntity: OPLocalRecorderEntity,
        private val feedbackResult: AsyncTask?)
    :LimitedRetryAgent<OPLocalRecorderEntity.RecordingResult.ResultData>(activityConfig.retryCount, activityConfig.coinCount) {

    override val name:String  = "speech_recognition_feedback_agent"

    /**
     * This is the cached download URL of the uploaded recording; once it is set, analyzeAudioFile
     * returns it without uploading again.
     */
    private var analysisResult: String? = null

    init {
        setFeedbackCallback(FeedbackDoneCallback())
    }

    private fun analyzeAudio(
            audioFilePath: String)
            : Single<String> {
        // The upload runs only when the Single is subscribed, on whatever scheduler subscribeOn
        // supplies; any exception thrown inside, including from the !! on a null result, is passed
        // to onError.
        return Single.create {
            try {
                it.onSuccess(analyzeAudioFile(audioFilePath)!!)
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    /**
     * @throws Exception upload failed
     */
    @Throws(Exception::class)
    private fun analyzeAudioFile(audioFilePath: String): String? {
        if (analysisResult == null) {
            //上传
            val audioType = AudioUploader.generateFileKey(FileType.OPUS)
            // The same generated file key is used for the upload and for getUrl, which ties the
            // returned URL to this upload.
            var result = AudioUploader.upload(audioFilePath, audioType, "analysis")

            // A failed upload throws with its message and leaves analysisResult null, so the next
            // call uploads again.
            if(!result.isSuccess)
                throw Exception(result.message)

            //获取url
            val downloadUrl = AudioUploader.getUrl(audioType, "analysis")

            analysisResult = downloadUrl
        }
        return analysisResult
    }

    @SuppressLint("CheckResult")
    override fun onOutputDone() {
        Logger2.debug("OpenQuestionFragment", "feedback times: $attempts")

        val resultData = result.value
        // With no recording file there is nothing to upload, so feedback finishes directly and
        // neither done callback below runs.
        if (resultData.recordAudioFilePath == null) {
            finishFeedback()
            return
        }

        val observable = analyzeAudio(resultData.recordAudioFilePath!!)

        // The upload runs on the subscribe scheduler, the result is delivered on the observe
        // scheduler, and compose applies the loading-dialog transformer around the wait.
        observable
                .subscribeOn(RxSchedulers.subscribeScheduler())
                .observeOn(RxSchedulers.observeScheduler())
                .compose(LoadingDialogTransformer<String>(context))
                .subscribeWith(object : ErrorToastObserver<String>() {

                    override fun onSuccess(response: String) {
                        super.onSuccess(response)

                        // The URL response is not used; success only registers a UI-done callback,
                        // so runFeedbackDone waits until the recorder invokes it.
                        recorderEntity.setUiDoneCallback {
                            Completable.fromAction {
                                runFeedbackDone()
                            }.andThen(Completable.timer(1000L, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                                    .subscribe(object : DefaultCompletableSubscriber() {
                                        override fun onCompleted() {
                                            onAdditionFeedbackDone()
                                        }
                                    })
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        // startWith puts the 800 ms timer before this action, so the order is:
                        // wait 800 ms, set the retry callback, run runFeedbackDone, wait 1000 ms,
                        // then call onAdditionFeedbackDone.
                        Completable.fromAction {
                            recorderEntity.setRetryCallback(object : RetryCallback {
                                override fun retry() {}
                            })
                        }.startWith(
                                Completable.timer(800L, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                                .andThen(Completable.fromAction {
                                    runFeedbackDone()
                                })
                                .andThen(Completable.timer(1000L, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                                .subscribe(object : DefaultCompletableSubscriber() {
                                    override fun onCompleted() {
                                        onAdditionFeedbackDone()
                                    }
                                })
                    }
                })
    }

    /**
     * Returns the task given to the constructor unchanged, which may be null.
     */
    override fun createFeedbackCompletable(): AsyncTask? {
        return feedbackResult
    }

    override fun playFailure() {
        super.playFailure()
        // onErrorComplete turns a failure to stop the player into completion, so the bare
        // subscribe() receives no error.
        playerEntity.stopAsync()
                .onErrorComplete()
                .subscribe()
    }

    /**
     * Gives fixed answers to the ResultFeedbackAgent callback: onAwardFeedbackDone returns true
     * after logging, and onAwardOutputDone returns false.
     */
    class FeedbackDoneCallback : ResultFeedbackAgent.FeedbackCallback {

        override fun onAwardFeedbackDone(): Boolean {
            Logger2.debug("OpenQuestionFragment", "onAwardFeedbackDone return true")
            return true
        }

        override fun onAwardOutputDone(): Boolean = false
    }
}
