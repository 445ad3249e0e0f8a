/*
 * Runs a microphone check: the user records a short clip and then hears it played back. Confirm
 * shows the recording UI and asks for permission. Sound effect 3 plays, then recording starts with
 * a 30-second automatic stop. When recording stops without error, sound effect 4 plays, the clip
 * plays, and the retry UI appears. From there "hear clearly" asks the host's presenter to exit,
 * and retry starts over. The shared isBusy flag blocks waveform taps while a sound effect plays.
 * The host activity must implement ExerciseContext, and it must be a PTExerciseActivity for the
 * exit step.
 */
package com.liulishuo.lingochamp.pt.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics.SensorsTracker
import app.event.ExerciseContext
import logging.Logger2
import app.util3.setDebouncedClickListener
import app.storage.CachePaths
import android.net.Uri
import com.liulishuo.lingochamp.center.base.BaseFragment
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import com.liulishuo.lingochamp.scorer.model.RecordResult
import scorer.SimpleRecorder
import toast.ToastUtil
import recording.RecordingCallback
import learn.recordguide.RecordPermissionHelper
import digest.Md5Util
import java.io.File

class PTRecordTestFragment : BaseFragment() {
    /**
     * This holds the host activity cast in onViewCreated. The cast throws if the host does not
     * implement ExerciseContext.
     */
    private lateinit var exerciseContext: ExerciseContext
    private lateinit var descriptionView: TextView
    private lateinit var imageView: ImageView
    private lateinit var confirmButton: Button
    private lateinit var recordView: WaveformView
    private lateinit var recordLayout: ViewGroup
    private lateinit var tryAgainTv: TextView
    private lateinit var mRecorderPermissionRequester: RecordPermissionHelper
    private lateinit var audioPlayerEntity: AudioPlayerEntity
    private lateinit var audioRecorder: SimpleRecorder
    /**
     * The flag is set while sound effect 3 or 4 plays and cleared in their callbacks and in
     * stopRecordTest. onRecordClick ignores taps while it is true.
     */
    private var isBusy = false
    /**
     * One shared instance is needed because the same object posted as the auto-stop must be passed
     * to removeCallbacks in stopRecordTest and onDestroy. A fresh lambda would never be removed.
     */
    private val stopRecordTask = Runnable {
        stopRecordTest()
    }

    override fun onInitArguments(savedState: Bundle?, args: Bundle?) {
        super.onInitArguments(savedState, args)

        // The part id is fixed at "4", and it is tracked when the arguments are initialised, not
        // when the test is finished.
        SensorsTracker.trackWithParams(
            "TestPartFinish",
            "part_id" to "4",
            "lesson_type" to "pt",
            "is_test" to true,
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pt_record_test
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        descriptionView = requireView().findViewById<android.view.View>(R.id.description) as TextView
        imageView = requireView().findViewById<android.view.View>(R.id.image) as ImageView
        confirmButton = requireView().findViewById<android.view.View>(R.id.confirmButton) as Button
        recordView = requireView().findViewById<android.view.View>(R.id.waveform_recording) as WaveformView
        recordLayout = requireView().findViewById<android.view.View>(R.id.recording_layout) as ViewGroup
        tryAgainTv = requireView().findViewById<android.view.View>(R.id.tryAgainButton) as TextView

        val activity = getHostActivity()
        exerciseContext = activity as ExerciseContext
        // The player is created with an empty uri and tied to the fragment lifecycle.
        // playRecordedFile sets the real file uri before each playback.
        audioPlayerEntity = AudioPlayerEntity(
            requireContext(),
            lifecycle,
            ""
        )
        // Tapping the waveform toggles recording through onRecordClick.
        recordView.setOnClickListener(::onRecordClick)

        audioRecorder = SimpleRecorder()
        mRecorderPermissionRequester = RecordPermissionHelper(
            getHostActivity(),
            confirmButton
        )
        audioRecorder.setListener(object : RecordingCallback {
            override fun onRecordStart() {}

            override fun onCancel() {}

            override fun onVolume(value: Float) {
                // Scales the recorder volume to the waveform's amplitude range
                recordView.setAmplitude(value / 36f)
            }

            // On error only a toast appears and the recording UI stays, so the user can tap the
            // waveform to try again. On success, recordResult is assumed non-null.
            override fun onRecordStop(error: Throwable?, recordResult: RecordResult?) {
                if (error != null) {
                    Logger2.logError(
                        TAG,
                        "failed when recording:${error.message}"
                    )
                    ToastUtil.show(context, R.string.pt_record_test_failed)
                } else {
                    playFeedbackSound(recordResult!!.outputFilePath)
                }
            }
        })
        // This first handler starts the test. showRetryUi later replaces it with
        // onHearClearlyClick, so the same button changes meaning after one recording.
        confirmButton.setOnClickListener(::onMicTestClick)

        requireView().findViewById<View>(R.id.iv_back).setDebouncedClickListener {
            getHostActivity()?.finish()
        }
    }

    private fun onMicTestClick(v: View) {
        startMicTest()
        getHostActivity().doUmsAction("click_microphone_test")
    }

    private fun playFeedbackSound(audioPath: String) {
        isBusy = true
        exerciseContext.soundEffectManager
            .play(
                4,
                object : SoundEffectManager.SoundEffectCallback {
                    override fun onStart() {
                    }

                    override fun onComplete() {
                        isBusy = false
                        // The clip plays only after the feedback sound completes, so the two never
                        // overlap. If the sound effect fails, neither playback nor the retry UI
                        // happens.
                        playRecordedFile(audioPath)
                    }

                    override fun onError(e: Throwable?) {
                        isBusy = false
                    }
                }
            )
    }

    private fun playRecordedFile(audioPath: String) {
        audioPlayerEntity.audioUri = Uri.fromFile(File(audioPath))
        // Playback is asynchronous and its errors go to the default subscriber. showRetryUi runs
        // at once, without waiting for playback to finish.
        audioPlayerEntity.playAsync()
            .subscribe(DefaultCompletableSubscriber())
        showRetryUi()
    }

    private fun showRetryUi() {
        descriptionView.setText(R.string.in_case_microphone_not_well)
        confirmButton.visibility = View.VISIBLE
        confirmButton.setText(R.string.pt_microphone_sounds_ok)
        tryAgainTv.visibility = View.VISIBLE
        confirmButton.setOnClickListener(::onHearClearlyClick)
        recordLayout.visibility = View.INVISIBLE
        tryAgainTv.setOnClickListener(::onRetryClick)
    }

    private fun onHearClearlyClick(v: View) {
        getHostActivity().doUmsAction("pt_hear_clearly")
        audioPlayerEntity.stopAsync()
        val ptExerciseActivity = getHostActivity() as PTExerciseActivity
        // Leaving the test is delegated to the host's presenter. The cast throws if the host is
        // not a PTExerciseActivity.
        ptExerciseActivity.presenter.onBackOrExit()
    }

    private fun onRetryClick(v: View) {
        // Playback of the previous clip is stopped before a new recording starts.
        audioPlayerEntity.stopAsync()
        startMicTest()
        getHostActivity().doUmsAction("click_microphone_retry")
    }

    private fun showRecordingUi() {
        descriptionView.setText(R.string.pt_microphone_test_speaking_out)
        imageView.setImageResource(R.drawable.darwin_image_pt_readword)
        recordLayout.visibility = View.VISIBLE
        confirmButton.visibility = View.GONE
        tryAgainTv.visibility = View.GONE
    }

    private fun beginRecording() {
        isBusy = true
        // The name is the MD5 of the current time plus a fixed suffix, so each attempt writes a
        // new file in the temporary directory.
        val audioPath = CachePaths.tmpPath + File.separator + Md5Util.md5("${System.currentTimeMillis()}-pt-test-record")
        exerciseContext.soundEffectManager
            .play(
                3,
                object : SoundEffectManager.SoundEffectCallback {
                    override fun onStart() {
                    }

                    override fun onComplete() {
                        isBusy = false
                        // Recording starts only after sound effect 3 completes, so the effect and
                        // the recording do not overlap.
                        if (audioRecorder.startRecording(audioPath)) {
                            // Stops the recording automatically after 30 seconds
                            recordView.postDelayed(stopRecordTask, 30000)
                        } else {
                            Logger2.logError(TAG, "start pt record test failed")
                            ToastUtil.show(context, R.string.pt_record_test_failed)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // Recording never starts here. Because isBusy is cleared and the recorder
                        // stays idle, a later waveform tap tries again.
                        isBusy = false
                        Logger2.logError(TAG, "play record test sound effect error")
                    }
                }
            )
    }

    private fun requestRecordPermission() {
        // Recording does not start directly; it is passed to the permission helper's whenReady.
        mRecorderPermissionRequester.whenReady {
            beginRecording()
        }
    }

    private fun stopRecordTest() {
        // isBusy is cleared before the stop attempt, so waveform taps are accepted again even if
        // stopping fails.
        isBusy = false
        if (audioRecorder.stopRecording()) {
            // The auto-stop is removed only when stopping succeeds. After a failed stop, the
            // pending task still fires at 30 seconds.
            recordView.removeCallbacks(stopRecordTask)
        } else {
            Logger2.logError(TAG, "stop pt record test failed")
            ToastUtil.show(context, R.string.pt_record_test_failed)
        }
    }

    private fun onRecordClick(v: View) {
        // Ignored while a sound effect is playing
        if (!isBusy) {
            // An idle recorder starts a recording, and any other state stops it, so each tap
            // toggles.
            if (audioRecorder.isIdle) {
                requestRecordPermission()
            } else {
                stopRecordTest()
            }
        }
    }

    private fun startMicTest() {
        showRecordingUi()
        // If a recording is already running, as on a retry tap mid-recording, only the UI resets
        // and no new recording starts.
        if (audioRecorder.isIdle) {
            requestRecordPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending auto-stop and cancelling the recorder keeps either from acting on
        // this fragment after it is destroyed.
        recordView.removeCallbacks(stopRecordTask)
        audioRecorder.cancelRecording()
    }

    companion object {
        private const val TAG = "PTRecordTestFragment"

        fun create(): PTRecordTestFragment {
            return PTRecordTestFragment()
        }
    }
}
