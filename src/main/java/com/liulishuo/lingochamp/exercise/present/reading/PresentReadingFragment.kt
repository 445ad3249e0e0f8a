/*
 * Shows a reading passage with an optional audio player. setupViews builds the passage, guide and
 * audio entities from the layout and hands them to a ReadingPresenter agent. When that agent
 * starts, the guide runs first. Its chain step then shows the passage and waits for showDoneHook.
 * Only after that, and only if there is an audio path, is the audio player shown and loaded. The
 * finish button stops audio and ends the agent with an empty result.
 */
package com.liulishuo.lingochamp.exercise.present.reading

import android.os.Bundle
import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener
import com.liulishuo.lingochamp.cccore.entity.PlayerEntity
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.AudioSeekListener
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlaybackCompletable
import com.liulishuo.lingochamp.exercise.present.BasePresentFragment
import com.liulishuo.lingochamp.exercise.present.PresentEventAgent
import com.liulishuo.lingochamp.exercise.present.reading.entity.ReadingGuideEntity
import com.liulishuo.lingochamp.exercise.present.reading.entity.ReadingPresenterEntity
import course.model.EventPool
import app.task2.AsyncTask

class PresentReadingFragment : BasePresentFragment<PresentReadingData>() {
  class ReadingPresenter(
    eventPool: EventPool,
    private val guideEntity: ReadingGuideEntity,
    private val presentEntity: ReadingPresenterEntity,
    private val audioPath: String?,
    data: PresentReadingData,
    private val audioEntity: AudioPlayerEntity,
    private val showDoneHook: AsyncTask
  ) : PresentEventAgent(
    eventPool,
    data.activityId,
    data.activityType
  ) {
    override val name: String = "present_reading_presenter"

    init {
      // The stop request is fired without waiting, so end runs right away even if audio is still
      // stopping.
      presentEntity.setFinishClickListener {
        audioEntity.stopAsync().subscribe(DefaultCompletableSubscriber())
        end(emptyList())
      }
    }

    fun startPlayback() {
      // The order matters here: the passage is shown first, then the hook completes, and only then
      // is audio set up.
      presentEntity.show().toCompletable()
        .andThen(showDoneHook.call())
        .subscribe(object : DefaultCompletableSubscriber() {
          override fun onCompleted() {
            super.onCompleted()
            // A null audioPath skips the audio player entirely. The URL is set again here even
            // though the entity was built with data.audioPath.orEmpty().
            audioPath?.let {
              audioEntity.setUrl(it)
              subscribePlaybackCompletable(
                audioEntity.show()
                  .toCompletable().oneShot().andThen(
                    audioEntity.play(play = false)
                  ),
                audioEntity.pauseActivityHandler
              )
            }
          }
        })
    }

    override fun onAgentStart() {
      super.onAgentStart()
      guideEntity.showGuide(object : ChainStepListener {
        override fun onChainStep() {
          startPlayback()
        }
      })
    }
  }

  override fun getLayoutId()= R.layout.fragment_present_reading

  override fun onInitArguments(
    args: Bundle?,
    savedInstanceState: Bundle?
  ) {
    super.onInitArguments(args, savedInstanceState)
    // This is set after super so it overrides whatever the base initialisation put in shouldTR.
    activityConfig.shouldTR = false
  }

  companion object {
    @JvmStatic
    fun newInstance(data: PresentReadingData, activityConfig: ActivityConfig): PresentReadingFragment {
      // The data and config go into the fragment's arguments, so they are restored through
      // onInitArguments rather than held in fields.
      return PresentReadingFragment().apply {
        setLessonArguments(data, activityConfig)
      }
    }
  }

  override fun setupViews() {
    stopAgentCenter()
    val context = requireContext()
    val rootView = requireView()
    val presenterEntity = ReadingPresenterEntity(
      data = data,
      mainLayout = rootView.findViewById(R.id.main_layout),
      passageTv = rootView.findViewById(R.id.passage_tv),
      finishReadingBtn = rootView.findViewById(R.id.finish_reading_btn),
      activityConfig = activityConfig
    )
    val audioEntity = AudioPlayerEntity(
      context = context,
      lifecycle = lifecycle,
      url = data.audioPath.orEmpty(),
      audioPlayerView = rootView.findViewById(R.id.drag_audio_view)
    )
    audioEntity.setOnScrubListener(AudioSeekListener(audioEntity))
    // The click acts by player state: IDLE starts playback asynchronously, PLAYING pauses and
    // PAUSING resumes, both awaited on the calling thread. Any other state ignores the click.
    audioEntity.setOnControlClickListener {
      if (audioEntity.playerState == PlayerEntity.PlayerState.IDLE) {
        audioEntity.playAsync().subscribe(DefaultCompletableSubscriber())
      } else if (audioEntity.playerState == PlayerEntity.PlayerState.PLAYING) {
        audioEntity.pauseAsync().await()
      } else if (audioEntity.playerState == PlayerEntity.PlayerState.PAUSING) {
        audioEntity.startAsync().await()
      }
    }
    val guideEntity = ReadingGuideEntity(
      context = context,
      data = data,
      guideRoot = rootView.findViewById(R.id.enter_layout),
      guideTextView = rootView.findViewById(R.id.title_tv),
      guideImageView = rootView.findViewById(R.id.image_iv),
      soundEffectManager = exerciseContext.soundEffectManager,
      activityConfig = activityConfig
    )
    val agent = ReadingPresenter(
      eventPool = agentCenter.eventPool,
      guideEntity = guideEntity,
      presentEntity = presenterEntity,
      audioPath = data.audioPath,
      data = data,
      audioEntity = audioEntity,
      showDoneHook = primaryListener ?: AsyncTask.create()
    )
    // The agent subscribes to events and is set as presenter before sendInitEvents, so it is in
    // place when the init events are sent.
    agent.subscribeDarwinEvents()
    setPresenter(agent)
    agentCenter.sendInitEvents()
  }
}
