/*
 * Turns a downloaded course Activity plus its asset map into an ActivityData that pairs a parsed
 * exercise model with an ActivityDataType tag. The single factory method switches on the
 * activity's type, hands the activity and assets to the matching exercise parser, and wraps the
 * result with the tag the caller uses to pick a screen. Several type values share one parser, and
 * any type without a branch ends in NotSupportActivityException. Presentation activities are not
 * handled here; PresentDataFactory builds them from content.presentation.kind instead.
 */
package com.liulishuo.lingochamp.exercise.base.util

import asset.download.Asset
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.bubble.BubbleData
import com.liulishuo.lingochamp.exercise.cloze.ClozeData
import com.liulishuo.lingochamp.exercise.dicatation.DictationData
import com.liulishuo.lingochamp.exercise.fill.FillData
import com.liulishuo.lingochamp.exercise.locating.LocatingData
import com.liulishuo.lingochamp.exercise.match.MatchData
import com.liulishuo.lingochamp.exercise.mca.MCAData
import com.liulishuo.lingochamp.exercise.mcp.MCPData
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.number.NumberGridOptionData
import com.liulishuo.lingochamp.exercise.op.OpenQuestionLessonData
import com.liulishuo.lingochamp.exercise.or.OralReadingLessonData
import com.liulishuo.lingochamp.exercise.rp.RolePlayData
import com.liulishuo.lingochamp.exercise.sentencefragments.SentenceFragmentsData
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceData
import com.liulishuo.lingochamp.exercise.rentadex.RentaDexData
import com.liulishuo.lingochamp.exercise.sr.SentenceRepetitionLessonData
import com.liulishuo.lq.Activity

class ActivityDataFactory {
  companion object {
    /**
     * The assets map is passed unchanged to every parser, so each parser resolves its own media by
     * key; parsers differ only in their entry name (fromActivity, parse or create).
     */
    fun createActivityData(activity: Activity, assets: Map<String, Asset>): ActivityData {
      // A null type is mapped to UNKNOWN_ACTIVITY_TYPE, which has no branch, so it reaches the
      // else case and throws with the id (or "null") and "null" as the type name.
      return when (activity.type ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE) {
        // All three picture variants produce the same MCP model; the variant number does not reach
        // ActivityData.
        ActivityType.Enum.MULTI_CHOICE_PICTURE_1,
        ActivityType.Enum.MULTI_CHOICE_PICTURE_2,
        ActivityType.Enum.MULTI_CHOICE_PICTURE_3 -> {
          ActivityData(
            MCPData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.MCP
          )
        }

        // Question 7 is built as a bubble exercise rather than a plain MCQ.
        ActivityType.Enum.MULTI_CHOICE_QUESTION_7 -> {
          ActivityData(
            BubbleData.fromActivity(activity,assets),
            ActivityData.ActivityDataType.BUBBLE
          )
        }

        // Variant 4B gets the number-grid model, while its sibling 4A goes to the MCQ branch
        // below.
        ActivityType.Enum.MULTI_CHOICE_QUESTION_4B -> {
          ActivityData(
            NumberGridOptionData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.NUMBER
          )
        }

        ActivityType.Enum.CLOZE -> {
          ActivityData(
            ClozeData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.CLOZE
          )
        }

        // Six question variants share one MCQ parser and tag.
        ActivityType.Enum.MULTI_CHOICE_QUESTION_1,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_1A,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_2,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_2A,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_3,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_4A -> {
          ActivityData(
            McqData.parse(activity, assets),
            ActivityData.ActivityDataType.MCQ
          )
        }

        ActivityType.Enum.MULTI_CHOICE_QUESTION_6,
        ActivityType.Enum.MULTI_CHOICE_QUESTION_6A -> {
          ActivityData(
            MCAData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.MCA
          )
        }

        ActivityType.Enum.TEXT_SEQUENCE -> {
          ActivityData(
            TextSequenceData.parse(activity, assets),
            ActivityData.ActivityDataType.TEXT_SEQUENCE
          )
        }

        // Click-and-drag activities are parsed by FillData and tagged CLICK_AND_DRAG.
        ActivityType.Enum.CLICK_AND_DRAG -> {
          ActivityData(
            FillData.create(activity, assets),
            ActivityData.ActivityDataType.CLICK_AND_DRAG
          )
        }

        // Question 5 and audio matching both become MATCH, so they share one model shape.
        ActivityType.Enum.MULTI_CHOICE_QUESTION_5,
        ActivityType.Enum.AUDIO_MATCHING -> {
          ActivityData(
            MatchData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.MATCH
          )
        }

        ActivityType.Enum.LOCATING -> {
          ActivityData(
            LocatingData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.LOCATING
          )
        }

        // Spot-errors activities are parsed by RentaDexData and tagged SPOT_ERROR.
        ActivityType.Enum.SPOT_ERRORS -> {
          ActivityData(
            RentaDexData.create(activity, assets),
            ActivityData.ActivityDataType.SPOT_ERROR
          )
        }

        ActivityType.Enum.SENTENCE_FRAGMENTS -> {
          ActivityData(
            SentenceFragmentsData.create(activity, assets),
            ActivityData.ActivityDataType.SENTENCE_FRAGMENTS
          )
        }

        ActivityType.Enum.ORAL_READING -> {
          ActivityData(
            OralReadingLessonData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.ORAL_READING
          )
        }

        ActivityType.Enum.SENTENCE_REPETITION -> {
          ActivityData(
            SentenceRepetitionLessonData.create(activity, assets),
            ActivityData.ActivityDataType.SENTENCE_REPETITION
          )
        }

        ActivityType.Enum.ROLE_PLAY -> {
          ActivityData(
            RolePlayData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.ROLE_PLAY
          )
        }

        ActivityType.Enum.DICTATION -> {
          ActivityData(
            DictationData.create(activity, assets),
            ActivityData.ActivityDataType.DICTATION
          )
        }

        ActivityType.Enum.OPEN_QUESTION -> {
          ActivityData(
            OpenQuestionLessonData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.OPEN_QUESTION
          )
        }

        else -> throw NotSupportActivityException(
          "${activity.id ?: "null"}",
          activity.type?.name ?: "null"
        )
      }
    }
  }
}
