/*
 * Builds the match exercise screen. setupViews looks up the views, picks a hint by option type and
 * creates the content and option controllers and the audio players. It then constructs each agent,
 * bundles them in MatchAgents and hands a MatchAgent built on them to attachAdapter. The option
 * controller is shared by the answer, feedback, rollback and teacher agents, and the content
 * controller by the show, rollback and teacher agents. newInstance supplies data and
 * activityConfig through setLessonArguments.
 */
package com.liulishuo.lingochamp.exercise.match

import android.net.Uri
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.DarwinAudioPlayer
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.match.widget.MatchContentView
import com.liulishuo.lingochamp.exercise.match.widget.MatchOptionView
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import exercise.match.MatchContentController
import exercise.match.MatchOptionController

class MatchFragment : BaseCCFragment<MatchData>() {

    override fun getLayoutId() = R.layout.fragment_match

    override fun setupViews() {
        val matchContentView: MatchContentView = requireView().findViewById(R.id.match_content_view)
        val audioPlayer: PrettyCircleAudioPlayer = requireView().findViewById(R.id.audio_player)
        val matchOptionView: MatchOptionView = requireView().findViewById(R.id.match_option_view)
        val tipTv = requireView().findViewById<TextView>(R.id.tip_tv)

        // A null or any other option type leaves the tip text unchanged.
        when (data.matchOption.optionType) {
            Option.OptionType.Audio -> tipTv.text = getString(R.string.match_audio_tips)
            Option.OptionType.Text -> tipTv.text = getString(R.string.match_text_tips)
            Option.OptionType.Picture -> tipTv.text = getString(R.string.match_img_tips)
            else -> {} //ignore
        }

        val contentCtrl = MatchContentController(
            matchContentView,
            tipTv
        )
        contentCtrl.setData(data.matchOption)
        val optionCtrl = MatchOptionController(matchOptionView, data.answer)

        // the question audio and the option audio share one player
        val darwinAudioPlayer = DarwinAudioPlayer(requireContext())
        // Whether the question player is active follows activityConfig.canRedoReadQuestion.
        val audioPlayerEntity = AudioPlayerEntity(
            context = requireActivity(),
            lifecycle = lifecycle,
            uri = Uri.parse(data.audioUrl),
            audioPlayerView = PrettyCircleAudioPlayerControl(audioPlayer),
            player = darwinAudioPlayer,
            active = activityConfig.canRedoReadQuestion
        )
        // Only audio options get a second player. It uses the content view as its control and the
        // same DarwinAudioPlayer, and audioPath!! throws if an audio option has no path.
        val optionAudioPlayerEntity = if (data.matchOption.optionType == Option.OptionType.Audio) {
            AudioPlayerEntity(
                context = requireActivity(),
                lifecycle = lifecycle,
                uri = Uri.parse(data.matchOption.audioPath!!),
                audioPlayerView = matchContentView,
                player = darwinAudioPlayer
            )
        } else {
            null
        }

        val showAgent = MatchShowAgent(
            audioPlayerEntity,
            contentCtrl,
            optionCtrl,
            feedbackListener = primaryListener
        )
        val readQuestionAgent = MatchReadQuestionAgent(
            audioPlayerEntity,
            activityConfig,
            optionAudioPlayerEntity
        )
        // optionCtrl serves as the answer area here, so the same controller that receives the
        // choice is also passed to feedback, rollback and teacher agents.
        val answerAgent = MatchAnswerAgent(optionCtrl)
        val feedbackAgent = MatchFeedbackAgent(
            optionCtrl,
            audioPlayerEntity,
            activityConfig.retryCount,
            activityConfig.coinCount,
            feedbackView = secondaryListener,
            soundEffectManager = exerciseContext.soundEffectManager
        )
        val rollbackAgent = MatchRollbackAgent(
            optionCtrl, activityConfig.retryCount,
            audioPlayerEntity, contentCtrl,
            soundEffectManager = exerciseContext.soundEffectManager
        )
        val teacherAgent = MatchTeacherResponseAgent(
            optionCtrl,
            contentCtrl
        )
        val rocketAgent = MatchRocketAgent(data, requireActivity())

        val agents = MatchAgents(
            showAgent, readQuestionAgent, answerAgent, feedbackAgent,
            rollbackAgent, teacherAgent, rocketAgent
        )
        // audioMode is true exactly when the option is audio, because only then is
        // optionAudioPlayerEntity non-null.
        val agent = MatchAgent(
            data,
            activityId, agents, activityConfig,
            audioMode = optionAudioPlayerEntity != null
        )

        attachAdapter(agent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the question data and config on a new fragment with setLessonArguments;
         * setupViews later reads them as data and activityConfig.
         */
        fun newInstance(data: MatchData, activityConfig: ActivityConfig): BaseCCFragment<*> {
            val frag = MatchFragment()
            frag.setLessonArguments(data, activityConfig)
            return frag
        }
    }
}
