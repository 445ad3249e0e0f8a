/*
 * Turns one activity's data into the fragment that plays it. It switches on the data type and
 * hands the lesson, cast to that type's lesson class, together with the config to the matching
 * fragment's factory method. The branches differ only in the fragment class, the lesson class and
 * the factory method's name, which is newInstance, create or createFragment. The return type is
 * BaseCCFragment<*>, so callers see no exercise-specific type.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.bubble.BubbleData
import com.liulishuo.lingochamp.exercise.bubble.BubbleFragment
import com.liulishuo.lingochamp.exercise.cloze.ClozeData
import com.liulishuo.lingochamp.exercise.cloze.ClozeFragment
import com.liulishuo.lingochamp.exercise.dicatation.DictationData
import com.liulishuo.lingochamp.exercise.dicatation.DictationFragment
import com.liulishuo.lingochamp.exercise.fill.FillData
import com.liulishuo.lingochamp.exercise.fill.FillFragment
import com.liulishuo.lingochamp.exercise.locating.LocatingData
import com.liulishuo.lingochamp.exercise.locating.LocatingFragment
import com.liulishuo.lingochamp.exercise.match.MatchData
import com.liulishuo.lingochamp.exercise.match.MatchFragment
import com.liulishuo.lingochamp.exercise.mca.MCAData
import com.liulishuo.lingochamp.exercise.mca.MCAFragment
import com.liulishuo.lingochamp.exercise.mcp.MCPData
import com.liulishuo.lingochamp.exercise.mcp.MCPFragment
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.exercise.number.NumberFragment
import com.liulishuo.lingochamp.exercise.number.NumberGridOptionData
import com.liulishuo.lingochamp.exercise.op.OpenQuestionFragment
import com.liulishuo.lingochamp.exercise.op.OpenQuestionLessonData
import com.liulishuo.lingochamp.exercise.or.OralReadingFragment
import com.liulishuo.lingochamp.exercise.or.OralReadingLessonData
import com.liulishuo.lingochamp.exercise.present.PresentPicFragment
import com.liulishuo.lingochamp.exercise.present.PresentVideoFragment
import com.liulishuo.lingochamp.exercise.present.PresentVideoLessonData
import com.liulishuo.lingochamp.exercise.present.data.PresentPicLessonData
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingFragment
import com.liulishuo.lingochamp.exercise.rentadex.RentaDexData
import com.liulishuo.lingochamp.exercise.rentadex.RentaDexFragment
import com.liulishuo.lingochamp.exercise.rp.RolePlayData
import com.liulishuo.lingochamp.exercise.rp.RolePlayFragment
import com.liulishuo.lingochamp.exercise.sentencefragments.SentenceFragment
import com.liulishuo.lingochamp.exercise.sentencefragments.SentenceFragmentsData
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceData
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceFragment
import com.liulishuo.lingochamp.exercise.sr.SentenceRepetitionFragment
import com.liulishuo.lingochamp.exercise.sr.SentenceRepetitionLessonData

/**
 * Makes the screen of one exercise: each ActivityData type goes to its exercise's own fragment
 * factory, with the typed lesson data and the exercise's config. Throws for UNKNOWN.
 */
object FragmentFactory {

    /**
     * The when is an expression over the enum, so it must cover every ActivityDataType. Adding a
     * type fails to compile until it gets a branch here.
     */
    fun create(activityData: ActivityData, config: ActivityConfig): BaseCCFragment<*> {
        // The lesson is read once and then cast in each branch. dataType and the lesson's class
        // must agree, because a mismatched or null lesson makes the as-cast throw instead of
        // returning a fragment.
        val lesson = activityData.lesson
        return when (activityData.dataType) {
            ActivityData.ActivityDataType.MCP -> MCPFragment.newInstance(lesson as MCPData, config)
            // NUMBER's lesson class is NumberGridOptionData.
            ActivityData.ActivityDataType.NUMBER -> NumberFragment.create(lesson as NumberGridOptionData, config)
            ActivityData.ActivityDataType.BUBBLE -> BubbleFragment.createFragment(lesson as BubbleData, config)
            ActivityData.ActivityDataType.CLOZE -> ClozeFragment.newInstance(lesson as ClozeData, config)
            // MCQ, like NUMBER, LOCATING and SENTENCE_FRAGMENTS, is built through create rather
            // than newInstance.
            ActivityData.ActivityDataType.MCQ -> McqFragment.create(lesson as McqData, config)
            ActivityData.ActivityDataType.MCA -> MCAFragment.newInstance(lesson as MCAData, config)
            ActivityData.ActivityDataType.TEXT_SEQUENCE -> TextSequenceFragment.newInstance(lesson as TextSequenceData, config)
            // The type name differs from the exercise package here: CLICK_AND_DRAG is built by
            // FillFragment from FillData.
            ActivityData.ActivityDataType.CLICK_AND_DRAG -> FillFragment.newInstance(lesson as FillData, config)
            ActivityData.ActivityDataType.MATCH -> MatchFragment.newInstance(lesson as MatchData, config)
            ActivityData.ActivityDataType.LOCATING -> LocatingFragment.create(lesson as LocatingData, config)
            // Likewise, SPOT_ERROR is built by RentaDexFragment from RentaDexData.
            ActivityData.ActivityDataType.SPOT_ERROR -> RentaDexFragment.newInstance(lesson as RentaDexData, config)
            ActivityData.ActivityDataType.SENTENCE_FRAGMENTS -> SentenceFragment.create(lesson as SentenceFragmentsData, config)
            ActivityData.ActivityDataType.ORAL_READING -> OralReadingFragment.newInstance(lesson as OralReadingLessonData, config)
            ActivityData.ActivityDataType.SENTENCE_REPETITION -> SentenceRepetitionFragment.newInstance(lesson as SentenceRepetitionLessonData, config)
            ActivityData.ActivityDataType.ROLE_PLAY -> RolePlayFragment.newInstance(lesson as RolePlayData, config)
            // DICTATION is built through createFragment, as BUBBLE is.
            ActivityData.ActivityDataType.DICTATION -> DictationFragment.createFragment(lesson as DictationData, config)
            ActivityData.ActivityDataType.OPEN_QUESTION -> OpenQuestionFragment.newInstance(lesson as OpenQuestionLessonData, config)
            // PresentPicLessonData is imported from the present.data package, while the other
            // present lesson classes are imported from their fragments' packages. The import
            // decides which class this cast checks.
            ActivityData.ActivityDataType.PRESENT_PIC -> PresentPicFragment.newInstance(lesson as PresentPicLessonData, config)
            ActivityData.ActivityDataType.PRESENT_READING -> PresentReadingFragment.newInstance(lesson as PresentReadingData, config)
            ActivityData.ActivityDataType.PRESENT_VIDEO -> PresentVideoFragment.newInstance(lesson as PresentVideoLessonData, config)
            // UNKNOWN has no screen, so it throws with the activity id in the message rather than
            // returning a fragment. Callers that may receive UNKNOWN must filter such activities
            // first or catch IllegalArgumentException.
            ActivityData.ActivityDataType.UNKNOWN ->
                throw IllegalArgumentException("no fragment for activity ${activityData.activityId} of unknown type")
        }
    }
}
