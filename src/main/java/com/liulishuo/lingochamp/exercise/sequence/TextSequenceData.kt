/*
 * Holds the data for a text-sequence exercise: its ordered options, an optional audio file path,
 * and optional tips. parse builds it from an Activity's comprehension content. Each answer text is
 * numbered by its position, and the audio path is looked up by id in the asset map. writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.liulishuo.lingochamp.exercise.sequence

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.TextSequence
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lq.Activity
import asset.download.Asset
import logging.Logger2

class TextSequenceData(
  val textOptions: List<TextSequenceOption>,
  val trAudioPath: String?,
  val tips: List<Tip>? = null
) : LessonData() {

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextSequenceData) return false

    if (textOptions != other.textOptions) return false
    if (trAudioPath != other.trAudioPath) return false
    if (tips != other.tips) return false

    return true
  }

  override fun hashCode(): Int {
    var result = textOptions.hashCode()
    // A null path or tips list contributes 0 to the hash, matching equals, which treats two nulls
    // as equal.
    result = 31 * result + (trAudioPath?.hashCode() ?: 0)
    result = 31 * result + (tips?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TextSequenceData(textOptions=$textOptions, trAudioPath=$trAudioPath, tips=$tips)"
  }

  /**
   * Layout written: the option count and then each option, then the audio path string, then 0 for
   * null tips or 1 followed by the tip count and each tip.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(textOptions.size)
    for (item in textOptions) {
      item.writeToParcel(out, flags)
    }
    out.writeString(trAudioPath)
    if (tips == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(tips.size)
      for (tip in tips) {
        tip.writeToParcel(out, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TextSequenceData> = object : Parcelable.Creator<TextSequenceData> {
      override fun createFromParcel(source: Parcel): TextSequenceData {
        // Reads the fields in the exact order writeToParcel wrote them; any change to one side
        // must be mirrored here or later fields are misread.
        return TextSequenceData(
          mutableListOf<TextSequenceOption>().also {
            repeat(source.readInt()) { _ ->
              it.add(TextSequenceOption.CREATOR.createFromParcel(source))
            }
          },
          source.readString(),
          if (source.readInt() == 0) null else {
            mutableListOf<Tip>().also {
              repeat(source.readInt()) { _ ->
                it.add(Tip.CREATOR.createFromParcel(source))
              }
            }
          }
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<TextSequenceData?>(size)
    }

    @JvmStatic
    fun parse(activity: Activity, id2Asset: Map<String, Asset>): TextSequenceData {
      val comprehension = activity.content.comprehension
      val text = comprehension.text_sequence
      // A missing asset or an asset without a path leaves trAudioPath null rather than failing.
      val trAudioPath = id2Asset[comprehension.tr_audio_id]?.filePath
      // Answers ["I","am","here"] become options (I,0), (am,1), (here,2); an empty list throws an
      // IllegalStateException through error.
      val options = text.answer.let { list ->
        list.takeIf { it.isNotEmpty() }
          ?.mapIndexedTo(ArrayList(list.size)) { index, answer ->
            TextSequenceOption(answer.text, index)
          } ?: error("TextSequenceData required text list was empty")
      }
      // Tips are not read from the activity, so parsed data always has null tips.
      return TextSequenceData(options, trAudioPath).also {
        Logger2.d("McqData", "TextSequenceData data parse: $it")
      }
    }
  }

}
