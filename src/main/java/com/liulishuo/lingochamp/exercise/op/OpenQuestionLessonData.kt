package com.liulishuo.lingochamp.exercise.op

import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.data.BaseLessonData
import com.liulishuo.lingochamp.exercise.base.util.getIdString
import com.liulishuo.lq.Activity
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be carried in the fragment's arguments bundle.
 */
@Parcelize
data class OpenQuestionLessonData(
    private val activityId: String, val picturePath: String?, val audioPath: String
) : BaseLessonData(activityId) {

    companion object {

        fun fromActivity(
            activity: Activity,
            assetMap: Map<String, Asset>
        ): OpenQuestionLessonData {
            val openQuestion =
                activity.content.comprehension.open_question
            // If the audio asset is missing from assetMap, this throws IllegalStateException.
            val audioPath = assetMap[openQuestion.audio_id]?.filePath
                ?: error("OpenQuestionLessonData required audioPath was null")
            // Null picture ids are dropped, and every other id must be in assetMap, or !! throws.
            // Only the first path is kept. An empty list gives a null picturePath.
            val picturePath = openQuestion.picture_id.filterNotNull()
                .map { assetMap[it]!!.filePath }
            return OpenQuestionLessonData(
                activityId = activity.getIdString(),
                picturePath = picturePath.firstOrNull(),
                audioPath = audioPath
            )
        }
    }
}
