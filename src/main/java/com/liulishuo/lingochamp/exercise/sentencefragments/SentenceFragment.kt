/*
 * Hosts the sentence-fragment exercise screen. setupViews looks up the layout and submit widgets,
 * builds the SentenceEntity from the lesson data and those widgets, and gives an agent factory to
 * SentenceOutputAgent, which is attached as the adapter. It uses requireView, so it only works
 * once the view exists. onViewCreated turns off child clipping up the view hierarchy, and
 * viewCache19 is emptied when the view is destroyed.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.sentencefragments.widget.SentenceFragmentsLayout

/**
 * 句子组合题
 * 学生需要选择词组，重组成正确的句子
 */
class SentenceFragment : BaseCCFragment<SentenceFragmentsData>() {
    companion object SentenceFragmentFactory{
        fun create(data:SentenceFragmentsData, config: ActivityConfig):SentenceFragment{
            val fragment = SentenceFragment()
            // The lesson data and config are stored as arguments, and the data and activityConfig
            // read later come from them.
            fragment.setLessonArguments(data, config)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sentence

    override fun setupViews() {


        val layout = requireView().findViewById<SentenceFragmentsLayout>(R.id.sentence_fragments_layout)
        val submitView = requireView().findViewById<BottomSubmitView>(R.id.submit_text)

        val presenter = BottomSubmitPresenter(submitView)
        // The layout serves as the reset delegate and the submit view as the submit delegate, so
        // the entity drives both widgets.
        val entity = SentenceEntity(paramData = data, resetDelegate = layout, submitDelegate = submitView)

        // A player is created only when trAudio is set, and it is bound to the fragment's
        // lifecycle.
        val trEntity = data.trAudio?.let {
            AudioPlayerEntity(this@SentenceFragment.requireContext(), lifecycle, url = it)
        }

        val factory = SentenceAgentFactory(
                entity, this, presenter, trEntity
        )

        val out = SentenceOutputAgent(factory, activityId, data, activityConfig)
        attachAdapter(out)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Walks from the root view up through each parent while it is a ViewGroup and clears
        // clipChildren, so children can draw outside their parents' bounds; the loop stops at the
        // first null or non-ViewGroup parent.
        var parent: View? = view
        while (parent != null && parent is ViewGroup) {
            parent.clipChildren = false
            parent = parent.parent as? View
        }
    }

    val viewCache19 = mutableMapOf<Int, View>()

    fun clearViews() {
        viewCache19.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after super.onDestroyView, so it holds no View once the view is
        // gone.
        clearViews()
    }
}
