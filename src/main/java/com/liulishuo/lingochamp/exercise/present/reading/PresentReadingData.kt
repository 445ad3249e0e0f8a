/*
 * Builds an immutable, parcelable record of one reading passage from a lesson Activity. The
 * picture and audio asset ids are turned into local file paths through the asset map, and every
 * paragraph is flattened into one passage string. The record then moves between components as a
 * Parcel. writeToParcel and CREATOR must write and read the six fields in the same order: id,
 * type, title, passage, picture path, audio path. equals and hashCode both cover all six fields.
 */
package com.liulishuo.lingochamp.exercise.present.reading

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.util.getActivityTypeValue
import com.liulishuo.lingochamp.exercise.base.util.getIdString
import com.liulishuo.lq.Activity

class PresentReadingData constructor(
  val activityId: String,
  val activityType: Int,
  val title: String,
  val passage: String,
  val picPath: String?,
  val audioPath: String?
) : LessonData() {
  companion object {
    @JvmStatic
    fun fromActivity(
      activity: Activity,
      content: Map<String, Asset>
    ): PresentReadingData {
      val presentationContent = activity.content.presentation
      val readingPassage = presentationContent.passage
      // A missing asset id in the map gives null, so picPath and audioPath stay null instead of
      // failing.
      val picAsset = content[readingPassage.picture_id]
      val picPath = picAsset?.filePath
      val audioAsset = content[readingPassage.audio_id]
      val audioPath = audioAsset?.filePath
      // Sentences are joined with spaces, paragraphs with line breaks.
      val stringBuilder = StringBuilder()
      for (index in 0 until readingPassage.paragraphs.size) {
        readingPassage.paragraphs[index].sentences.forEach { sentence ->
          stringBuilder.append(sentence.text)
          // Every sentence gets a trailing space, including the last one in a paragraph.
          // Paragraphs [[A, B], [C]] become "A B \nC ".
          stringBuilder.append(" ")
        }

        // No line break follows the last paragraph. With zero paragraphs the passage is an empty
        // string.
        if (index != readingPassage.paragraphs.size - 1) {
          stringBuilder.append("\n")
        }
      }

      return PresentReadingData(
        activityId = activity.getIdString(),
        activityType = activity.getActivityTypeValue(),
        title = readingPassage.title,
        passage = stringBuilder.toString(),
        picPath = picPath,
        audioPath = audioPath
      )
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PresentReadingData> {
      override fun createFromParcel(parcel: Parcel): PresentReadingData {
        // The reads follow writeToParcel's order exactly. The !! reads are for fields that are
        // never null when written, while the two paths may come back null.
        return PresentReadingData(
          activityId = parcel.readString()!!,
          activityType = parcel.readInt(),
          title = parcel.readString()!!,
          passage = parcel.readString()!!,
          picPath = parcel.readString(),
          audioPath = parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<PresentReadingData?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PresentReadingData) return false

    if (activityId != other.activityId) return false
    if (activityType != other.activityType) return false
    if (title != other.title) return false
    if (passage != other.passage) return false
    if (picPath != other.picPath) return false
    if (audioPath != other.audioPath) return false

    return true
  }

  override fun hashCode(): Int {
    var result = activityId.hashCode()
    // Each field is folded in with a factor of 31, and a null path adds 0, which keeps the hash
    // consistent with equals.
    result = 31 * result + activityType
    result = 31 * result + title.hashCode()
    result = 31 * result + passage.hashCode()
    result = 31 * result + (picPath?.hashCode() ?: 0)
    result = 31 * result + (audioPath?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PresentReadingData(activityId=$activityId, activityType=$activityType, title=$title, passage=$passage, picPath=$picPath, audioPath=$audioPath)"
  }


  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(activityId)
    out.writeInt(activityType)
    out.writeString(title)
    out.writeString(passage)
    out.writeString(picPath)
    out.writeString(audioPath)
  }
}
