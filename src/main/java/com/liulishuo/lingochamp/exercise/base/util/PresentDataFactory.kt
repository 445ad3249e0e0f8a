/*
 * Builds ActivityData for presentation activities by switching on content.presentation.kind and
 * calling the matching lesson parser with the activity and assets. A missing content, presentation
 * or kind becomes UNKNOWN and throws NotSupportActivityException. The exception reports
 * activity.type's name rather than the kind.
 */
package com.liulishuo.lingochamp.exercise.base.util

import asset.download.Asset
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.present.PresentVideoLessonData
import com.liulishuo.lingochamp.exercise.present.data.PresentPicLessonData
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.lq.Activity

class PresentDataFactory {
  companion object {
    fun createPresentData(activity: Activity, assets: Map<String, Asset>): ActivityData {
      return when (activity.content?.presentation?.kind ?: PBPreActivity.Kind.UNKNOWN) {
        // Audio presentations are parsed into the picture-lesson model and tagged PRESENT_PIC.
        PBPreActivity.Kind.AUDIO -> {
          ActivityData(
            PresentPicLessonData.create(activity, assets),
            ActivityData.ActivityDataType.PRESENT_PIC
          )
        }
        
        PBPreActivity.Kind.READING -> {
          ActivityData(
            PresentReadingData.fromActivity(activity, assets),
            ActivityData.ActivityDataType.PRESENT_READING
          )
        }
        
        PBPreActivity.Kind.VIDEO -> {
          ActivityData(
            PresentVideoLessonData.create(activity, assets),
            ActivityData.ActivityDataType.PRESENT_VIDEO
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
